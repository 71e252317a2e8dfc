package com.selnotro.html;

/** Outcome of {@link Html5Manager#checkUpdate}. */
public interface WwwUpgradeListener {
    /** The server answered; {@code serverInfo} is what the info source delivered. */
    void onChecked(Object serverInfo);

    void onCheckFailed(Exception e);
}
