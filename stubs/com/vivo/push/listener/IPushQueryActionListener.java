// Stand-in for the vivo push SDK's IPushQueryActionListener (served by no registry here).
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String result);

    void onFail(Integer errorCode);
}
