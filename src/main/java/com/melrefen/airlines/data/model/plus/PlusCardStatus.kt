package com.melrefen.airlines.data.model.plus

object PlusCardStatus
