// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.dns.HijackDetector), which is not in the tree and no registry serves: the result of a DNS
// hijack check is only kept.
package com.albetor.sdk.dns;

public final class HijackDetector {
    private static volatile String lastResult;

    private HijackDetector() {
    }

    public static void onDetectCompleted(String result) {
        lastResult = result;
    }
}
