/*
 * Finds the student-booking tip in the CMS "tips2" list. It returns the first entry that is valid,
 * has type "studentsBook" and lists the caller's right code, or null when none match.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.domain.config.CmsHelper.Companion.isValid
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import javax.inject.Inject

// harTag: 学生飞行相关
class FlightDetailsStudentsCase @Inject constructor(
    private val cmsManager: CmsManager,
) {

    suspend fun fetchStudentsBookTip(rightCodes: String?): CmsInfo? {
        // first() waits for a single emission only, so this call does not see later config
        // updates.
        return cmsManager.configFlow("tips2").map { list ->
            list.find { item ->
                item.isValid()
                        && item.type == "studentsBook"
                        && rightCodes.match(item.rightCodes)
            }
        }.first()
    }

    // True when this code is one of the comma-separated entries of rightCodes
    private fun String?.match(rightCodes: String?): Boolean {
        if (this.isNullOrBlank() || rightCodes.isNullOrBlank())
            return false
        // Entries are trimmed but the receiver is not: "B" matches "A, B", while " B" does not.
        return rightCodes.split(",").map { it.trim() }.contains(this)
    }

    companion object
}
