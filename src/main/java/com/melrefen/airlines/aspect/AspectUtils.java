/*
 * Resolves the Activity tied to an AspectJ join point by checking the advised object, then the
 * call target, then each argument in order, and returning the first Activity found. Contexts are
 * unwrapped with ContextUtils.findActivity, and fragments give their host activity or else their
 * context's activity. If nothing matches, the top activity tracked by BaseActivity is returned.
 */
package com.melrefen.airlines.aspect;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalnolia.hnairlib.component.BaseActivity;
import com.zalnolia.hnairlib.utils.ContextUtils;

import org.aspectj.lang.JoinPoint;

public class AspectUtils {
    public static Activity getActivity(JoinPoint joinPoint) {
        Activity ctx = getActivity(joinPoint.getThis());
        if (ctx != null) {
            return ctx;
        }

        ctx = getActivity(joinPoint.getTarget());
        if (ctx != null) {
            return ctx;
        }

        for (Object o : joinPoint.getArgs()) {
            ctx = getActivity(o);
            if (ctx != null) {
                return ctx;
            }
        }

        // Falls back to the top activity.
        return BaseActivity.getTopActivity();
    }


    private static Activity getActivity(Object o) {
        if (o instanceof Context) {
            return ContextUtils.findActivity((Context) o);
        } else if (o instanceof Fragment) {
            Fragment f = (Fragment) o;
            FragmentActivity a = f.getActivity();
            // getActivity() gives null when the fragment is not attached to a FragmentActivity, so
            // its context is tried instead.
            if (a == null) {
                return ContextUtils.findActivity(f.getContext());
            } else {
                return a;
            }
        } else {
            return null;
        }
    }
}
