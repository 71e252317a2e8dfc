package com.melrefen.airlines.ui.flight.detail

import androidx.lifecycle.Observer

/**
 * 用于观察数据变化并执行动作。
 *
 * 这个类实现了`androidx.lifecycle.Observer`接口，允许使用lambda表达式来定义动作，
 * 当观察到的数据发生变化时执行该动作。
 *
 * @param T 观察数据的类型。
 * @param block 当数据变化时执行的动作，接收数据变化后的值作为参数。
 */
class FlightDetailObserver <T>(
    // 作为Lambda表达式传递给构造函数，定义了数据变化时要执行的动作
    private val block: (T) -> Unit
) : Observer<T> {

    /**
     * 当观察的数据发生变化时调用。
     * @param t 数据变化后的新值。
     */
    override fun onChanged(t: T) {
        // 执行定义的动作
        block(t)
    }
}
