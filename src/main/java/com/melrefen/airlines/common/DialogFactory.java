package com.melrefen.airlines.common;

import android.content.Context;
import android.text.TextUtils;

import com.zalnolia.hnairlib.common.PromptMessage;

/**
 * Error prompts of the flight lists: the failed query's message shown in the list's place
 * (embedded), with the searched route under it and a retry button the caller wires up.
 */
public final class DialogFactory {

    public static final String SHOW_TYPE_EMBED = "pm___show_type_embed_layout";

    private DialogFactory() {
    }

    public static PromptMessage.Builder createErrorDialog(Context context, PromptMessage apiError,
                                                          String orgCode, String dstCode) {
        PromptMessage.Builder builder = apiError != null
                ? new PromptMessage.Builder(apiError) : new PromptMessage.Builder();
        builder.setShowType(SHOW_TYPE_EMBED);
        if (!TextUtils.isEmpty(orgCode) && !TextUtils.isEmpty(dstCode)) {
            builder.setSubtitle(orgCode + " - " + dstCode);
        }
        builder.setButtonVisible(true);
        return builder;
    }
}
