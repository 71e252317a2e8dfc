/*
 * Collects H5 page options into a Bundle and a query-parameter map, then builds an Intent for
 * WebViewActivity. It starts that Intent from the context, or launches it for a result from the
 * fragment if one was given, otherwise from the context's activity. The setters only change this
 * instance, so they must run before start, setRequestCode or setResultCallback, which build the
 * intent when called.
 */
package com.melrefen.airlines.h5

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.melrefen.airlines.avoidonresult.AvoidOnResult
import com.melrefen.airlines.h5.ui.WebViewActivity
import com.zalnolia.hnairlib.utils.findActivity

class H5NavImpl(
    private val context: Context,
    private val fragment: Fragment?,
    private val url: String
) : H5Nav {
    /**
     * Holds every extra passed to WebViewActivity. It is reused across launches, so extras set
     * earlier stay in later intents.
     */
    private val bundle = bundleOf()
    /**
     * These entries are added to the URL at build time; a repeated key replaces the earlier value.
     */
    private val queryParams: MutableMap<String, String?> = mutableMapOf()

    constructor(context: Context, url: String) : this(context, null, url)

    /**
     * requireContext throws IllegalStateException if the fragment is not attached.
     */
    constructor(fragment: Fragment, url: String) : this(fragment.requireContext(), fragment, url)

    override fun setEditable(bool: Boolean): H5Nav {
        setUrl(H5Router.H5UrlSource.KEY_EDIT, bool)
        return this
    }

    override fun setUrlParams(params: String): H5Nav {
        putParam(H5Router.H5UrlSource.KEY_URL_PARAMS_STR, params)
        return this
    }

    /**
     * Launches right away with this request code; with no callback, the result arrives in the
     * caller's onActivityResult.
     */
    override fun setRequestCode(requestCode: Int) {
        launchForResult(requestCode, null)
    }

    override fun setResultCallback(callback: H5Router.ResultCallback) {
        // Launches right away with request code 0 and routes the result to the callback.
        launchForResult(0, callback)
    }

    override fun setTitle(title: String?): H5Nav =
        apply { putParam(H5Router.H5UrlSource.KEY_H5_TITLE, title) }

    override fun setUtmSource(utmSource: String): H5Nav {
        return putHeader("utm_source", utmSource)
    }

    override fun setUrlParamsType(type: String): H5Nav {
        putParam(H5Router.H5UrlSource.KEY_URL_PARAMS_TYPE, type)
        return this
    }

    override fun setTitleRes(titleRes: Int): H5Nav =
        apply { putParam(H5Router.H5UrlSource.KEY_H5_TITLE, context.getString(titleRes)) }

    override fun setParams(params: Bundle): H5Nav =
        apply { putParamsBundle(H5Router.H5UrlSource.KEY_H5_PARAMS, params) }

    /**
     * Stores into queryParams, so the value ends up as a URL query parameter; for example,
     * utm_source=app yields "...?utm_source=app".
     */
    override fun putHeader(key: String, value: String): H5Nav {
        queryParams.put(key, value)
        return this
    }

    // Appends every non-null entry as a query parameter
    private fun Uri.appendParams(params: Map<String, String?>): Uri {
        val builder = buildUpon()
        params.forEach {
            if (it.value != null) {
                builder.appendQueryParameter(it.key, it.value)
            }
        }
        return builder.build()
    }

    private fun buildIntent(context: Context): Intent {
        // Rebuilt from the original url on each build, so query parameters are added once and not
        // piled up. An existing query is kept: "p?caller=app" plus utm_source=x gives
        // "p?caller=app&utm_source=x".
        putParam(
            H5Router.H5UrlSource.KEY_H5_URL, Uri.parse(url).appendParams(queryParams).toString()
        )
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtras(bundle)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise startActivity throws.
        if (context.findActivity() == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    override fun putParam(key: String, value: String?): H5Nav = this.apply { bundle.putString(key, value) }

    override fun withBoolean(key: String, value: Boolean): H5Nav =
        this.apply { bundle.putBoolean(key, value) }

    override fun setUrl(key: String, value: Boolean): H5Nav =
        this.apply { bundle.putBoolean(key, value) }

    private fun putParamsBundle(key: String, value: Bundle): Navigation =
        this.apply { bundle.putBundle(key, value) }

    override fun start() {
        val intent = buildIntent(context)
        context.startActivity(intent)
    }

    private fun launchForResult(requestCode: Int, callback: H5Router.ResultCallback?) {
        val fragment = this.fragment
        if (fragment != null) {
            startFragmentFor(fragment, requestCode, callback)
        } else {
            startActivityFor(context, requestCode, callback)
        }
    }

    private fun startActivityFor(
        context: Context,
        requestCode: Int,
        callback: H5Router.ResultCallback?
    ) {
        val intent = buildIntent(context)
        // If the context has no activity, neither branch launches anything.
        val activity = context.findActivity()
        if (callback != null) {
            activity?.run {
                AvoidOnResult(activity).startForResult(intent, { resultCode, data ->
                    deliverResult(callback = callback, resultCode = resultCode, intent = data)
                }, requestCode)
            }
        } else {
            activity?.startActivityForResult(intent, requestCode)
        }
    }

    private fun startFragmentFor(
        fragment: Fragment,
        requestCode: Int,
        callback: H5Router.ResultCallback?
    ) {
        val intent = buildIntent(fragment.requireContext())
        if (callback != null) {
            AvoidOnResult(fragment).startForResult(intent, { resultCode, data ->
                deliverFragmentResult(callback = callback, resultCode = resultCode, intent = data)
            }, requestCode)
        } else {
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    private fun deliverResult(
        callback: H5Router.ResultCallback,
        resultCode: Int,
        intent: Intent?
    ) {
        // Passes on the result intent's extras as they are, without the result code. Only when
        // there is no intent or no extras does it send h5_result_code; for example, a cancel with
        // no data gives h5_result_code=0.
        val bundle: Bundle = intent?.extras ?: bundleOf("h5_result_code" to resultCode)
        callback.onH5Result(bundle)
    }

    private fun deliverFragmentResult(
        callback: H5Router.ResultCallback,
        resultCode: Int,
        intent: Intent?
    ) {
        val bundle: Bundle = intent?.extras ?: bundleOf("h5_result_code" to resultCode)
        callback.onH5Result(bundle)
    }
}
