/*
 * Parcelable request for a coupon query, carrying shopping and fare keys, the lowest fare, scene
 * type, passengers, segments and chosen rights.
 */
package com.melrefen.airlines.api.model.coupon

import android.os.Parcel
import android.os.Parcelable

import com.melrefen.airlines.api.model.book.ChooseRight
import com.melrefen.airlines.api.model.book.FlightSegInfo

import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from every constructor property, private ones too; shoppingKey,
 * goPPKey and lowestFare have no default, so callers must pass them.
 */
@Parcelize
@Suppress("unused")
class QueryCouponRequest @JvmOverloads constructor(
    var itineraryKey: String? = null,
    private val shoppingKey: String, // 必须传递
    private val goPPKey: String, // 机票pp信息
    var rtPPKey: String? = null,
    private val lowestFare: String?, //最低票面价
    var sceneType: String? = null,
    var passengers: List<CouponPassenger>? = null,
    var segs: List<FlightSegInfo>? = null,
    var chooseRights: List<ChooseRight>? = null,
) : Parcelable
