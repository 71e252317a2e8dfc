/*
 * Gives the registration page link from cached "newMoreList" CMS entries, or a fixed default path.
 */
package com.melrefen.airlines.domain.config

import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.repo.config.CmsManager
import javax.inject.Inject

class GetRegisterPageUrlCase @Inject constructor(private val cmsManager: CmsManager) :
    ResultUseCase<Unit, String>() {

    companion object {}

    override suspend fun doWork(param: Unit): String {
        // This reads the cache only; the first entry whose valValue is "quicklyRegister" supplies
        // the link.
        val link = cmsManager.getCmsCache("newMoreList").find { it.valValue == "quicklyRegister" }?.link
        // A missing entry, or a null or blank link, falls back to "/user/reg1".
        return if (link.isNullOrBlank()) "/user/reg1" else link
    }
}
