/*
 * Supplies SVG file contents to H5 pages through the asynchronous loadSvg Cordova action. The
 * relative path comes from the "path" field of a JSON object in the first argument and is first
 * looked up in H5SvgCache. On a miss it is resolved on the IO dispatcher against the current H5
 * package root, and the result is cached. isInsideRoot compares canonical paths, so ".." segments
 * cannot escape that root. Null or empty content is answered with a runtime error.
 */
package com.zalnolia.melrefen.cordova.plugin

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.h5.internal.H5SvgCache
import com.melrefen.airlines.h5.pkg.resolve
import com.zalnolia.melrefen.cordova.plugin.base.BasePlugin
import com.zalnolia.melrefen.cordova.plugin.base.H5Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

class LoadFilePlugin : BasePlugin() {

    companion object {
        private const val ACTION_LOAD_SVG = "loadSvg"
    }

    override fun onHandleAsyncCall(action: String, args: JSONArray, context: CallbackContext) {
        when (action) {

            ACTION_LOAD_SVG -> {
                asyncResult(context) {
                    val svg = loadSvg(args)
                    if (svg != null && svg.isNotEmpty()) {
                        H5Response.success(mapOf("result" to svg))
                    } else {
                        H5Response.runtimeError("svg file is null")
                    }
                }
            }
        }
    }

    /**
     * 加载 svg 图片
     */
    private suspend fun loadSvg(array: JSONArray): String? {
        val svgPath = getSvgPath(array)
        if (svgPath.isNullOrBlank()) {
            return null
        }

        // A file result is stored only when it is non-null, so a failed load is tried again on the
        // next call.
        return H5SvgCache.get(svgPath) ?: loadSvgFromFile(svgPath)?.also {
            H5SvgCache.put(svgPath, it)
        }
    }

    private suspend fun loadSvgFromFile(svgPath: String): String? =
        withContext(Dispatchers.IO) h@{
            // Any null link in the package chain, or an empty root path, makes the load return
            // null.
            val h5Root = AppComponent.get().h5Package().current()?.root()?.path()

            if (h5Root != null && h5Root.isNotEmpty()) {
                if (!isInsideRoot(h5Root, svgPath)) {
                    return@h null
                }
                "$h5Root${File.separator}$svgPath".resolve()
            } else {
                return@h null
            }
        }

    private fun isInsideRoot(root: String, relativePath: String): Boolean {
        return try {
            val base = File(root).canonicalFile
            val target = File(base, relativePath).canonicalFile
            // With root /data/h5, "img/a.svg" becomes /data/h5/img/a.svg and passes, while
            // "../x.svg" becomes /data/x.svg and fails. The appended separator stops a sibling
            // such as /data/h5x from matching, and an empty path that resolves to the root itself
            // also fails.
            target.path.startsWith(base.path + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    private fun getSvgPath(args: JSONArray): String? {

        // optString yields an empty string when index 0 is absent, which the blank check then
        // rejects.
        val optArg = args.optString(0)
        if (optArg.isBlank()) {
            return null
        }

        val jsonObject: JSONObject = try {
            JSONObject(optArg)
        } catch (e: JSONException) {
            return null
        }

        val path = jsonObject.optString("path")
        if (path.isBlank()) {
            return null
        }

        return path
    }

    override fun canExecute(): Boolean {
        return true
    }
}
