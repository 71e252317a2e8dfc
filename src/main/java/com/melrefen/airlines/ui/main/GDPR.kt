/*
 * Open MainNavi subtype, so unlike its siblings it can be subclassed.
 */
package com.melrefen.airlines.ui.main

open class GDPR : MainNavi()
