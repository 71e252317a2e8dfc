/*
 * Locates, reads and writes the on-disk and bundled copies of the H5 web package, keeping the
 * on-disk copies under filesDir/h5_files (www, new_www, config.json) and reading the bundled copy
 * from the asset tree. Reads go through AssetManager or java.io depending on HtmlUtil.isAssetPath,
 * and they yield null rather than throwing on IOException. readRunInfo works out which version a
 * package root holds, first from its LastVersion.txt and then from the first entry of its
 * modules.json, and getLastRunInfo applies it to the root named in config.json. Writers report
 * failure as false instead of throwing.
 */
package com.melrefen.airlines.h5.pkg

import android.os.Looper
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.h5.pkg.model.H5Config
import com.melrefen.airlines.h5.pkg.model.H5Module
import com.melrefen.airlines.h5.pkg.model.H5Path
import com.melrefen.airlines.h5.pkg.model.H5RunInfo
import com.melrefen.airlines.h5.pkg.model.ModuleVersion
import com.melrefen.airlines.h5.pkg.model.parseModuleVersion
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.wrap.GsonWrap
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import org.apache.commons.io.FileUtils
import org.apache.commons.io.IOUtils

/**
 * Path prefix for bundled assets; getAssetWwwPath appends www to it, giving /android_asset/www
 * with a '/' separator.
 */
private val androidAssetPath get() = File.separator + "android_asset"

// Entries that cannot be opened as files are treated as directories and copied recursively.
internal fun copyAssetDir(src: String, dest: String) {
    // assets.list gives an empty array for a plain file, so recursion stops there; each
    // destination path mirrors the asset path one level at a time.
    AppHelper.application.assets.list(src)?.forEach {
        val srcPath = "$src${File.separator}$it"
        val destPath = "$dest${File.separator}$it"
        try {
            // FileUtils creates missing parent directories of destPath before writing.
            FileUtils.copyInputStreamToFile(
                AppHelper.application.assets.open(srcPath),
                File(destPath)
            )
        } catch (e: FileNotFoundException) {
            copyAssetDir(srcPath, destPath)
        }
    }
}

internal fun getAssetWwwPath() = androidAssetPath + File.separator + "www"

internal fun getWwwPath() = getH5FilesDir() + File.separator + "www"

internal fun getH5FilesDir() = AppHelper.application.filesDir.absolutePath + File.separator + "h5_files"

internal fun readText(path: String) = if (HtmlUtil.isAssetPath(path)) {
    readAssetText(path)
} else {
    readFileText(File(path))
}

/**
 * Serialises the list and overwrites the file at path; returns false when either serialisation or
 * the write fails.
 */
internal fun writeModules(modules: List<H5Module>, path: String): Boolean {
    val file = File(path)
    val json = try {
        GsonWrap.toJsonWithOptions(modules, true)
    } catch (e: JsonIOException) {
        return false
    }
    return try {
        FileUtils.write(file, json)
        true
    } catch (e: IOException) {
        false
    }
}

internal fun writeLastVersion(version: String, h5Path: H5Path): Boolean {
    val file = File(h5Path.lastVersionPath)
    return try {
        FileUtils.write(file, version)
        true
    } catch (e: IOException) {
        false
    }
}

private fun readFileText(file: File): String? {
    return try {
        FileUtils.readFileToString(file)
    } catch (e: IOException) {
        e.message
        null
    }
}

/**
 * Returns null when HtmlUtil gives no relative path; the finally block closes the stream however
 * the read ends, and closeQuietly also accepts the null left when open was never reached.
 */
private fun readAssetText(path: String): String? {
    var inputStream: InputStream? = null
    return try {
        val assetRelativePath = HtmlUtil.getAssetRelativePath(path)
        inputStream = assetRelativePath?.let { AppHelper.application.assets.open(it) }
        inputStream?.let { IOUtils.toString(it) }
    } catch (e: IOException) {
        e.message
        null
    } finally {
        IOUtils.closeQuietly(inputStream)
    }
}

private fun H5Path.readAssetLastVersion(): String? {
    return readAssetText(lastVersionPath)
}

/**
 * Only the first module's version counts; null when modules.json can't be read, the list is empty
 * or that module has no version.
 */
internal fun H5Path.getModuleVersion(): ModuleVersion? {
    val modules = parseModules(modulesJsonPath) ?: return null
    return modules.firstOrNull()?.parseVersion()
}

internal fun readRunInfo(h5Path: H5Path): H5RunInfo? {
    val fullVersion = h5Path.readLastVersionText()
    val version = try {
        fullVersion?.parseModuleVersion()
    } catch (e: NumberFormatException) {
        null
    }
    val buildCode = version?.buildCode
    if (fullVersion != null && buildCode != null) {
        return H5RunInfo(h5Path, fullVersion, buildCode)
    }
    val moduleVersion = h5Path.getModuleVersion()
    if (moduleVersion != null) {
        return H5RunInfo(h5Path, moduleVersion.rawVersion, moduleVersion.buildCode)
    }
    return null
}

internal fun H5Path.resolveRunInfo(): H5RunInfo? {
    return readRunInfo(this)
}

internal fun H5Path.readLastVersionText(): String? {
    if (HtmlUtil.isAssetPath(lastVersionPath)) {
        return readAssetLastVersion()
    }
    return readFileText(File(lastVersionPath))
}

/**
 * Assets can only be probed by opening them, so for asset roots existence means LastVersion.txt
 * could be read; for disk roots only that file's presence is checked.
 */
internal fun H5Path.exists(): Boolean {
    val realPath = lastVersionPath
    return if (HtmlUtil.isAssetPath(realPath)) {
        readAssetLastVersion() != null
    } else {
        File(realPath).exists()
    }
}

/**
 * The anonymous TypeToken subclass keeps the List<H5Module> element type that erasure would drop,
 * so Gson builds H5Module objects.
 */
private fun parseModules(path: String): List<H5Module>? {
    val json = if (HtmlUtil.isAssetPath(path)) {
        readAssetText(path)
    } else {
        readFileText(File(path))
    }
    return json?.let {
        val type = object : TypeToken<List<H5Module>>() {}
        GsonWrap.fromJsonToken<List<H5Module>>(it, type)
    }
}

/**
 * Reads config.json from disk only; null when the file is missing or unreadable.
 */
internal fun readConfig(): H5Config? {
    return readFileText(File(getConfigPath()))?.let {
        GsonWrap.fromJson(it, H5Config::class.java)
    }
}

/**
 * Null when there is no config or it names no lastHtmlPath; otherwise that path becomes the
 * package root.
 */
internal fun getLastRunInfo(): H5RunInfo? {
    val config = readConfig()
    if (config?.lastHtmlPath != null) {
        val h5Path = H5Path(config.lastHtmlPath)
        return readRunInfo(h5Path)
    }
    return null
}

/**
 * myLooper is null on threads without a Looper, which also yields false.
 */
internal fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

internal fun getConfigPath() = "${getH5FilesDir()}${File.separator}config.json"

internal fun getNewWwwPath() = "${getH5FilesDir()}${File.separator}new_www"
