/*
 * Builds an IPushMessage from intent extras and replaces each missing extra with an empty string.
 */
package com.ixrenix.ipush.core;

import android.content.Intent;

import com.ixrenix.ipush.core.data.IPushMessage;

public class IntentMessageParser {

    public final IPushMessage parseIntent(Intent intent) {
        String msgId = intent.hasExtra("msgid") ? intent.getStringExtra("msgid") : "";
        // The title is read from mstTitle first and falls back to msgTitle, so an intent carrying
        // both uses mstTitle.
        String msgTitle = intent.hasExtra("mstTitle") ? intent.getStringExtra("mstTitle") : intent.hasExtra("msgTitle") ? intent.getStringExtra("msgTitle") : "";
        String msgContent = intent.hasExtra("msgContent") ? intent.getStringExtra("msgContent") : "";
        String jsonExtra = intent.hasExtra("msgExtra") ? intent.getStringExtra("msgExtra") : "";
        return new IPushMessage(msgId, msgTitle, msgContent, jsonExtra);
    }
}
