/*
 * Picks whether config tables come from files bundled in the app's assets or from files saved
 * under the app's files directory, then reads table text by key from that source.
 * loadCurrentConfigVersion compares the bundled version file with the saved one and records the
 * choice in useAssetConfig and currentConfigVersion, which getConfigLines reads afterwards. Until
 * that load runs, useAssetConfig stays true and tables come from assets. Apart from this,
 * applyHomePopGray asks the CMS for "homePop" entries and turns a view gray while a "gray" entry's
 * time window is open.
 */
package com.melrefen.airlines.config

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.text.TextUtils
import android.view.View

import com.melrefen.airlines.config.auto.TableConfigData
import com.melrefen.airlines.config.auto.TableFactory
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.request.ConfigRequest
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.util.AppUtil
import com.zalnolia.hnairlib.util.AssetUtil
import com.zalnolia.hnairlib.util.DateUtil
import com.zalnolia.hnairlib.wrap.GsonWrap

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

import rx.android.schedulers.AndroidSchedulers

object ConfigManagerUtil {

    /**
     * Set by loadCurrentConfigVersion; getConfigLines reads it to pick assets or configTableDir.
     */
    @JvmStatic
    var useAssetConfig: Boolean = true
    /**
     * Stays "0" until loadCurrentConfigVersion stores the version that won the comparison.
     */
    @JvmStatic
    var currentConfigVersion: String = "0"
        private set
    @JvmStatic
    var configLoaded: Boolean = false

    /**
     * True when the tables hold rows read under another config version than the current one:
     * TableBase.readTable then runs each row through initModel before the table's own read. A
     * table drops its rows when unloaded, as an install does before it picks its version, and none
     * is read before the first pick, so no table holds such rows: it stays false, and a table read
     * after an install holds the new rows in its list and its map alike.
     */
    @JvmStatic
    var isVersionChanged: Boolean = false
        private set

    /**
     * Read once, when the object is first used; loadCurrentConfigVersion parses its "configVer"
     * key.
     */
    private val assetConfigVersion =
        AssetUtil.readAssetAsString(
            AppHelper.getApplication().baseContext,
            "config_version" + File.separator + "config_version.json"
        )
    /**
     * Saved version file, inside configVersionDir; if it is absent, the bundled assets win.
     */
    private val configVersionFilePath =
        AppHelper.getApplication().filesDir.absolutePath + File.separator + "standard" + File.separator + "config_version" + File.separator + "config_version.json"
    /**
     * getConfigLines reads "<key>.txt" from here when useAssetConfig is false.
     */
    @JvmStatic
    val configTableDir =
        AppHelper.getApplication().filesDir.absolutePath + File.separator + "standard" + File.separator + "config_table"
    @JvmStatic
    val configVersionDir =
        AppHelper.getApplication().filesDir.absolutePath + File.separator + "standard" + File.separator + "config_version"


    /**
     * A null view returns before any request is made. The CMS result is observed on the main
     * thread because the view's layer is changed there. Each "gray" entry whose window holds the
     * cached time applies grayscale. Several matching entries apply the same filter again.
     */
    @JvmStatic
    fun applyHomePopGray(view: View?) {
        if (view == null) return

        val cmsManager = AppInjector.cmsManager
        val config = ConfigRequest.create2("homePop")
        cmsManager.getCms(config)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonHandleSubscriber<Map<String, List<CmsInfo>>>() {
                override fun onHandledNext(data: Map<String, List<CmsInfo>>?) {
                    val cmsList = data?.get("homePop")
                    if (cmsList != null) {
                        for (cmsInfo in cmsList) {
                            if ("gray" == cmsInfo.type) {
                                val begin = cmsInfo.begin
                                val end = cmsInfo.end
                                val beginDate = DateUtil.parseDateWithPattern(
                                    begin,
                                    "yyyy-MM-dd HH:mm:ss"
                                )
                                val endDate = DateUtil.parseDateWithPattern(
                                    end,
                                    "yyyy-MM-dd HH:mm:ss"
                                )
                                val now = AppUtil.cachedDate
                                // Both bounds are strict, so at exactly the begin or the end
                                // instant the view is left unchanged.
                                if (now.before(endDate) && now.after(beginDate)) {
                                    applyGrayscale(view)
                                }
                            }
                        }
                    }
                }

                override fun onHandledError(e: Throwable): Boolean {
                    return true
                }
            })
    }

    @JvmStatic
    fun applyGrayscale(view: View?){
        setViewGrayscale(view)
    }

    /**
     * Returns 1 only when newVersion is non-empty, both strings share the part before the first
     * "_", and newVersion's second part is numerically larger. Otherwise it returns 0. Parts are
     * compared as doubles: "x_3" against "x_5" gives 1, while "x_1.2" against "x_1.10" gives 0
     * because 1.2 > 1.1. A string with no "_" throws inside the try, which also yields 0.
     */
    @JvmStatic
    fun compareConfigVersion(version: String, newVersion: String): Int {
        try {
            if (TextUtils.isEmpty(newVersion)) return 0
            val versions = version.split("_".toRegex()).toTypedArray()
            val newVersions =
                newVersion.split("_".toRegex()).toTypedArray()
            if (versions[0] == newVersions[0]) {
                val versionNo = versions[1].toDouble()
                val newVersionNo = newVersions[1].toDouble()
                return if (versionNo >= newVersionNo) 0 else 1
            }
        } catch (e: Exception) {
        }
        return 0
    }

    /**
     * Returns null when data is null or has no model for key.
     */
    @JvmStatic
    fun getModelValue(data: TableConfigData?, key: String): String? {
        if (data != null) {
            val model = data.getModel(key)
            if (model != null) {
                return model.value
            }
        }
        return null
    }

    /**
     * Splits only on "\n", so a "\r\n" file keeps a trailing "\r" on each line, and a final
     * newline leaves an empty last element. A missing saved file, or a read error, yields an empty
     * array.
     */
    @JvmStatic
    fun getConfigLines(key: String):Array<String> {
        var strings = arrayOf<String>()
        if (useAssetConfig) {
            //使用内置于安装包中的本地assets配置文件
            val asset = AssetUtil.readAssetAsString(
                AppHelper.getApplication().baseContext,
                "config_table" + File.separator + key + ".txt"
            )
            strings = asset.split("\n".toRegex()).toTypedArray()
        } else {
            //使用保存在本地目录中的最新配置文件
            val fileName = "$configTableDir${File.separator}$key.txt"
            val file = File(fileName)
            if (file.exists()) {
                try {
                    val filein = FileInputStream(file)
                    val os = ByteArrayOutputStream()
                    val buf = ByteArray(1024)
                    var len: Int
                    filein.use {
                        // Copies the file in 1024-byte chunks and decodes it only once all bytes
                        // are collected, so a UTF-8 character split across chunks still decodes
                        // whole.
                        while (filein.read(buf).also { len = it } != -1) {
                            os.write(buf, 0, len)
                        }
                    }
                    val byteArray = os.toByteArray()
                    filein.close()
                    os.close()
                    val asset = String(byteArray, Charsets.UTF_8)
                    strings =
                        asset.split("\n".toRegex()).toTypedArray()
                } catch (e: Exception) {
                }
            }
        }
        return strings
    }

    /**
     * Any exception becomes null, including a failed cast when the factory returns no
     * TableConfigData.
     */
    @JvmStatic
    fun getTableConfigData(): TableConfigData? {
        try {
            return TableFactory.getsInstance()
                .getTable(TableConfigData::class.java) as TableConfigData
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * A missing or unreadable saved file leaves internalConfigVer as "", so the comparison gives 0
     * and the assets are used. A missing "configVer" key becomes the string "null". Example: asset
     * "x_2" and saved "x_3" compare to 1, so the saved files are used and "x_3" is returned.
     */
    @JvmStatic
    fun loadCurrentConfigVersion(): String {
        val asset = GsonWrap.fromJson(assetConfigVersion, Map::class.java) as Map<String, Any?>
        val assetConfigVer = asset.get("configVer").toString()

        var internalConfigVer = ""
        val configVerFile = File(configVersionFilePath)
        if (configVerFile.exists()) {
            try {
                val fileInputStream = FileInputStream(configVerFile)
                val outputStream = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                var length: Int
                fileInputStream.use {
                    while (fileInputStream.read(buffer).also { length = it } != -1) {
                        outputStream.write(buffer, 0, length)
                    }
                }
                val result = outputStream.toByteArray()
                fileInputStream.close()
                outputStream.close()
                val internal = String(result, Charsets.UTF_8)
                val internalVersion = GsonWrap.fromJson(internal, Map::class.java) as Map<String, Any?>
                internalConfigVer = internalVersion.get("configVer").toString()
            } catch (e: Exception) {
            }
        }

        // The bundled version is the base and the saved one is the candidate, so a tie keeps the
        // assets.
        val compare = compareConfigVersion(assetConfigVer, internalConfigVer)

        if (compare == 0) {
            //使用内置于安装包中的本地assets配置文件
            useAssetConfig = true
            currentConfigVersion = assetConfigVer
        } else {
            //使用保存在本地目录中的最新配置文件
            useAssetConfig = false
            currentConfigVersion = internalConfigVer
        }
        return currentConfigVersion
    }

    @JvmStatic
    fun unloadTables() {
        TableFactory.getsInstance().unload()
    }

    /**
     * 可用于设置APP内任意界面为灰色
     */
    @JvmStatic
    fun setViewGrayscale(view: View?) {
        if (view == null) {
            return
        }
        // A saturation of 0 maps each color to its luminance. Set on a hardware layer's paint, the
        // filter applies to the whole view and its children when the layer is drawn.
        val paint = Paint()
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(0f) // Set saturation to 0 for grayscale
        val colorFilter = ColorMatrixColorFilter(colorMatrix)
        paint.colorFilter = colorFilter
        // This replaces any layer type and paint the view already had.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}
