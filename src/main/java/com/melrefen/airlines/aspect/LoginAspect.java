/*
 * Around advice for methods annotated with RequireLogin. When the user is logged in and passes the
 * user-type check, the call runs at once; otherwise the login screen opens and its callback
 * decides whether the call runs later. The user-type check compares the current user type with an
 * allowed list taken from the annotation or, if that is empty, from a String parameter marked
 * RequireUserType. On failure it may show a membership dialog or open an H5 lite-user guide page.
 * Deferred runs happen from login or H5 result callbacks, and the annotation's proceed flag
 * decides whether they happen at all.
 */
package com.melrefen.airlines.aspect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.melrefen.airlines.aspect.annotation.RequireLogin;
import com.melrefen.airlines.aspect.annotation.RequireUserType;
import com.zalnolia.melrefen.common.CommonDialog;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.H5Navigator;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.zalnolia.hnairlib.utils.Utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import wendu.dsbridge.R;

@Aspect
public class LoginAspect {
    /**
     * Binds the RequireLogin annotation of any executed method so the advice receives its
     * attribute values.
     */
    @Pointcut("execution(* *(..)) && @annotation(requireLogin)")
    public void requireLoginPointCut(RequireLogin requireLogin) {
    }

    /**
     * The caller gets the method's own result only when the call runs right away; on every other
     * path it gets null, even if the call runs later after login or a guide page.
     */
    @Around("requireLoginPointCut(requireLogin)")
    public Object requireLogin(final ProceedingJoinPoint point,
                               RequireLogin requireLogin) throws Throwable {
        final boolean proceed = requireLogin.proceed();
        final boolean isShowSuccessToast = requireLogin.showSuccessToast();
        final boolean isShowFailToast = requireLogin.showFailToast();
        // Resolved before the login check because the toasts and guide navigation need it; it may
        // be the top activity when the join point carries none.
        final Activity activity = AspectUtils.getActivity(point);
        // For example guide = 0x11 enables the guide check on both paths, 0x01 only for users
        // already logged in, and 0x10 only right after a login.
        final int guide = requireLogin.userType().guide();
        if (AppInjector.getUserManager().isLogin()) {
            // Bit 0x1: guide check for users who are already logged in
            if (checkRequireUserType(activity, (guide & 1) != 0,
                    requireLogin, point, true)) {
                // mustGuide is true here, so a logged-in user missing a required JP membership
                // sees the confirm dialog before the forced guide page.
                return point.proceed();
            }
            return null;
        }

        // The callback runs when login finishes; it uses the activity resolved before login
        // started for its toasts and guide navigation.
        LoginActivity.toLogin(activity, (isLoginSuccess) -> {
            if (isLoginSuccess) {
                if (isShowSuccessToast) {
                    Utils.showToast(activity.getResources().getString(R.string.ticket_book__query_result__login_success_text));
                }

                // Bit 0x10: guide check right after a login
                if (checkRequireUserType(activity, (guide & 0x10) != 0,
                        requireLogin, point, false)) {
                    // The deferred call runs only when proceed() is set. Its throwables are
                    // logged, not thrown, because no caller is waiting for them.
                    if (proceed) {
                        try {
                            point.proceed();
                        } catch (Throwable e) {
                            Log.e("LoginAspect", "Deferred call failed after login", e);
                        }
                    }
                }
            } else {
                if (isShowFailToast) {
                    Utils.showToast(activity.getResources().getString(R.string.ticket_book__query_result__login_failed_text));
                }
            }
        });

        return null;
    }

    /**
     * Returns true when the intercepted call may run now. With no allowed list, it fails only when
     * needGuide is set and the user's type appears in guideUsers but is not JP, which opens the
     * apply guide with proceedOnCancel true. With a list, it passes if the list contains the user
     * type; otherwise, when the list mentions JP and needGuide is set, it shows the membership
     * dialog first (mustGuide) or goes straight to the forced guide, and returns false either way.
     */
    private boolean checkRequireUserType(Activity activity,
                                         boolean needGuide,
                                         RequireLogin requireLogin,
                                         ProceedingJoinPoint point,
                                         boolean mustGuide) {
        UserTypeInternal internal = parseRequireUserType(requireLogin, point);
        String authUsers = internal.authUsers;
        if (authUsers == null || authUsers.isEmpty()) {
            if (!needGuide) {
                return true;
            }
            String userType = AppInjector.getUserManager().getUserType();
            // guideUsers is matched with String.contains, a substring test: for example "JP,VIP"
            // contains both "JP" and "VIP".
            if (userType != null && internal.guideUsers.contains(userType)) {
                if (!"JP".equals(userType)) {
                    navigateToLiteUserGuide(activity, requireLogin, point, true);
                    return false;
                } else {
                    return true;
                }
            }
            return true;
        }
        String userType = AppInjector.getUserManager().getUserType();
        // Same substring test against the allowed list; a null user type never passes.
        if (userType != null && authUsers.contains(userType)) {
            return true;
        }
        // A list without JP, or a call without needGuide, falls through to false with no UI, so
        // the call does not run.
        if (authUsers.contains("JP") && needGuide) {
            if (mustGuide) {
                // Confirming opens the forced guide page with proceedOnCancel false; cancelling
                // does nothing further, so the call does not run.
                showApplyJPDialog(activity, new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public boolean onConfirmBtnClick() {
                        navigateToLiteUserGuide(activity, requireLogin, point, false, true);
                        return false;
                    }

                    @Override
                    public boolean onCancelBtnClick() {
                        return false;
                    }

                });
            } else {
                navigateToLiteUserGuide(activity, requireLogin, point, false, true);
            }
        }
        return false;
    }

    /**
     * Opens the apply variant of the guide page (isForce false).
     */
    private void navigateToLiteUserGuide(final Activity activity, RequireLogin requireLogin,
                                         final ProceedingJoinPoint point,
                                         final boolean proceedOnCancel) {
        navigateToLiteUserGuide(activity, requireLogin, point, proceedOnCancel, false);
    }

    /**
     * Holds the resolved user-type rules; authUsers may be null when it comes from parameters, and
     * checkRequireUserType reads the guide bits from the annotation rather than from this field.
     */
    private class UserTypeInternal {
        String authUsers;
        String guideUsers;
        int guide;

        public UserTypeInternal(int guide, String guideUsers, String authUsers) {
            this.authUsers = authUsers;
            this.guideUsers = guideUsers;
            this.guide = guide;
        }
    }

    /**
     * A non-empty authUsers on the annotation takes precedence; an empty one falls back to the
     * method's parameters, which may yield null.
     */
    private UserTypeInternal parseRequireUserType(RequireLogin requireLogin,
                                                  ProceedingJoinPoint point) {
        RequireUserType userType = requireLogin.userType();
        String authUsers = userType.authUsers();
        if (!authUsers.isEmpty()) {
            return new UserTypeInternal(userType.guide(), userType.guideUsers(), authUsers);
        } else {
            String authUsersFromParam = parseRequireUserTypeFromParam(point);
            return new UserTypeInternal(userType.guide(), userType.guideUsers(), authUsersFromParam);
        }
    }

    /**
     * Returns the first non-empty String argument whose parameter carries RequireUserType, so a
     * caller can pass the allowed user types at run time; returns null if there is none or the
     * method has no arguments.
     */
    private String parseRequireUserTypeFromParam(ProceedingJoinPoint point) {
        Object[] args = point.getArgs();
        if (args.length > 0) {
            MethodSignature signature = (MethodSignature) point.getSignature();
            if (signature != null) {
                Method method = signature.getMethod();
                if (method != null) {
                    Annotation[][] paramsAnnotations = method.getParameterAnnotations();
                    if (paramsAnnotations != null) {
                        for (int i = 0; i < paramsAnnotations.length; ++i) {
                            Object arg = args[i];
                            Annotation[] annotations = paramsAnnotations[i];
                            if (arg instanceof String) {
                                String value = ((String) arg);
                                if (value.length() > 0 && annotations != null) {
                                    for (Annotation annotation : annotations) {
                                        if (annotation.annotationType().equals(RequireUserType.class)) {
                                            return value;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Opens the H5 guide page, forced or apply variant, and runs the intercepted call from its
     * result callback when the annotation's proceed flag is set: after a successful card
     * application, or on any other result only when proceedOnCancel is true.
     */
    private void navigateToLiteUserGuide(final Activity activity,
                                         RequireLogin requireLogin,
                                         final ProceedingJoinPoint point,
                                         final boolean proceedOnCancel,
                                         boolean isForce) {
        final boolean proceed = requireLogin.proceed();
        String uri = isForce ? "/login/liteUserGuide/force/app/" : "/login/liteUserGuide/apply/app/";
        H5Navigator.open(activity, uri).setResultCallback(new H5Navigator.H5ResultCallback() {
            @Override
            public void onH5Result(Bundle bundle) {
                int resultCode = bundle.getInt("h5_result_code");
                String resultEvent = bundle.getString("h5_result_event");
                // Success needs both RESULT_OK and the applyCardSuccess event; any other
                // combination, such as RESULT_OK with another event, is handled like a cancel.
                if (resultCode == Activity.RESULT_OK &&
                        "applyCardSuccess".equals(resultEvent)) {
                    if (proceed) {
                        try {
                            point.proceed();
                        } catch (Throwable e) {
                            Log.e("LoginAspect", "Deferred call failed after guide result", e);
                        }
                    }
                } else {
                    if (proceed && proceedOnCancel) {
                        try {
                            point.proceed();
                        } catch (Throwable e) {
                            Log.e("LoginAspect", "Deferred call failed after guide result", e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets only the cancel text, title and message, which tell the user the feature requires
     * membership; the confirm button keeps CommonDialog's own text.
     */
    private void showApplyJPDialog(Context context, CommonDialog.ConfirmDialogListener listener) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setCancelText("取消");
        dialog.setTitle("成为会员");
        dialog.setMessage("该功能需要会员才能使用");
        dialog.setCancelVisible(true);
        dialog.setListener(listener);
        dialog.show();
    }
}
