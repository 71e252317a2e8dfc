/*
 * Attaches an HnaApmNetworkInterceptor to an OkHttp client setup, given either a client builder
 * object or its interceptor list. addInterceptorToBuilder finds an add-interceptor method by
 * reflection and calls it. When no method is found, or the call fails, it appends to the list
 * returned by the builder's interceptors() method instead. insertToOkHttpClientBuilder appends
 * straight to a list it is handed, and skips this when an instance is already there. Exceptions
 * are caught, not rethrown, and are logged under Env.TAG while Env.DEBUG is on.
 */
package com.melrefen.apm.okhttp3

import android.util.Log

import com.melrefen.apm.core.network.HnaApmNetworkInterceptor

import java.lang.reflect.Method

import okhttp3.Interceptor

object OkHttpUtils {
  @JvmStatic
  fun addInterceptorToBuilder(okHttpClientBuilder: Any): Any {
    try {
      val builderClassName = okHttpClientBuilder.javaClass.name

      if (Env.DEBUG) {
        Log.d(Env.TAG, "直接向Builder添加拦截器: $builderClassName")
      }

      // 直接查找addInterceptor方法并添加
      val addInterceptorMethod = findAddInterceptorMethod(okHttpClientBuilder)
      // A found method gets a new interceptor; if the parameter type does not match, invoke throws
      // and the catch below runs the fallback.
      if (addInterceptorMethod != null) {
        val interceptor = HnaApmNetworkInterceptor()
        addInterceptorMethod.invoke(okHttpClientBuilder, interceptor)

        return okHttpClientBuilder
      } else {
        // 如果找不到方法，尝试列表方式
        addInterceptorAlternativeMethods(okHttpClientBuilder)
        return okHttpClientBuilder
      }
    } catch (e: Exception) {
      if (Env.DEBUG) {
        Log.d(Env.TAG, "直接添加拦截器失败: ${e.message}")
      }

      // 尝试列表方式作为回退
      try {
        addInterceptorAlternativeMethods(okHttpClientBuilder)
      } catch (ex: Exception) {
        if (Env.DEBUG) {
          Log.d(Env.TAG, "所有添加拦截器方法都失败: ${ex.message}")
        }
      }

      return okHttpClientBuilder
    }
  }

  @Suppress("UNCHECKED_CAST")
  private fun addInterceptorAlternativeMethods(okHttpClientBuilder: Any) {
    try {
      // 查找class中的获取拦截器列表方法
      val interceptorsMethod =
          okHttpClientBuilder.javaClass.methods.firstOrNull {
            it.name == "interceptors" && it.parameterCount == 0
          }

      if (interceptorsMethod != null) {
        // 获取拦截器列表
        val interceptors = interceptorsMethod.invoke(okHttpClientBuilder)

        // On the JVM this check matches any java.util.List, so a read-only list also passes it,
        // and its add throws UnsupportedOperationException, which the catch logs.
        if (interceptors is MutableList<*>) {
          (interceptors as MutableList<Any>).add(HnaApmNetworkInterceptor())
        }
      }
    } catch (e: Exception) {
      if (Env.DEBUG) {
        Log.d(Env.TAG, "通过列表添加拦截器失败: ${e.message}")
      }
    }
  }

  /**
   * Searches public methods, inherited ones included, and takes the first match in reflection
   * order, which the JVM does not fix.
   */
  private fun findAddInterceptorMethod(okHttpClientBuilder: Any): java.lang.reflect.Method? {
    // 查找所有可能的addInterceptor方法
    val methods = okHttpClientBuilder.javaClass.methods

    // 先查找名为addInterceptor的方法
    val exactMethod =
        methods.firstOrNull {
          it.name == "addInterceptor" &&
              it.parameterCount == 1 &&
              try {
                it.parameterTypes[0].name.contains("Interceptor")
              } catch (e: Exception) {
                false
              }
        }

    // The looser match takes any one-parameter method whose name contains addInterceptor, or both
    // add and Interceptor, such as addNetworkInterceptor.
    if (exactMethod != null) {
      return exactMethod
    }

    // 如果找不到精确方法，查找任何可能的拦截器添加方法
    return methods.firstOrNull {
      (it.name.contains("addInterceptor") ||
          it.name.contains("add") && it.name.contains("Interceptor")) && it.parameterCount == 1
    }
  }

  @JvmStatic
  fun insertToOkHttpClientBuilder(interceptors: MutableList<Interceptor>) {
    try {
      val interceptorNames = interceptors.map { it?.javaClass?.simpleName ?: "null" }

      if (Env.DEBUG) {
        Log.d(Env.TAG, "当前拦截器列表: $interceptorNames")
      }

      val hasHnaApmNetworkInterceptor =
          interceptors.any { it is com.melrefen.apm.core.network.HnaApmNetworkInterceptor }

      if (!hasHnaApmNetworkInterceptor) {
        interceptors.add(HnaApmNetworkInterceptor())

        if (Env.DEBUG) {
          val updatedNames = interceptors.map { it?.javaClass?.simpleName ?: "null" }
          Log.d(Env.TAG, "添加后的拦截器列表: $updatedNames")
        }
      }
    } catch (e: Exception) {
      if (Env.DEBUG) {
        Log.d(Env.TAG, "添加 HnaApmNetworkInterceptor 时出错: ${e.message}")
        Log.d(Env.TAG, "错误堆栈: ${e.stackTraceToString()}")
      }

      // 尝试反射方式添加拦截器
      try {
        val interceptor = HnaApmNetworkInterceptor()
        // The fallback looks up add(Object), the erased signature of List.add, and calls it on the
        // same list.
        val addMethod = interceptors.javaClass.getMethod("add", Any::class.java)
        if (addMethod != null) {
          addMethod.invoke(interceptors, interceptor)
        }
      } catch (reflectEx: Exception) {
        if (Env.DEBUG) {
          Log.d(Env.TAG, "反射添加拦截器失败: ${reflectEx.message}")
        }
      }
    }
  }
}
