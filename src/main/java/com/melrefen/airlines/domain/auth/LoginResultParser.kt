/*
 * Turns a raw login JSON string into a LoginUser on the IO dispatcher. invoke first checks that
 * the text is a JSON object. It then picks a parse path by whether a success key is present: a
 * wrapped ApiResponse or a bare UserLoginInfo, both mapped through LoginUserMapper. Each failure
 * comes out as ApiThrowable with code LOGIN_ERROR.
 */
package com.melrefen.airlines.domain.auth

import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.api.model.auth.UserLoginInfo
import com.melrefen.airlines.data.mappers.LoginUserMapper
import com.melrefen.airlines.data.model.auth.LoginUser
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.wrap.GsonWrap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginResultParser @Inject constructor() {

  suspend operator fun invoke(loginJson: String): LoginUser = withContext(Dispatchers.IO) {
    val jsonParser = JsonParser()
    val jsonElement = try {
      jsonParser.parse(loginJson)
    } catch (e: JsonSyntaxException) {
      throw ApiThrowable("LOGIN_ERROR", "解析异常，登录失败")
    }

    // Valid JSON that is not an object, such as [1], fails here and becomes LOGIN_ERROR.
    val jsonObject = try {
      jsonElement.asJsonObject
    } catch (e: IllegalStateException) {
      throw ApiThrowable("LOGIN_ERROR", "解析异常，登录失败")
    }

    try {
      // {"success":true,"data":{...}} takes the ApiResponse path, while an object without success
      // is read directly as UserLoginInfo.
      if (jsonObject.has("success")) {
        return@withContext parseResponse(loginJson)
      } else {
        return@withContext parseUserLoginInfo(loginJson)
      }
    } catch (e: JsonSyntaxException) {
      throw ApiThrowable("LOGIN_ERROR", "解析异常，登录失败")
    }
  }

  @Throws(JsonSyntaxException::class)
  fun parseResponse(value: String): LoginUser {
    val result: ApiResponse<UserLoginInfo>? =
      GsonWrap.fromJsonToken(value, object : TypeToken<ApiResponse<UserLoginInfo>>() {})

    // A null response or null data gives a null user, which throws the empty-user ApiThrowable
    // below. That throwable is not a JsonSyntaxException, so invoke passes it through unchanged.
    val user = result?.data?.let {
      LoginUserMapper.toLoginUser(it)
    }

    return user ?: throw ApiThrowable("LOGIN_ERROR", "登录失败，用户信息为空")
  }

  @Throws(JsonSyntaxException::class)
  fun parseUserLoginInfo(value: String): LoginUser {
    val userLoginInfo: UserLoginInfo? =
      GsonWrap.fromJsonToken(value, object : TypeToken<UserLoginInfo>() {})
    val user = userLoginInfo?.let {
      LoginUserMapper.toLoginUser(it)
    }

    return user ?: throw ApiThrowable("LOGIN_ERROR", "登录失败，用户信息为空")
  }
}
