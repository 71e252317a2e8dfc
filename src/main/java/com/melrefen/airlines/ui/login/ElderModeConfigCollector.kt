/*
 * Shows the fragment's elder-mode button only when the emitted CMS info has a non-blank link.
 */
package com.melrefen.airlines.ui.login

import android.view.View
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.FlowCollector

class ElderModeConfigCollector(private val fragment: LoginFragment) : FlowCollector<CmsInfo?> {
    override suspend fun emit(value: CmsInfo?) {
        // A null value, a null link and a blank link all hide the button.
        fragment.buttonElder?.visibility =
            if (value?.link.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
