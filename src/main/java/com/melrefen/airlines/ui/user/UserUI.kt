package com.melrefen.airlines.ui.user

import android.os.Bundle
import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.zalnolia.melrefen.R

class UserUI(
    private val fragment: Fragment, private val viewModel: UserViewModel,
) {
    /**
     * Set only in onViewCreated. Reading it earlier throws.
     */
    private lateinit var composeView: ComposeView
    fun onViewCreated(view: View, bundle: Bundle?) {
        // Throws if the view with this id is missing or is not a ComposeView.
        composeView = (view.findViewById(R.id.userMemberComposeView)) as ComposeView
        composeView.setContent {
            UserContentForViewModel(
                modifier = Modifier,
                viewModel = viewModel
            )
        }
    }
}
