/*
 * Holds an optional activity parameter string that has no public accessor.
 */
package com.zalnolia.melrefen.cordova.model

class Active(private val activityParam: String?)
