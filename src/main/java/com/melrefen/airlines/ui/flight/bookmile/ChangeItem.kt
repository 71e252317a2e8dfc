package com.melrefen.airlines.ui.flight.bookmile

/**
 * One change (endorsement) rule row of the mile booking page's flight actions
 * ([FlightInfoActions.changeRules]). Nothing reads its content yet, so it holds no fields.
 */
class ChangeItem
