package com.zalnolia.melrefen.main.contract;

import com.melrefen.airlines.repo.response.FaceScanSecurityResult;
import com.zalnolia.hnairlib.common.PromptMessage;

/** The scan security check (id number before the face scan) and its presenter. */
public interface FaceScanSecurityContract {
    /** Outcome of checking the id number. */
    interface FaceScanSecurityView {
        void onScanResult(FaceScanSecurityResult result);

        void onScanError(PromptMessage e);
    }
}
