package com.melrefen.airlines.data.model.passenger

// 乘客来源
enum class PassengerSource {
    /**
     * isBeneficiary accepts only BENEFICIARY and COMBINE; every other source gives false.
     */
    NORMAL,

    // 受益人
    BENEFICIARY,

    // 合并
    COMBINE,

    FAMILY,

    MAJOR,

    // PLUS666 家属
    PLUS666_FAMILY;
}
