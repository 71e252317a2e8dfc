/*
 * Lets consumers ask for a UserKey without knowing how it is built.
 */
package com.melrefen.airlines.data.repo.user

import com.melrefen.airlines.data.model.user.UserKey

interface UserKeyProvider {

    fun provideUserKey(): UserKey
}
