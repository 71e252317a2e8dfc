/*
 * Checks the server for a newer H5 package and passes any update it finds to H5PackageManager,
 * which also owns the status and update LiveData exposed here. A check runs requestVersion, then
 * unwraps the response body, then compares build codes in toUpdateInfo. Each step posts a status
 * tip through postStatusIfNotBusy. The "no newer version" result travels down the error channel as
 * an ApiThrowable with H5_VERSION_LATEST, and handleError turns it into a status. checkUpdate
 * applies what it finds, hasNewVersion only reports it to a callback, and update skips the network
 * and uses a response the caller already has.
 */
package com.melrefen.airlines.h5.pkg

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.h5.pkg.model.H5VersionRequest
import com.melrefen.airlines.h5.pkg.model.H5VersionResponse
import com.melrefen.airlines.h5.pkg.model.parseModuleVersion
import com.zalnolia.hnairlib.common.PromptMessage
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import javax.inject.Singleton
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Error code that marks "already latest" or "nothing usable" on the error channel; handleError
 * posts status 12 for it instead of -1.
 */
private const val H5_VERSION_LATEST = "h5_version_latest"

@Singleton
class H5VersionManager @Inject constructor(
    private val packageManager: H5PackageManager,
    private val versionRepo: H5VersionRepo,
) {

    /**
     * These are H5PackageManager's own LiveData objects, so every status posted through
     * packageManager shows up here.
     */
    val statusLiveData: LiveData<UpdateStatus> =
        packageManager.updateStatusLiveData

    val updateInfoLiveData: LiveData<UpdateInfo?> = packageManager.updateInfoLiveData

    /**
     * Runs the local comparison on the io scheduler without a network request. Errors are first
     * posted by handleError, then onHandledError returns true for every error.
     */
    fun update(versionResponse: H5VersionResponse) {
        Observable.just(versionResponse)
            .observeOn(Schedulers.io())
            .flatMap { it.toUpdateInfo() }
            .doOnError(this::handleError)
            .subscribe(object : CommonHandleSubscriber<UpdateInfo>() {
                override fun onHandledNext(t: UpdateInfo) {
                    applyUpdate(t, true)
                }

                override fun onHandledError(e: Throwable?): Boolean {
                    return true
                }
            })
    }

    /**
     * Emits at most one UpdateInfo, and only when the first remote module's build code is higher
     * than the local one. Every other outcome ends in an error that handleError has already turned
     * into a status.
     */
    fun versionObservable(source: Source?): Observable<UpdateInfo> {
        return requestVersion(source)
            .observeOn(Schedulers.io())
            .flatMap { it.toVersionResponse() }
            .flatMap { it.toUpdateInfo() }
            .doOnError(this::handleError)
    }

    fun clearTip() {
        packageManager.release()
    }

    fun checkUpdate(source: Source? = null) {
        checkUpdateWithOwner(source, null, false)
    }

    /**
     * Results arrive on the main thread. The dialog is shown only when showDialog is true and an
     * owner is given; checkUpdate passes neither.
     */
    fun checkUpdateWithOwner(source: Source?, lifecycleOwner: LifecycleOwner?, showDialog: Boolean) {
        versionObservable(source)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonHandleSubscriber<UpdateInfo>() {
                override fun onHandledNext(t: UpdateInfo) {
                    applyUpdate(t, true)
                    if (showDialog) {
                        lifecycleOwner?.let { showUpdateDialog(it) }
                    }
                }

                override fun onHandledError(message: PromptMessage): Boolean {
                    return true
                }
            })
    }

    // Reuses an already known update unless a fresh check is forced
    fun refreshUpdate(forceCheck: Boolean = false) {
        if (forceCheck) {
            checkUpdate()
        } else {
            // A non-null updateInfo means an earlier check found something, so the pending update
            // starts without a new request.
            if (updateInfoLiveData.value != null) {
                packageManager.startPendingUpdate()
            } else {
                checkUpdate()
            }
        }
    }

    /**
     * Posting the "checking" status and reading the local version are side effects, so they run
     * only when requestVersion's defer is subscribed.
     */
    private fun fetchVersion(source: Source?): Observable<ApiResponse<H5VersionResponse>> {
        packageManager.postStatusIfNotBusy("检查版本中...", 10)
        val currentVersion = packageManager.getCurrentVersion()
        val request = H5VersionRequest(currentVersion)
        return versionRepo.checkVersion(request, source)
    }

    fun requestVersion(source: Source?): Observable<ApiResponse<H5VersionResponse>> {
        // Using defer means the status post, the version read and the repo call happen again on
        // each subscription, on the io thread, and not when this method is called.
        return Observable.defer {
            fetchVersion(source)
        }.subscribeOn(Schedulers.io())
    }

    private fun handleError(e: Throwable?) {
        if (e is ApiThrowable) {
            if (H5_VERSION_LATEST == e.errorCode) {
                packageManager.postStatusIfNotBusy("为最新版本", 12)
            } else {
                packageManager.postStatusIfNotBusy("检查版本异常", -1)
            }
        } else {
            packageManager.postStatusIfNotBusy("检查版本异常", -1)
        }
    }

    /**
     * The callback runs once on the main thread. It gets null on any error, including the "already
     * latest" case.
     */
    fun hasNewVersion(source: Source?, function: (UpdateInfo?) -> Unit) {
        versionObservable(source)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonHandleSubscriber<UpdateInfo>() {
                override fun onHandledNext(t: UpdateInfo) {
                    function(t)
                }

                override fun onHandledError(message: PromptMessage): Boolean {
                    function(null)
                    return true
                }
            })
    }

    fun showUpdateDialog(lifecycleOwner: LifecycleOwner) {
        // An activity uses its supportFragmentManager and a fragment uses its
        // childFragmentManager. Any other owner gets null, so no dialog is shown.
        val fragmentManager = when (lifecycleOwner) {
            is AppCompatActivity -> {
                lifecycleOwner.supportFragmentManager
            }

            is Fragment -> {
                lifecycleOwner.childFragmentManager
            }

            else -> null
        }
        fragmentManager?.let {
            val dialog = it.findFragmentByTag("H5VersionDialog")
            // A fragment under the tag that is not an H5VersionDialog is treated as absent, so a
            // new dialog is shown with the same tag.
            val fragment: DialogFragment? = if (dialog is H5VersionDialog) {
                dialog
            } else {
                null
            }
            if (fragment == null) {
                H5VersionDialog().show(it, "H5VersionDialog")
                return@let
            }
            if (!fragment.showsDialog) {
                fragment.show(it, "H5VersionDialog")
            }
        }
    }

    // Compares the first remote module's build code with the local one
    private fun H5VersionResponse.toUpdateInfo(): Observable<UpdateInfo> {
        val remoteModules = modules
        // A response with null or empty modules is reported as "already latest", not as a failure.
        if (remoteModules.isNullOrEmpty()) {
            return Observable.error(ApiThrowable(H5_VERSION_LATEST, "H5未发现新版本"))
        }
        val localVersion = packageManager.getCurrentVersion()
        val localModules = localVersion?.parseModuleVersion()
        // With no parsable local version, localCode is -1, so any remote code of 0 or more counts
        // as newer.
        val localCode = localModules?.buildCode ?: -1
        // Only the first module is parsed; the full list is still passed on in UpdateInfo.
        val remoteVersion = remoteModules[0].parseVersion()
        if (remoteVersion == null) {
            return Observable.error(ApiThrowable(H5_VERSION_LATEST, "H5未发现新版本"))
        }
        val remoteCode = remoteVersion?.buildCode ?: 0
        // Example: local 205 and remote 210 post status 11 and emit the info. Remote 205 is not
        // greater, so status 12 is posted with the info and then the error is returned.
        return if (remoteCode > localCode) {
            val remoteInfo = UpdateInfo(remoteVersion!!.rawVersion, remoteCode, remoteModules, forcedInfo)
            packageManager.postStatusIfNotBusy(tip = "发现新版本($remoteCode)", code = 11, updateInfo = remoteInfo)
            Observable.just(remoteInfo)
        } else {
            val remoteInfo = UpdateInfo(remoteVersion!!.rawVersion, remoteCode, remoteModules, forcedInfo)
            packageManager.postStatusIfNotBusy(tip = "为最新版本", code = 12, updateInfo = remoteInfo)
            Observable.error(ApiThrowable(H5_VERSION_LATEST, "H5未发现新版本"))
        }
    }

    private fun ApiResponse<H5VersionResponse>.toVersionResponse(): Observable<H5VersionResponse> {
        val versionResponse = data
        return if (versionResponse != null) {
            Observable.just(versionResponse)
        } else {
            Observable.error(ApiThrowable(H5_VERSION_LATEST, "H5未发现新版本"))
        }
    }

    /**
     * Both callers here pass cover as true.
     */
    private fun applyUpdate(updateInfo: UpdateInfo, cover: Boolean) {
        packageManager.applyUpdate(updateInfo, cover)
    }
}
