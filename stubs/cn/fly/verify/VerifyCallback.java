// Stand-in for the MobTech one-key login SDK callback (cn.fly.verify.VerifyCallback).
package cn.fly.verify;

import java.util.Map;

public interface VerifyCallback {
    void onVerifyCallback(Map<Object, Object> resultMap);

    void onOtherVerifyCallback(Map<Object, Object> data);
}
