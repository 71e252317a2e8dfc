/*
 * Builds PromptMessage builders: a preset login prompt, and a copy of an existing prompt with link
 * handling, an optional extra icon view and a chosen button visibility. The login code that
 * createLoginPrompt sets is the same string buildPrompt checks. A prompt built from it therefore
 * keeps its button visible after passing through buildPrompt.
 */
package com.melrefen.airlines.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable;
import com.zalnolia.hnairlib.utils.IntentUtils;
import com.zalnolia.hnairlib.view.HrefTextView;

import java.util.ArrayList;

public class PromptMessageFactory {
    public static PromptMessage.Builder createLoginPrompt() {
        return new PromptMessage.Builder()
                .setCode("___code_login")
                .setShowType("pm___show_type_embed_layout")
                .setButtonText("登录")
                .setMessageText("请您登录查看");
    }

    public static PromptMessage.Builder buildPrompt(final Context context, PromptMessage prompt,
                                                    String tips, String to, boolean withIcon,
                                                    boolean withTitle) {
        PromptMessage.Builder builder = prompt.toBuilder();
        // Concatenating with an empty string always yields a String; a null message becomes the
        // literal text "null".
        builder.setMessageText("" + prompt.getMessageText());
        builder.setMessageListener(new HrefTextView.HrefOnClickListener() {
            @Override
            public void onLinkClick(View v, HrefTextView.MyURLSpan clickedSpan) {
                String clickUrl = clickedSpan.url;
                if (TextUtils.isEmpty(clickUrl)) {
                    return;
                }
                // Links carrying the app's own deep-link prefix are routed in-app, empty links
                // were already ignored above, and every other link opens in the browser.
                if (clickUrl.startsWith("airapp://app.airline.example")) {
                    DeepLinkUtil.openHnaDeepLink(context, Uri.parse(clickUrl));
                    return;
                }
                IntentUtils.openUrlInBrowser(context, clickUrl);
            }
        });
        // withTitle only has an effect when withIcon is true, since it is passed solely to the
        // extra view created here.
        if (withIcon) {
            ArrayList<View> extraViews = new ArrayList<>();
            extraViews.add(PromptMessageView.create(context, withTitle));
            builder.setExtraViews(extraViews);
        }
        // The button is shown only for network failures or the login prompt and hidden for all
        // others, overriding whatever the source prompt had.
        if (prompt.getThrowable() instanceof NetThrowable
                || "___code_login".equals(prompt.getCode())) {
            builder.setButtonVisible(true);
        } else {
            builder.setButtonVisible(false);
        }
        return builder;
    }
}
