/*
 * Intercepts onFailed on any class whose name ends in HttpRepo and treats its first argument as
 * the failure. ApiThrowable failures go to a lazily created CommonErrorHandler along with the join
 * point and this aspect's list of pending login listeners, and the handler's result is returned in
 * place of the method's. Other failures return FALSE without running the original onFailed.
 */
package com.melrefen.airlines.aspect;

import com.melrefen.airlines.common.CommonErrorHandler;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class RepoAspect {

    private CommonErrorHandler mCommonHandleError;
    private List<LoginStatusListener> mLoginStatusListeners = new ArrayList<>();

    @Around("onFailed()")
    public Object aroundFailed(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        Throwable throwable = (Throwable) args[0];
        if (throwable instanceof ApiThrowable) {
            ApiThrowable apiThrowable = (ApiThrowable) throwable;
            if (mCommonHandleError == null) mCommonHandleError = new CommonErrorHandler();
            return mCommonHandleError.handle(apiThrowable, joinPoint, mLoginStatusListeners);
        }
        return Boolean.FALSE;
    }

    @Pointcut("execution(* *..*HttpRepo.onFailed(..))")
    public void onFailed() {
    }
}
