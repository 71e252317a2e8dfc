/*
 * Data-free marker type for the list's "more" row.
 */
package com.melrefen.airlines.ui.coupon

class CouponMoreItem
