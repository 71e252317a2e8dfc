/*
 * Decides whether a traveller counts as a beneficiary, either from an existing beneficiary flag or
 * by matching against a list of insured people. isDeemedBeneficiary drops self entries, then calls
 * matchesPassengerName, which picks the English or Chinese name pair by isOversea. matchesFullName
 * tests that pair against both the English and the Chinese names of each insured. After a name
 * match, one of that insured's cards must also carry the same ID type and number.
 */
package com.melrefen.airlines.domain.passenger

import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerIdCard
import javax.inject.Inject

/**
 * 判定旅客是否被当做受益人
 */
class PassengerDeemBeneficiaryCase @Inject constructor() {
    /**
     * 判断旅客[passenger]及其证件[insuredPassenger]是否与[insuredList]中某个非本人乘机人相同（姓名、证件类型、证件号码）
     * @param passenger 参与judge的乘机旅客
     * @param insuredPassenger 参与比较的证件
     * @param isOversea 为true时按英文姓名比较，否则按中文姓名比较
     */
    fun isDeemedBeneficiary(
        passenger: Passenger,
        insuredPassenger: PassengerIdCard,
        isOversea: Boolean,
        insuredList: List<Passenger>
    ): Boolean {
        // 已配好的受益人
        if (Passenger.isBeneficiary(passenger) && !passenger.self) {
            // A passenger already flagged as a beneficiary and not self returns true without any
            // name or card check.
            return true
        }
        // 排除本人
        val compareInsuredList = insuredList.filter { !it.self }
        // A return inside these inline forEach lambdas exits isDeemedBeneficiary directly, so the
        // first matching card ends the search.
        compareInsuredList.forEach { insured ->
            if (matchesPassengerName(passenger, insured, isOversea)) {
                insured.cards.forEach { card ->
                    if (card.idType == insuredPassenger.idType && (if (card.idType == IdType.ID) card.idNo.equals(insuredPassenger.idNo, true) else card.idNo == insuredPassenger.idNo)) {
                        return true
                    }
                }
            }
        }
        // Reached on an empty list, a list of only self entries, or when no name and card pair
        // matched.
        return false
    }

    fun matchesPassengerName(
        passenger: Passenger,
        insured: Passenger,
        isOversea: Boolean,
    ): Boolean {
        return if (isOversea) {
            matchesFullName(passenger.nameEn, passenger.surnameEn, insured)
        } else {
            matchesFullName(passenger.nameCn, passenger.surnameCn, insured)
        }
    }

    /**
     * 姓名与[insured]的英文名或中文名相同（忽略首尾空白和大小写）
     */
    fun matchesFullName(name: String?, surname: String?, insured: Passenger): Boolean {
        // The given pair is tried against both name forms of insured, so a Chinese pair equal to
        // insured's English fields also matches.
        return matchesEnName(name, surname, insured) || matchesCnName(name, surname, insured)
    }

    fun matchesCnName(name: String?, surname: String?, insured: Passenger): Boolean {
        // Returns false when either part is null, or when insured's field is null, because a
        // non-null string never equals null.
        return name != null && surname != null && name.trim().equals(
            insured.nameCn?.trim(),
            true
        ) && surname.trim().equals(insured.surnameCn?.trim(), true)
    }

    fun matchesEnName(name: String?, surname: String?, insured: Passenger): Boolean {
        return name != null && surname != null && name.trim().equals(
            insured.nameEn?.trim(),
            true
        ) && surname.trim().equals(insured.surnameEn?.trim(), true)
    }
}
