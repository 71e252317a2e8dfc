/*
 * Supplies the host Application and an IConfusionMgr through INativeAppInfo, keeping the
 * Application only softly reachable.
 */
package io.dcloud.unimpv2;

import android.app.Application;

import io.dcloud.common.DHInterface.IConfusionMgr;
import io.dcloud.common.DHInterface.INativeAppInfo;

import java.lang.ref.SoftReference;

public class AppInfoImpl implements INativeAppInfo {

    private SoftReference applicationRef;
    private IConfusionMgr confusionMgr;

    public AppInfoImpl(Application application) {
        this.setApplicationRef(application);
        this.setConfusionMgr(confusionMgr);
    }

    private void setApplicationRef(Application application) {
        applicationRef = new SoftReference(application);
    }

    @Override
    public Application getApplication() {
        // Returns null if the reference was never set or the garbage collector has already cleared
        // the Application.
        return this.applicationRef != null ? (Application) this.applicationRef.get() : null;
    }

    @Override
    public IConfusionMgr getCofusionMgr() {
        return this.confusionMgr;
    }

    private void setConfusionMgr(IConfusionMgr confusionMgr) {
        // A null argument is swapped for the manager from ConfusionMgrs.getDefault() rather than
        // being stored as null.
        this.confusionMgr = confusionMgr == null ? ConfusionMgrs.getDefault() : confusionMgr;
    }
}
