// Stand-in for link.anzai.gdklib.EventUtils, an analytics SDK that no registry serves. The app
// calls only a(String) (the SDK's own, obfuscated name) to tag later events with the account that
// is logging in; with no SDK here the value is only kept.
package link.anzai.gdklib;

public final class EventUtils {
    private static volatile String account;

    private EventUtils() {
    }

    public static void a(String userAccount) {
        account = userAccount;
    }
}
