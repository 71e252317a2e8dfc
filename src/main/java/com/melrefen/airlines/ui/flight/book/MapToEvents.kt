/*
 * Wraps each coupon-list Result emitted by the flow in an Event.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.api.model.coupon.CouponListInfo
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.common.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<Result<CouponListInfo>>.mapToEvents(): Flow<Event<Result<CouponListInfo>>> =
    map {
        // One Event per upstream value; exceptions and completion pass through unchanged.
        Event(it)
    }
