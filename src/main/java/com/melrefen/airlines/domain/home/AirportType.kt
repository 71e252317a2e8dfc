/*
 * Tells whether an airport came from location, a remembered user choice or a random pick.
 */
package com.melrefen.airlines.domain.home

/**
 * 机场选择路径
 */
sealed class AirportType {
    object Location : AirportType()    // 定位机场
    object Selected : AirportType()    // 用户选择机场
    object Random : AirportType()      // 随机机场
}
