/*
 * Maps a BillsInfo to its buyerTel string as a plain function object.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.repo.response.BillsInfo

internal object BuyerTelTitle : (BillsInfo) -> String {
  override fun invoke(info: BillsInfo): String {
    return info.buyerTel
  }
}
