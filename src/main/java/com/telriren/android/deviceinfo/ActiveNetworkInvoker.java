package com.telriren.android.deviceinfo;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telriren.android.shell.inter.InvokeHandler;

class ActiveNetworkInvoker implements InvokeHandler {
    final ConnectivityManager connectivityManager;
    public ActiveNetworkInvoker(ConnectivityManager connectivity){
        connectivityManager = connectivity;
    }
    @Override
    public Object invoke() {
        return getActiveNetworkInfo();
    }
    public NetworkInfo getActiveNetworkInfo() {
        return connectivityManager.getActiveNetworkInfo();
    }
}
