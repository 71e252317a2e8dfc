/*
 * Gson-mapped response envelope; the JSON key "sta" fills riskCode. Defaults are isSuccess false,
 * errorCode "0000", and systime set to the current time when the object is built.
 */
package com.zalnolia.hnairlib.data_repo.server_api

import com.google.gson.annotations.SerializedName
import com.zalnolia.hnairlib.bean.BeanEntity

open class ApiResponse<D>(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("errorCode")
    val errorCode: String? = "0000",
    @SerializedName("errorType")
    val errorType: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("errorMessage")
    val errorMessage: String? = null,
    @SerializedName("sta")
    val riskCode: String? = null,
    @JvmField @SerializedName("dataSource")
    val dataSource: String? = null,
    @SerializedName("systime")
    val systime: Long = System.currentTimeMillis(),
    @SerializedName("data")
    val data: D? = null,
) : BeanEntity() {
    /**
     * Success response carrying only data.
     */
    constructor(data: D) : this(true, data = data)
    /**
     * Failure response; errorType, message and data stay null.
     */
    constructor(
        errorCode: String,
        errorMessage: String,
    ) : this(isSuccess = false, errorCode = errorCode, errorMessage = errorMessage)

    /**
     * Lets callers set the success flag and data together; systime still takes the current time.
     */
    constructor(
        isSuccess: Boolean,
        errorCode: String,
        errorMessage: String?,
        data: D,
    ) : this(
        isSuccess = isSuccess,
        errorCode = errorCode,
        errorType = null,
        message = null,
        errorMessage = errorMessage,
        data = data
    )
}
