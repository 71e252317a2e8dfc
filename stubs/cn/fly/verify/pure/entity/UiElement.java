// Stand-in for the MobTech one-key login SDK page texts (cn.fly.verify.pure.entity.UiElement).
package cn.fly.verify.pure.entity;

public class UiElement {
    private String privacyName;
    private String privacyUrl;
    private String slogan;

    public UiElement(String privacyName, String privacyUrl, String slogan) {
        this.privacyName = privacyName;
        this.privacyUrl = privacyUrl;
        this.slogan = slogan;
    }

    public String getPrivacyName() {
        return privacyName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getSlogan() {
        return slogan;
    }
}
