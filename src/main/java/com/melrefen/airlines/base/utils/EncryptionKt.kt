package com.melrefen.airlines.base.utils
