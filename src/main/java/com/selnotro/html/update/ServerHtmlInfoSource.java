package com.selnotro.html.update;

/** Asks the server which H5 package is current; the app supplies it (its update presenter). */
public interface ServerHtmlInfoSource {

    interface Listener {
        void onSuccess(Object serverHtmlInfo);

        void onFailure(Exception e);
    }

    void getServerHtmlInfo(Listener listener);
}
