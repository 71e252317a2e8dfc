/*
 * Serves SVG file text to the web page for the "loadSvg" action. The relative path comes from the
 * "path" field of a JSON string in the first argument. A cached copy is returned if present;
 * otherwise the file is read on the IO dispatcher from under the H5 run root, and only when its
 * canonical path stays inside that root. Non-null results are cached, and a null or empty result
 * is answered with a runtime error.
 */
package com.melrefen.airlines.h5.plugin

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.h5.internal.H5SvgCache
import com.melrefen.airlines.h5.plugin.base.BasePlugin
import com.melrefen.airlines.h5.plugin.base.H5Response
import com.melrefen.airlines.h5.plugin.base.H5ResponseData
import com.melrefen.airlines.h5.pkg.readText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

//加载文件的能力
class LoadFilePlugin : BasePlugin() {

    companion object {
        private const val ACTION_LOAD_SVG = "loadSvg"
    }

    /**
     * Expects a first argument like {"path":"img/a.svg"}; a blank argument, unparsable JSON or a
     * blank "path" all yield null.
     */
    private fun getSvgPath(args: JSONArray): String? {
        val svgPathJsonStr = args.optString(0)
        if (svgPathJsonStr.isNullOrBlank()) {
            return null
        }
        val jsonObject = try {
            JSONObject(svgPathJsonStr)
        } catch (e: JSONException) {
            return null
        }
        val svgPath = jsonObject.optString("path")
        if (svgPath.isNullOrBlank()) {
            return null
        }
        return svgPath
    }

    private suspend fun loadSvg(args: JSONArray): String? {
        val svgPath = getSvgPath(args)
        if (svgPath.isNullOrBlank()) {
            return null
        }
        var svg = H5SvgCache.get(svgPath)
        if (svg != null) {
            return svg
        }
        svg = loadSvgFromFile(svgPath)
        // Only successful reads are cached, so a missing file is read again on the next call.
        if (svg != null) {
            H5SvgCache.put(svgPath, svg)
        }
        return svg
    }

    /**
     * Returns null when there is no run info or its root path is empty, so nothing is read.
     */
    private suspend fun loadSvgFromFile(svgPath: String): String? =
        withContext(Dispatchers.IO) {
            val h5Manager = AppInjector.appComponent.h5Manager()
            val h5RootPath = h5Manager.getRunInfo()?.path?.rootPath
            if (h5RootPath.isNullOrEmpty()) {
                null
            } else {
                // For example, root "/data/h5" and path "img/a.svg" give "/data/h5/img/a.svg".
                val svgFullPath = "$h5RootPath${File.separator}$svgPath"
                if (!isInsideRoot(h5RootPath, svgFullPath)) {
                    null
                } else {
                    val text = readText(svgFullPath)
                    text
                }
            }
        }

    /**
     * Comparing canonical paths resolves ".." and symlinks: "/data/h5/../x.svg" becomes
     * "/data/x.svg" and is rejected. The trailing separator stops "/data/h5other/x.svg" matching
     * root "/data/h5". A path equal to the root itself returns false.
     */
    private fun isInsideRoot(rootPath: String, fullPath: String): Boolean {
        val rootCanonical = File(rootPath).canonicalPath
        val fileCanonical = File(fullPath).canonicalPath
        val rootPrefix = if (rootCanonical.endsWith(File.separator)) rootCanonical else rootCanonical + File.separator
        return fileCanonical.startsWith(rootPrefix)
    }

    override fun onHandleAsyncCall(
        action: String,
        args: JSONArray,
        callbackContext: CallbackContext
    ) {
        when (action) {
            ACTION_LOAD_SVG -> {
                asyncResult(callbackContext) {
                    return@asyncResult loadSvg(args).let {
                        // An empty file is treated like a failed load and reported as an error.
                        if (it!=null && it.isNotEmpty()){
                            H5Response.success(H5ResponseData(it))
                        }else{
                            H5Response.runtimeError("svg file is null")
                        }
                    }
                }
            }
        }
    }

    override fun canExecute(): Boolean {
        return true
    }
}
