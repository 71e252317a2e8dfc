/*
 * Adapts a plain function into an Observer whose equality and hash follow the wrapped function.
 * Two adapters over the same lambda compare equal, and so does any Observer that is also a
 * FunctionAdapter with an equal delegate.
 */
package com.melrefen.airlines.ui.passenger

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * 通过指定观察者动作定义一个观察者.
 *
 * @param function 指定观察者动作
 */
private class ObserverAdapter<T>(val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

  override fun getFunctionDelegate(): Function<*> = function

  override fun equals(other: Any?) = when {
    other is Observer<*> && other is FunctionAdapter -> getFunctionDelegate() == other.getFunctionDelegate()
    else -> false
  }

  override fun hashCode() = getFunctionDelegate().hashCode()

  /**
   * 观察值变化，通知观察者.
   */
  override fun onChanged(t: T) = function(t)
}
