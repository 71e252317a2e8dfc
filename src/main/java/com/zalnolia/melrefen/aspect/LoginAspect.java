/*
 * Around advice for methods marked with RequireLogin. A logged-in user has the user-type rule
 * checked, and the method then runs at once or returns null. Otherwise the advice registers a
 * login listener on the resolved activity and returns null straight away. After a successful login
 * it checks the rule again and may run the method later, with the result discarded. The rule comes
 * from the annotation's RequireUserType or, when that is empty, from a marked String argument.
 * Users who fail can be sent to an H5 guide page, whose result decides whether the method runs.
 */
package com.zalnolia.melrefen.aspect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.H5Navigator;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.RequireLogin;
import com.zalnolia.melrefen.aspect.annotation.RequireUserType;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.hnairlib.utils.ClickThrottle;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class LoginAspect {
  /**
   * Binding the annotation instance lets the advice read proceed, the toast flags and userType
   * from the actual method's annotation.
   */
  @Pointcut("execution(* *(..)) && @annotation(requireLogin)")
  public void requireLoginPointCut(RequireLogin requireLogin) {
  }

  /**
   * 拦截required_login注解的方法
   */
  @Around("requireLoginPointCut(requireLogin)")
  public Object requireLogin(final ProceedingJoinPoint joinPoint, final RequireLogin requireLogin)
      throws Throwable {
    // These are captured as finals because the listener reads them after this advice has already
    // returned.
    final boolean proceed = requireLogin.proceed();
    final boolean isShowSuccessToast = requireLogin.showSuccessToast();
    final boolean isShowFailToast = requireLogin.showFailToast();
    final Activity activity = AspectUtils.getActivity(joinPoint);
    final int needGuide = requireLogin.userType().guide();
    if (AppInjector.getUserManager().isLogin()) {
      // On the already-logged-in path, bit 0x00000001 of guide decides forcing, and autoApply is
      // true, so a required "JP" shows the dialog before any guide page.
      if (checkRequireUserType(activity, (needGuide & 0x00000001) != 0, requireLogin, joinPoint,
          true)) {
        return joinPoint.proceed();
      }
      // The intercepted body is skipped here, and a caller expecting a value receives null.
      return null;
    }
    // On the not-logged-in path the advice returns null at once, and the listener later decides
    // whether the method body runs.
    LoginActivity.addLoginListener(activity, new LoginActivity.LoginResultListener() {

      @Override
      public void onLoginResult(boolean isSuccess) {
        Boolean.valueOf(isSuccess);
        if (isSuccess) {
          if (isShowSuccessToast) {
            ClickThrottle.showToast(
                activity.getResources().getString(R.string.ticket_book__query_result__login_success_text),
                1);
          }
          // After login a different bit, 0x00000010, decides forcing, and autoApply is false, so
          // the guide opens without the dialog. Example: a guide of 0x11 forces on both paths,
          // while 0x01 forces only when the user was already logged in.
          final boolean forceTodo = (needGuide & 0x00000010) != 0;
          if (checkRequireUserType(activity, forceTodo, requireLogin, joinPoint, false)) {
            if (proceed) {
              try {
                // The caller already got null, so the value returned here goes nowhere.
                joinPoint.proceed();
              } catch (Throwable t) {
              }
            }
          }
        } else {
          if (isShowFailToast) {
            ClickThrottle.showToast(
                activity.getResources().getString(R.string.ticket_book__query_result__login_failed_text),
                1);
          }
          return;
        }
      }
    });

    return null;
  }

  /**
   * Holds the resolved rule: authUsers lists the user types allowed through, guideUsers lists the
   * types sent to the apply guide, and guide holds the bit flags.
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
   * Returns true only when the method may run now. Any false result leaves running to the guide
   * callback or to nothing at all.
   */
  private boolean checkRequireUserType(final Activity activity, final boolean forceTodo,
      final RequireLogin requireLogin, final ProceedingJoinPoint joinPoint,
      final boolean autoApply) {
    UserTypeInternal userTypeInternal = parseRequireUserType(requireLogin, joinPoint);
    // With no authUsers every user passes, except under forceTodo when the current type occurs in
    // guideUsers and is not "JP". In that case the apply guide opens with proceedWhenCancel true.
    if (userTypeInternal.authUsers == null || userTypeInternal.authUsers.isEmpty()) {
      if (forceTodo) {
        String userType = AppInjector.getUserManager().getUserType();
        if (userType != null) {
          // String.contains matches substrings, so a userType of "B" matches guideUsers "AB,CD".
          boolean needGuide = userTypeInternal.guideUsers.contains(userType);
          if (needGuide && !"JP".equals(userType)) {
            navigateToLiteUserGuide(activity, requireLogin, joinPoint, true);
            return false;
          }
        }
      }
      return true;
    }

    String userType = AppInjector.getUserManager().getUserType();
    // The current type appears inside authUsers, again by substring match.
    if (userType != null && userTypeInternal.authUsers.contains(userType)) {
      return true;
    }

    // A failing user gets the force guide only when authUsers mentions "JP" and forceTodo is set.
    // In every other case the call is just skipped.
    if (userTypeInternal.authUsers.contains("JP") && forceTodo) {
      if (autoApply) {
        showApplyJPDialog(activity, new CommonDialog.ConfirmDialogListener() {
          @Override
          public boolean onConfirmBtnClick() {
            // Confirming opens the force guide with proceedWhenCancel false. Cancelling opens
            // nothing, so the method never runs.
            navigateToLiteUserGuide(activity, requireLogin, joinPoint, false, true);
            return false;
          }

          @Override
          public boolean onCancelBtnClick() {
            return false;
          }

        });
      } else {
        navigateToLiteUserGuide(activity, requireLogin, joinPoint, false, true);
      }
    }
    return false;
  }

  private void navigateToLiteUserGuide(Activity activity, final RequireLogin requireLogin,
      final ProceedingJoinPoint joinPoint, boolean proceedWhenCancel) {
    navigateToLiteUserGuide(activity, requireLogin, joinPoint, proceedWhenCancel, false);
  }

  /**
   * The callback runs the method when the page reports RESULT_OK with "applyCardSuccess" and
   * proceed is set. Any other result runs it only when proceedWhenCancel is also set. So backing
   * out of the apply guide still runs the method, while backing out of the force guide does not.
   */
  private void navigateToLiteUserGuide(Activity activity, final RequireLogin requireLogin,
      final ProceedingJoinPoint joinPoint, final boolean proceedWhenCancel, final boolean forceTodo) {
    final boolean proceed = requireLogin.proceed();
    String url =
        forceTodo ? "/login/liteUserGuide/force/app/" : "/login/liteUserGuide/apply/app/";
    H5Navigator.create(activity, url)
        .startForResult(-1, new H5Navigator.H5ResultCallback() {
          @Override
          public void onH5Result(Bundle bundle) {
            int resultCode = bundle.getInt("h5_result_code");
            String resultEvent = bundle.getString("h5_result_event");
            if (resultCode == Activity.RESULT_OK && "applyCardSuccess".equals(resultEvent)) {
              if (proceed) {
                try {
                  joinPoint.proceed();
                } catch (Throwable t) {
                }
              }
            } else {
              if (proceed && proceedWhenCancel) {
                try {
                  joinPoint.proceed();
                } catch (Throwable t) {
                }
              }
            }
          }
        });
  }

  /**
   * Only the confirm button leads onward, and the listener passed in decides what it does.
   */
  private void showApplyJPDialog(Context context, CommonDialog.ConfirmDialogListener listener) {
    CommonDialog dialog = new CommonDialog(context);
    dialog.setCancelButtonText("取消");
    dialog.setConfirmButtonText("成为金鹏会员");
    dialog.setContent("该功能需要金鹏会员才能使用");
    dialog.setShowCancelButton(true);
    dialog.setDialogListener(listener);
    dialog.show();
  }

  /**
   * A non-empty authUsers on the annotation wins over parameters, while guide and guideUsers
   * always come from the annotation.
   */
  private UserTypeInternal parseRequireUserType(RequireLogin requireLogin,
      ProceedingJoinPoint joinPoint) {
    RequireUserType requireUserType = requireLogin.userType();
    if (!requireUserType.authUsers().isEmpty()) {
      return new UserTypeInternal(requireUserType.guide(), requireUserType.guideUsers(),
          requireUserType.authUsers());
    }
    final String authUsers = parseRequireUserTypeFromParam(joinPoint);
    return new UserTypeInternal(requireUserType.guide(), requireUserType.guideUsers(), authUsers);
  }

  /**
   * Returns the first argument that is a non-empty String whose parameter carries RequireUserType,
   * or null when no argument qualifies.
   */
  private String parseRequireUserTypeFromParam(ProceedingJoinPoint jp) {
    Object[] args = jp.getArgs();
    if (args.length > 0) {
      MethodSignature signature = (MethodSignature) jp.getSignature();
      if (signature == null) {
        return null;
      }

      Method method = signature.getMethod();
      if (method == null) {
        return null;
      }

      Annotation[][] parameterAnnotations = method.getParameterAnnotations();
      if (parameterAnnotations == null) {
        return null;
      }
      // For example, m(@RequireUserType String t, View v) called as m("JP", v) yields "JP". Called
      // as m("", v) it yields null, so the empty-authUsers branch applies.
      for (int i = 0; i < parameterAnnotations.length; i++) {
        Object arg = args[i];
        if (!(arg instanceof String)) {
          continue;
        }
        String paramater = (String) arg;
        if (paramater.length() <= 0) {
          continue;
        }

        Annotation[] annotations = parameterAnnotations[i];
        if (annotations == null) {
          continue;
        }
        for (Annotation annotation : annotations) {
          if (annotation.annotationType().equals(RequireUserType.class)) {
            return paramater;
          }
        }
      }
    }
    return null;
  }
}
