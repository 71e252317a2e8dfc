package com.melrefen.airlines.data.model.hotel
