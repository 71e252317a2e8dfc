package com.melrefen.airlines.ui.home
