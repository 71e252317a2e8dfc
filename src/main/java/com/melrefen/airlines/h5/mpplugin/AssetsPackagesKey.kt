/*
 * Builds a key joining appId, build, hash and package filename, separated by '#'.
 */
package com.melrefen.airlines.h5.mpplugin

import com.melrefen.airlines.api.model.uniapp.UniAppPackage

internal object AssetsPackagesKey : (UniAppPackage) -> CharSequence {
  override fun invoke(uap: UniAppPackage): CharSequence =
    with(uap) { "$appId#$build#$hash#$packageFilename" }
}
