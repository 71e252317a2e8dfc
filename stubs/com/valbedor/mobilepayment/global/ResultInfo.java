// Stand-in for the mobile payment SDK (com.valbedor.mobilepayment), an outside SDK that no registry serves: only the
// members the app calls. No billing runs here: every payment answers unpaid unless a test sets it paid.
package com.valbedor.mobilepayment.global;

public class ResultInfo {
    private String respCode;
    private String respDesc;

    public ResultInfo(String respCode, String respDesc) {
        this.respCode = respCode;
        this.respDesc = respDesc;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }
}
