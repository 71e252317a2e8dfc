/*
 * Dialog fragment that collects a password and sends it on through the throttled right button. The
 * close and left buttons only dismiss. A blank entry shows a toast and keeps the dialog open,
 * while a non-blank one dismisses first and then goes to passwordCheckCallback if one is set,
 * otherwise to checkPassword on the activity-scoped UserViewModel.
 */
package com.melrefen.airlines.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.utils.setThrottledClickListener
import dagger.hilt.android.AndroidEntryPoint
import com.zalnolia.melrefen.R

@AndroidEntryPoint
class CheckPasswordDialog : Hilt_CheckPasswordDialog() {

    companion object
    
    private var passwordCheckCallback: PasswordCheckCallback? = null

    /**
     * Scoped to the host activity, so this fragment and the activity's other fragments share one
     * UserViewModel instance.
     */
    private val userViewModel: UserViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Common__Dialog)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.check_password_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.closeBtn)
            .setOnClickListener {
                dismiss()
            }
        view.findViewById<View>(R.id.leftBtn)
                .setOnClickListener {
                    dismiss()
                }
        val inputView = view.findViewById<EditText>(R.id.inputPassword)
        view.findViewById<View>(R.id.rightBtn)
                .setThrottledClickListener { view ->
                    val checkPassword = inputView.text?.toString() ?: ""
                    // Null text becomes an empty string, and isBlank also rejects whitespace-only
                    // input such as three spaces.
                    if (checkPassword.isBlank()) {
                        Utils.showToastResDuration(wendu.dsbridge.R.string.check_password_input_toast, 0)
                    } else {
                        dismiss()
                        // When no callback is set, the password goes to the shared view model
                        // instead.
                        if (passwordCheckCallback != null) {
                            passwordCheckCallback?.onResult(checkPassword)
                        } else {
                            userViewModel.checkPassword(checkPassword)
                        }
                    }
                }

    }
}
