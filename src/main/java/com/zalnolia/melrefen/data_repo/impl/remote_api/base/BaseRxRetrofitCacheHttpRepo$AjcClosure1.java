/*
 * Packs a pending onFailed call of BaseRxRetrofitCacheHttpRepo into an AspectJ around closure, so
 * that RepoAspect's advice can run the original handler when it proceeds.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

//把join point 包装成closure，走切面之前需要先把这样的对象准备好，这是ajc编译器的规则
public class  BaseRxRetrofitCacheHttpRepo$AjcClosure1 extends AroundClosure {
        public BaseRxRetrofitCacheHttpRepo$AjcClosure1(Object[] objArr) {
          super(objArr);
        }

        /**
         * The state slots must stay in the order onFailed fills them: repo, throwable, join point.
         * The boolean result is boxed so the advice can return it as an Object.
         */
        public Object run(Object[] objArr) {
          Object[] state = this.state;
          return Conversions.
                  booleanObject(BaseRxRetrofitCacheHttpRepo.
                          onFailed_aroundBody0((BaseRxRetrofitCacheHttpRepo) state[0],
                                  (Throwable) state[1], (JoinPoint) state[2]));
        }
      }
