/*
 * Finds the Activity behind an intercepted call. It tries the join point's executing object first,
 * then its target, then each argument in order. It falls back to the top activity that
 * BaseActivity tracks. The private helper resolves each candidate and accepts only a Context or a
 * Fragment, so any other object counts as a miss.
 */
package com.zalnolia.melrefen.aspect;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalnolia.hnairlib.component.BaseActivity;
import com.zalnolia.hnairlib.util.ActivityUtil;
import com.zalnolia.hnairlib.utils.ContextUtils;

import org.aspectj.lang.JoinPoint;

public class AspectUtils {
  public static Activity getActivity(JoinPoint joinPoint) {
    // getThis is null when the advised code runs in a static context, and the helper turns that
    // null into a miss.
    Activity activity = getActivity(joinPoint.getThis());
    if (activity != null) {
      return activity;
    }

    Activity activity2 = getActivity(joinPoint.getTarget());
    if (activity2 != null) {
      return activity2;
    }

    Object[] params = joinPoint.getArgs();
    int i = 0;
    int len = params.length;
    Object param;
    Activity activity3 = null;
    while (i < len) {
      param = params[i];
      activity3 = getActivity(param);
      if (activity3 != null) {
        return activity3;
      }
      i++;
    }
    // Reached only when no candidate resolved, for example an advised static method whose
    // arguments are plain strings.
    return BaseActivity.getTopActivity();
  }


  /**
   * get activity
   */
  private static Activity getActivity(Object obj) {
    if (obj == null) {
      return null;
    }

    if (obj instanceof Context) {
      return ContextUtils.findActivity((Context) obj);
    } else if (obj instanceof Fragment) {
      Fragment fragment = (Fragment) obj;
      // The fragment's own host activity is preferred, and its context is searched only when
      // getActivity returns null.
      FragmentActivity activity = fragment.getActivity();
      if (activity != null) {
        return activity;
      }
      return ContextUtils.findActivity(fragment.getContext());
    }
    return null;
  }
}
