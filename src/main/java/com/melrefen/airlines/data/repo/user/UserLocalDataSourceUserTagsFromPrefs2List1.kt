/*
 * Carries the full generic type List<UserTag> for Gson, which type erasure would otherwise lose.
 */
package com.melrefen.airlines.data.repo.user

import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.data.model.user.UserTag

class UserLocalDataSourceUserTagsFromPrefs2List1 : TypeToken<List<UserTag>>()
