/*
 * Around advice for onFailed on any class whose name ends in HttpRepo. An ApiThrowable first
 * argument goes to a lazily created CommonErrorHandler, along with the join point and the shared
 * listener list. The handler's result replaces onFailed's return. Any other failure returns
 * Boolean.FALSE. The advice never calls proceed, so onFailed's own body does not run.
 */
package com.zalnolia.melrefen.aspect;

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
  private static final RepoAspect INSTANCE = new RepoAspect();

  /**
   * The aspect's one instance, called from the woven onFailed of the repos (the member the aspect
   * compiler adds to a singleton aspect).
   */
  public static RepoAspect aspectOf() {
    return INSTANCE;
  }

  /**
   * Created on first use and reused, since the single aspect instance serves every repo.
   */
  private CommonErrorHandler mCommonHandleError;
  /**
   * The list is shared across all failures for as long as the aspect lives.
   */
  private List<LoginStatusListener> mLoginStatusListeners = new ArrayList<>();

  @Pointcut("execution(* *..*HttpRepo.onFailed(..))")
  public void onFailed() {
  }

  @Around("onFailed()")
  public Object aroundFailed(final ProceedingJoinPoint joinPoint) throws Throwable {
    // A null first argument fails the instanceof check and yields FALSE.
    Throwable throwable = (Throwable) joinPoint.getArgs()[0];
    if (throwable instanceof ApiThrowable) {
      ApiThrowable apiThrowable = (ApiThrowable) throwable;
      if (mCommonHandleError == null) {
        mCommonHandleError = new CommonErrorHandler();
      }
      return mCommonHandleError.handle(apiThrowable, joinPoint, mLoginStatusListeners);
    }
    return Boolean.FALSE;
  }
}
