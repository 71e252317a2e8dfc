package com.melrefen.airlines.common

import androidx.lifecycle.MutableLiveData

/**
 * A LiveData that loads its own value: the first time it gets an active observer while it holds no
 * value and no load is running, it calls [load]. The loader reports its progress with [setStatus];
 * a failed load leaves the value null, so the next activation or call loads again.
 */
abstract class LoadableLiveData<T> : MutableLiveData<T>() {

    var status: DataStatus? = null
        private set

    fun isLoading(): Boolean = status == DataStatus.Loading

    fun setStatus(status: DataStatus) {
        this.status = status
    }

    /** Starts loading the value; called when the data is first observed. */
    abstract fun load()

    override fun onActive() {
        super.onActive()
        if (value == null && !isLoading()) {
            load()
        }
    }
}
