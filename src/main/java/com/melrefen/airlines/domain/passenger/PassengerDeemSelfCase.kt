/*
 * Decides whether a traveller is the logged-in user. isDeemedSelf first accepts an existing
 * beneficiary-and-self flag. Otherwise it loads the user through GetUserCase and compares names
 * via matchesUserName, which picks the passenger's English or Chinese names by isOversea. Those
 * names are checked against both the user's English and Chinese first and last names, trimmed and
 * ignoring case.
 */
package com.melrefen.airlines.domain.passenger

import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.domain.user.GetUserCase
import javax.inject.Inject

/**
 * 判断乘机人是否应被当做用户本人
 */
class PassengerDeemSelfCase @Inject constructor(private val userCase: GetUserCase) {

    /**
     * 判断乘机人[passenger]和用户本人是否为同一个人（名字是否全部相同）
     * @param passenger 参与judge的乘机旅客
     * @param isOversea 为true时按英文姓名比较，否则按中文姓名比较
     */
    suspend fun isDeemedSelf(
        passenger: Passenger,
        isOversea: Boolean
    ): Boolean {
        // 已配好的本人
        if (Passenger.isBeneficiary(passenger) && passenger.self) {
            // Flagged entries skip the user lookup entirely.
            return true
        }
        val user: User
        try {
            // Any Throwable from the lookup makes the result false instead of propagating.
            user = userCase.executeSync(GetUserCase.Params(false, true))
        } catch (throwable: Throwable) {
            // 获取用户信息出错就不做下面的判断了
            return false
        }
        return matchesUserName(passenger, user, isOversea)
    }

    fun matchesUserName(
        passenger: Passenger,
        user: User,
        isOversea: Boolean,
    ): Boolean {
        return if (isOversea) {
            matchesUserFullName(passenger.nameEn, passenger.surnameEn, user)
        } else {
            matchesUserFullName(
                passenger.nameCn,
                passenger.surnameCn,
                user
            )
        }
    }

    /**
     * 姓名与[user]的英文名或中文名相同（忽略首尾空白和大小写）
     */
    fun matchesUserFullName(name: String?, surname: String?, user: User): Boolean {
        // English fields are tried first and either match is enough, e.g. a Chinese pair equal to
        // the user's English names returns true.
        return matchesUserEnName(name, surname, user) || matchesUserZhName(name, surname, user)
    }

    fun matchesUserZhName(name: String?, surname: String?, user: User): Boolean {
        // A null part on either side gives false; the passenger name maps to firstNameZh and the
        // surname to lastNameZh.
        return name != null && surname != null && name.trim().equals(
            user.firstNameZh?.trim(), true
        ) && surname.trim().equals(user.lastNameZh?.trim(), true)
    }

    fun matchesUserEnName(name: String?, surname: String?, user: User): Boolean {
        return name != null && surname != null && name.trim().equals(
            user.firstNameEn?.trim(), true
        ) && surname.trim().equals(user.lastNameEn?.trim(), true)
    }
}
