package com.melrefen.airlines.common;

import com.melrefen.airlines.api.ApiInjector;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The shared handling of a server error that RepoAspect applies around a repo's onFailed: errors the
 * app's common handler deals with (see ApiInjector's ICommonHandleError) are consumed and the repo's
 * own onFailed is skipped; any other error goes on to the repo's own onFailed.
 */
public class CommonErrorHandler {

    /**
     * @param loginStatusListeners the aspect's pending login listeners (kept by the aspect)
     * @return TRUE when the common handler took the error, else what the repo's onFailed returns
     */
    public Object handle(ApiThrowable throwable, ProceedingJoinPoint joinPoint,
            List<?> loginStatusListeners) throws Throwable {
        if (ApiInjector.getCommonHandleError().handle(throwable)) {
            return Boolean.TRUE;
        }
        return joinPoint.proceed();
    }
}
