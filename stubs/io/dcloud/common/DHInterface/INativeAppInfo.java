// Stand-in for the DCloud runtime's INativeAppInfo (an outside SDK no registry serves): only the members used.
package io.dcloud.common.DHInterface;

import android.app.Application;

public interface INativeAppInfo {
    Application getApplication();

    IConfusionMgr getCofusionMgr();
}
