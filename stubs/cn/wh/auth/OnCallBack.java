// Stand-in for the national network-identity auth SDK (cn.wh.auth), an outside SDK that no registry serves: only the members the app calls.
package cn.wh.auth;

import cn.wh.auth.bean.Result;

public interface OnCallBack {
    void onResult(Result result);
}
