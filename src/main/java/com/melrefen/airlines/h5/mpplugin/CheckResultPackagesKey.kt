/*
 * Builds a key joining appId, build, hash and url, each separated by '#'.
 */
package com.melrefen.airlines.h5.mpplugin

import com.melrefen.airlines.api.model.uniapp.UniAppPackage

internal object CheckResultPackagesKey : (UniAppPackage) -> CharSequence {
  override fun invoke(uap: UniAppPackage): CharSequence = with(uap) { "$appId#$build#$hash#$url" }
}
