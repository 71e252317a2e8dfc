package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName
import java.io.Serializable

 /**
 * 附加权益请求
 */
 data class GetAncillaryRequest (@SerializedName("originDestinations")
 val originDestinations : List<GoFlightRequest.OrgDst>,
 @SerializedName("passenger")
 val passenger :String,//adt child
 @SerializedName("serviceTypeList")
 val serviceTypeList :List<String>,
 @SerializedName("type")
 val type :String,// 订单前:1,订单后:2
 @SerializedName("specialZone")
 val specialZone :String?=null) :Serializable
