/*
 * Decides whether a passenger is the signed-in user by comparing identity cards. invoke fetches
 * the user through GetUserCase and returns false if that call throws. matchesUserIdentity then
 * tries the user's ID card against the passenger's ID card, then passport against passport, then
 * every user card against every passenger card, stopping at the first match.
 */
package com.melrefen.airlines.domain.passenger

import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.domain.user.GetUserCase
import com.melrefen.airlines.ui.passenger.PassengerUtils

class PassengerSelfCase(
    private val userCase: GetUserCase,
) {

    // 检查乘机人是否是当前用户（支持多证件匹配：ID + Passport）；获取用户失败时返回 false
    suspend operator fun invoke(passenger: Passenger): Boolean {
        val user = try {
            userCase.executeSync(GetUserCase.Params(false))
        } catch (e: Throwable) {
            return false
        }

        return matchesUserIdentity(user, passenger)
    }

    fun matchesUserIdentity(user: User, passenger: Passenger): Boolean {
        val cards = passenger.cards
        // A passenger with no cards never matches, whatever cards the user holds.
        if (cards.isEmpty()) return false

        // 优先匹配身份证
        val userId = user.getIdCard(IdType.ID)?.no
        if (PassengerUtils.isSameIdCard(
                userId,
                IdType.ID,
                PassengerUtils.findCardByType(cards, IdType.ID),
            )
        ) {
            return true
        }

        // 其次匹配护照
        val userPassport = user.getIdCard(IdType.PassPort)?.no
        if (PassengerUtils.isSameIdCard(
                userPassport,
                IdType.PassPort,
                PassengerUtils.findCardByType(cards, IdType.PassPort),
            )
        ) {
            return true
        }

        // 回退：任意用户证件匹配任意乘机人证件
        for ((_, no, type) in user.idCards) {
            for (card in cards) {
                if (PassengerUtils.isSameIdCard(no, type, card)) {
                    return true
                }
            }
        }

        return false
    }
}
