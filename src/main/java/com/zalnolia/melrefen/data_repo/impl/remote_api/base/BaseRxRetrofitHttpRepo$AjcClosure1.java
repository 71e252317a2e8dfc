/*
 * Packs a pending onFailed call of BaseRxRetrofitHttpRepo into an AspectJ around closure, so that
 * RepoAspect's advice can proceed into the original handler.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

//把join point 包装成closure，走切面之前需要先把这样的对象准备好，这是ajc编译器的规则
public class  BaseRxRetrofitHttpRepo$AjcClosure1 extends AroundClosure {
        public BaseRxRetrofitHttpRepo$AjcClosure1(Object[] objArr) {
          super(objArr);
        }

        /**
         * The state holds the repo, the throwable and the join point in that order. The boolean
         * result is boxed for the advice.
         */
        public Object run(Object[] objArr) {
          Object[] state = this.state;
          return Conversions.
                  booleanObject(BaseRxRetrofitHttpRepo.
                          onFailed_aroundBody0((BaseRxRetrofitHttpRepo) state[0],
                                  (Throwable) state[1], (JoinPoint) state[2]));
        }
      }
