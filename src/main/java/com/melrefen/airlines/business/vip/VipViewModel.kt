/*
 * Declares a view model that adds no members to BaseViewModel.
 */
package com.melrefen.airlines.business.vip

import com.melrefen.airlines.common.BaseViewModel

class VipViewModel : BaseViewModel() {


}
