/*
 * Builds a LoginUser from a login ApiResponse: toLoginUser copies the token, secret and user codes
 * out of the response data, then map stamps that data with the server time and attaches it.
 * LoginUserToUserMapper reads that time string as User.systemTime.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.auth.UserLoginInfo
import com.melrefen.airlines.data.model.auth.LoginUser
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import javax.inject.Inject

class LoginUserMapper @Inject constructor() : Mapper<ApiResponse<UserLoginInfo>, LoginUser> {

    override suspend fun map(input: ApiResponse<UserLoginInfo>): LoginUser {
        // A response without data throws ApiThrowable carrying the response.
        val loginInfo = input.data ?: throw ApiThrowable(input, "", null)
        val loginUser = toLoginUser(loginInfo)
        loginInfo.time = input.systime.toString() ?: System.currentTimeMillis().toString()
        return loginUser.copy(apiUserLoginInfo = loginInfo)
    }

    companion object {

        /**
         * 将UserLoginInfo转化为LoginUser
         */
        fun toLoginUser(loginInfo: UserLoginInfo): LoginUser {
            val token = loginInfo.token
            val random = loginInfo.secret
            // Missing user codes become empty strings rather than null.
            val id = loginInfo.userDetailInfo.userCode ?: ""
            val ucUserId = loginInfo.userDetailInfo.ucUserId ?: ""
            val userType = loginInfo.userDetailInfo.userType

            return LoginUser(id, ucUserId, userType, random, token, apiUserLoginInfo = loginInfo)
        }
    }
}
