// Stand-in for the vivo push SDK's IPushActionListener (served by no registry here): state code of a push action, 0 is success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
