package com.melrefen.airlines.repo.airport

/**
 * 航站无信息的异常
 *
 */
class AirportNotFoundException(message: String) : Exception(message)
