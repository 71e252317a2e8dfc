/*
 * A single-method callback that receives an H5RunInfo, or null, when the run info changes.
 */
package com.melrefen.airlines.h5

import com.melrefen.airlines.h5.pkg.model.H5RunInfo

fun interface RunInfoListener {
    fun onRunInfoChanged(runInfo: H5RunInfo?)
}
