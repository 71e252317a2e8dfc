package com.melrefen.airlines.view

import android.widget.CompoundButton
import android.widget.TextView
import com.melrefen.airlines.data.repo.agreement.AgreementGroupType
import com.melrefen.airlines.data.repo.agreement.AgreementManager
import com.melrefen.airlines.data.repo.agreement.AgreementScene
import com.melrefen.airlines.data.repo.agreement.BookStep
import com.melrefen.airlines.data.repo.agreement.ProcessStep

/**
 * Ties an agreement check box to the agreement records kept by [AgreementManager]: while the box is
 * checked the manager holds a record for the group (its key is the agreement text as plain text);
 * unchecking removes it.
 */
object AgreementUtils {

    /** The text without its spans, trimmed; "" for null. */
    @JvmStatic
    fun toPlainText(text: CharSequence?): String = text?.toString()?.trim().orEmpty()

    /**
     * Follows [checkBox] from now on and records its current state at once. Nothing happens when
     * the box is null.
     */
    @JvmStatic
    fun bindAgreement(
        manager: AgreementManager,
        scene: AgreementScene,
        step: ProcessStep,
        type: AgreementGroupType,
        checkBox: CompoundButton?,
        textView: TextView?,
    ) {
        checkBox ?: return
        val update = { checked: Boolean ->
            if (checked) {
                manager.saveRecord(scene, step, type, toPlainText(textView?.text))
            } else {
                manager.removeRecord(scene, step, type)
            }
        }
        checkBox.setOnCheckedChangeListener { _, isChecked -> update(isChecked) }
        if (checkBox.isChecked) update(true)
    }

    /** Booking pages give no step: their agreements belong to the confirm step. */
    @JvmStatic
    fun bindAgreement(
        manager: AgreementManager,
        scene: AgreementScene,
        type: AgreementGroupType,
        checkBox: CompoundButton?,
        textView: TextView?,
    ) = bindAgreement(manager, scene, BookStep.Confirm, type, checkBox, textView)
}
