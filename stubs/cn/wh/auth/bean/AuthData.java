// Stand-in for the national network-identity auth SDK (cn.wh.auth), an outside SDK that no registry serves: only the members the app calls.
package cn.wh.auth.bean;

public class AuthData {
    private String idCardAuthData;
    private String certPwdData;
    private String extrasData;

    public String getIdCardAuthData() {
        return idCardAuthData;
    }

    public String getCertPwdData() {
        return certPwdData;
    }

    public String getExtrasData() {
        return extrasData;
    }
}
