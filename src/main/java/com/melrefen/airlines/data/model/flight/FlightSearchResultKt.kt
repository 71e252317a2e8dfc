package com.melrefen.airlines.data.model.flight
