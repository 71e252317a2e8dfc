package com.melrefen.airlines.h5.pkg

import com.melrefen.airlines.h5.pkg.model.H5Module

/**
 * One downloaded H5 package module and the local file it was saved to, waiting to be unzipped.
 */
data class DownloadInfo(val module: H5Module, val filePath: String)
