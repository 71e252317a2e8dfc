/*
 * Maps a BillsInfo to its buyerTaxNum string as a plain function object.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.repo.response.BillsInfo

internal object BuyerTaxNumTitle : (BillsInfo) -> String {
  override fun invoke(info: BillsInfo): String {
    return info.buyerTaxNum
  }
}
