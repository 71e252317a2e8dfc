/*
 * Holds one invoice title's buyer and contact fields, matched to JSON keys by property name.
 */
package com.melrefen.airlines.repo.response

class BillsInfo {
    /**
     * Reading an unset lateinit field throws.
     */
    lateinit var buyerAccount: String

    lateinit var buyerTaxNum: String

    lateinit var buyerName: String

    lateinit var buyerAdress: String

    lateinit var buyerTel: String

    lateinit var invoiceId: String

    lateinit var invoiceType: String

    lateinit var email: String

    var isDefault: Boolean = false

    lateinit var phone: String
}
