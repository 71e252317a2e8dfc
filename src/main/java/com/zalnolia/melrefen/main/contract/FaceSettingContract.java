package com.zalnolia.melrefen.main.contract;

import com.zalnolia.hnairlib.common.PromptMessage;

/** The face recognition setting screen and its presenter. */
public interface FaceSettingContract {

    /** Result of switching face recognition on or off. */
    interface FaceOpenCallback {
        void onFaceOpenSuccess();

        void onFaceOpenFailed(PromptMessage apiError);
    }
}
