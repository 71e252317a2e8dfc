/*
 * Holds one HTTP call's fields as mutable properties, each starting as an empty string or zero,
 * and prints them all in toString.
 */
package com.melrefen.apm.okhttp3

class OkHttpData {
  var url: String = ""
  var method: String = ""
  var status: Int = 0
  var startTime: String = ""
  var endTime: String = ""
  var caller: String = ""
  var errorCode: String = ""
  var requestId: String = ""
  var cost: String = ""

  override fun toString(): String {
    return "OkHttpData{url='$url', method=$method, status=$status, startTime=$startTime, endTime=$endTime, caller=$caller, errorCode=$errorCode, requestId=$requestId, cost=$cost}"
  }
}
