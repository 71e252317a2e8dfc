/*
 * Declares an empty marker interface with no members to implement.
 */
package com.melrefen.airlines.ui.home.floor

interface OnItemRetryClickListener
