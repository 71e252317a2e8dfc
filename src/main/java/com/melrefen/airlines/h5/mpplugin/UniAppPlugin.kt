package com.melrefen.airlines.h5.mpplugin

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.zalnolia.melrefen.IUniAppAidlInterface
import com.zalnolia.melrefen.IUniAppCallback

/**
 * The native module the mini-program runtime knows as "UniAppPlugin" (registered in
 * AppInitializer). It runs in the mini-program's process and hands each call (a JSON naming the
 * plugin, the action and its arguments) to the app's UniAppEventService, which runs the plugin in
 * the main process.
 */
class UniAppPlugin {

    @Volatile
    private var service: IUniAppAidlInterface? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = binder?.let { IUniAppAidlInterface.Stub.asInterface(it) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    /** Binds the event service; calls made before it is connected answer null. */
    fun bind(context: Context) {
        val intent = Intent().setClassName(context.packageName, SERVICE_CLASS)
        context.applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    /** A synchronous call; null when the service is not connected or the call failed. */
    fun handleEvent(json: String?): String? = try {
        service?.handleEvent(json)
    } catch (e: RemoteException) {
        null
    }

    /** An asynchronous call; false when it could not be handed to the service. */
    fun handleEventAsync(json: String?, openBackground: Boolean, callback: IUniAppCallback?): Boolean = try {
        service?.handleEventAsync(json, openBackground, callback) != null
    } catch (e: RemoteException) {
        false
    }

    private companion object {
        const val SERVICE_CLASS = "com.melrefen.airlines.service.UniAppEventService"
    }
}
