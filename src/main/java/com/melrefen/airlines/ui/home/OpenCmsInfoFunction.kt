/*
 * Turns HomeServiceHelper.openCmsInfo into a (CmsInfo) -> Unit callback bound to the Context given
 * at construction.
 */
package com.melrefen.airlines.ui.home

import android.content.Context
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.services.HomeServiceHelper

private class OpenCmsInfoFunction(
    private val context: Context,
) : (CmsInfo) -> Unit {
    override fun invoke(cmsInfo: CmsInfo) = HomeServiceHelper.openCmsInfo(context, cmsInfo)
}
