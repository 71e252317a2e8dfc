/*
 * Singleton facade over the H5 package and version managers that also ties package installs to the
 * WebView pool: pending packages install only when the pool reports idle, and each non-null run
 * info triggers a preload. Callers choose a module with setModule, then read its run info, index
 * URL or version.
 */
package com.melrefen.airlines.h5

import android.content.Context
import androidx.lifecycle.LiveData
import com.melrefen.airlines.h5.pkg.H5PackageManager
import com.melrefen.airlines.h5.pkg.H5VersionManager
import com.melrefen.airlines.h5.pkg.model.H5RunInfo
import com.melrefen.airlines.h5.pkg.model.H5VersionResponse
import com.melrefen.airlines.h5.pkg.model.ModuleVersion
import com.melrefen.airlines.h5.pkg.model.parseModuleVersion
import com.zalnolia.hnairlib.data_repo.server_api.Source
import java.io.File
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class H5Manager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val packageManager: H5PackageManager,
    val versionManager: H5VersionManager
) {
    companion object {}

    init {
        // installPending runs only when the pool reports idle (true); a false report does nothing.
        MelrefenWebViewManager.setPoolListener {
            Timber.d("isIdle:${it}")
            if (it) {
                packageManager.installPending()
            }
        }
        // installCondition lets the package manager ask, at install time, whether no WebView is in
        // use.
        packageManager.installCondition = {
            MelrefenWebViewManager.isUsedEmpty()
        }
        packageManager.runInfoListener = object : RunInfoListener {
            override fun onRunInfoChanged(runInfo: H5RunInfo?) {
                // A null run info skips the preload.
                if (runInfo != null) {
                    MelrefenWebViewManager.preLoad(getLoadingUrl())
                }
            }

        }
    }

    fun getModuleName(): String {
        // Returns an empty string instead of null when no assets version is known.
        return packageManager.getAssetsVersion().orEmpty()
    }

    fun refreshVersion(source: Source) {
        versionManager.checkUpdate(source)
    }

    fun getIndexPageUrl(): String? {
        // Returns null when no run info is set. Otherwise, for example, rootPath "/a/b" gives
        // "/a/b/index.html", since Android's separator is "/".
        val runInfo = getRunInfo() ?: return null
        return runInfo.path.rootPath.run {
            this + File.separator + "index.html"
        }

    }

    /**
     * apply returns this H5Manager so calls can be chained.
     */
    fun setModule(moduleName: String = "res_normal") = apply {
        packageManager.initRunInfo(moduleName)
    }

    fun useDefaultModule() = setModule()


    fun getCurrentModule(): String? {
        return packageManager.getCurrentVersion()
    }

    fun getModuleVersion(): ModuleVersion? {
        return packageManager.getCurrentVersion()?.parseModuleVersion()
    }

    fun setRunInfoListener(runInfoListener: RunInfoListener) = apply {

    }

    fun getBaseModuleName() = packageManager.getUpdateVersion()

    fun getRunInfo() = packageManager.getCurrentRunInfo()

    fun applyVersionResponse(versionResponse: H5VersionResponse) {
        versionManager.update(versionResponse)
    }

    fun getModuleLiveData() = packageManager.updateStatusLiveData

}
