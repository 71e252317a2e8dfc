package com.melrefen.airlines.base.extensions
