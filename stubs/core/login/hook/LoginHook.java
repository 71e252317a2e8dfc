// Stand-in for the login hook of an outside login/security module (package core.login.hook), which
// no registry serves. Only the member the login screen calls: a notice that a login is about to
// start. The stand-in has nothing to prepare.
package core.login.hook;

public final class LoginHook {

    private LoginHook() {
    }

    public static void beforeLogin() {
    }
}
