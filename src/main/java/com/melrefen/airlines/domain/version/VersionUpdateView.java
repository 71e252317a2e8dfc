/*
 * Receives the outcome of a version query: non-null version data on success, otherwise the error.
 */
package com.melrefen.airlines.domain.version;

import com.melrefen.airlines.api.model.version.VersionUpdateInfo;
import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

public interface VersionUpdateView extends MvpView {
    void onVersionUpdateGetDataSucceed(VersionUpdateInfo info);

    void onVersionUpdateFailed(Throwable throwable);
}
