package com.zalnolia.melrefen.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melrefen.airlines.ui.login.LoginActivity;
import com.melrefen.airlines.ui.login.LoginFragment;
import com.melrefen.airlines.ui.main.MainActivity;
import com.melrefen.airlines.ui.settings.PrivacyPermissionSettingsActivity;
import com.zalnolia.hnairlib.wrap.GsonWrap;

/**
 * Opens the native pages that links and H5 pages name by path ("/home/book", "/home/fly", ...).
 * The older screens' paths lead to the main screen's tabs, where those pages now live.
 */
public final class PageRouter {

    public static final String HOME_BOOK = "/home/book";
    public static final String BOOK_SELECTOR = "/book/selector";
    public static final String HOME_FLY = "/home/fly";
    public static final String HOME_MESSAGE = "/home/message";
    public static final String HOME_USER = "/home/user";
    public static final String HOME_USER_MEMBER = "/home/user/member";
    public static final String USER_HOME = "/user/home";
    public static final String USER_LOGIN = "/user/login";
    public static final String MORE_MENU = "/common/moreMenu";
    public static final String ALL_FUNCTIONAL = "/allFunctional";
    public static final String PRIVACY_PERMISSION_SETTINGS = "/settings/privacyPermissionSettings";

    private PageRouter() {
    }

    /** The path without query or fragment; null for an empty url. */
    private static String pathOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /** True when the url names a native page this router opens. */
    public static boolean canRoute(String url) {
        String path = pathOf(url);
        if (path == null) {
            return false;
        }
        switch (path) {
            case HOME_BOOK:
            case BOOK_SELECTOR:
            case USER_HOME:
            case USER_LOGIN:
            case HOME_FLY:
            case HOME_MESSAGE:
            case HOME_USER:
            case HOME_USER_MEMBER:
            case MORE_MENU:
            case ALL_FUNCTIONAL:
            case PRIVACY_PERMISSION_SETTINGS:
                return true;
            default:
                return false;
        }
    }

    /**
     * Opens the page the url names; {@code params} (JSON, may be empty) is what the link carried.
     * Returns false when the url names no native page.
     */
    public static boolean route(Context context, String url, String params) {
        if (context == null || !canRoute(url)) {
            return false;
        }
        switch (pathOf(url)) {
            case HOME_FLY:
                MainActivity.gotoFlightPage(context);
                break;
            case HOME_MESSAGE:
                MainActivity.gotoNewsPage(context);
                break;
            case HOME_USER:
            case HOME_USER_MEMBER:
                // params ({"subType": "member"}) tell the user tab which page to open on it
                MainActivity.gotoUserCenterPage(context, params);
                break;
            case USER_LOGIN:
                // params: the page's login info (LoginFragment.LoginInfo JSON), may be empty
                LoginActivity.startLoginActivitySingleTop(context, GsonWrap.fromJson(params, LoginFragment.LoginInfo.class));
                break;
            case MORE_MENU:
            case ALL_FUNCTIONAL:
                MainActivity.gotoServiceHallPage(context);
                break;
            case PRIVACY_PERMISSION_SETTINGS:
                context.startActivity(new Intent(context, PrivacyPermissionSettingsActivity.class));
                break;
            default:
                // "/home/book", "/user/home" and "/book/selector": the booking tab, which holds
                // the flight search.
                MainActivity.gotoBookTicketPage(context);
                break;
        }
        return true;
    }

    /** Same as {@link #route}, for callers that do not need the answer. */
    public static void open(Context context, String url, String params) {
        route(context, url, params);
    }
}
