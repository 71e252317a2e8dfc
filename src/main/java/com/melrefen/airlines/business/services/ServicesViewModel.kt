/*
 * Declares a view model that adds nothing to BaseViewModel.
 */
package com.melrefen.airlines.business.services

import com.melrefen.airlines.common.BaseViewModel

class ServicesViewModel : BaseViewModel()
