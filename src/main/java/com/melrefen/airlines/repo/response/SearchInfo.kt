/*
 * Search result combining IkToken and CmsInfo lists with an error code and message; only the two
 * lists carry SerializedName keys.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

data class SearchInfo(@SerializedName("ikTokens") var ikTokens: List<IkToken>
                 , @SerializedName("cmsDataList") var cmsDataList: List<CmsInfo>,
                 var errorCode: String,
                 var errorMessage: String)
