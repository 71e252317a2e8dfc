// Stand-in for the DCloud runtime's ConfusionMgrs (an outside SDK no registry serves): only the member used.
package io.dcloud.unimpv2;

import io.dcloud.common.DHInterface.IConfusionMgr;

public class ConfusionMgrs {
    private static final IConfusionMgr DEFAULT = new IConfusionMgr() {
    };

    public static IConfusionMgr getDefault() {
        return DEFAULT;
    }
}
