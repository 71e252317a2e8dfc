// Stand-in for the MobTech one-key login SDK verification result (cn.fly.verify.pure.entity.VerifyResult).
package cn.fly.verify.pure.entity;

public class VerifyResult {
    private String securityPhone;
    private String operator;
    private String token;
    private String opToken;
    private UiElement uiElement;

    public VerifyResult() {
    }

    public VerifyResult(String securityPhone, String operator, String token, String opToken, UiElement uiElement) {
        this.securityPhone = securityPhone;
        this.operator = operator;
        this.token = token;
        this.opToken = opToken;
        this.uiElement = uiElement;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }

    public String getOperator() {
        return operator;
    }

    public String getToken() {
        return token;
    }

    public String getOpToken() {
        return opToken;
    }

    public UiElement getUiElement() {
        return uiElement;
    }
}
