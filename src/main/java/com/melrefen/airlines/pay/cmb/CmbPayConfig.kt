/*
 * Supplies the fixed CMB app id, H5 pay URL and bank-app jump URL that CmbApiEntryActivity puts
 * into each pay request.
 */
package com.melrefen.airlines.pay.cmb

object CmbPayConfig {
  fun getAppId(): String {
      return "YOUR_CMB_APP_ID"
  }

  fun getH5PayUrl(): String {
    return "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?H5PayJsonSDK"
  }

  fun getJumpAppUrl(): String {
    return "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200013&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here"
  }
}
