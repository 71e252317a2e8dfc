/*
 * Fragment that hands its argument bundle to a WebViewComponent chosen from the KEY_H5_URL
 * argument. The component is created in onAttach and builds the view in onCreateView. In
 * onViewCreated it is bound to the lifecycle before open, because loading can depend on the
 * lifecycle scope. Activity results and back checks are passed on to the component.
 */
package com.melrefen.airlines.h5.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

internal class WebViewFragment : Fragment() {

    private var webViewComponent: WebViewComponent? = null

    /**
     * Returns false when no component exists yet.
     */
    fun canGoBack() = webViewComponent?.canGoBack() ?: false

    /**
     * A missing URL becomes an empty string, which typeOf treats like any other URL.
     */
    private fun getUrl() = arguments?.getString("KEY_H5_URL") ?: ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webViewComponent?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        webViewComponent = WebViewComponent.createForUrl(this, getUrl())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return webViewComponent?.createView(container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webViewComponent?.bindLifecycle(this)
        webViewComponent?.open(getUrl(), arguments)
    }

    companion object {
        fun newInstance(args: Bundle?): WebViewFragment {
            val fragment = WebViewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
