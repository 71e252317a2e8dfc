package com.melrefen.airlines.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Whether the device has a network with internet access, as a LiveData that follows the system's
 * network callbacks while anything observes it.
 */
@Singleton
class NetworkChecker @Inject constructor(@ApplicationContext private val context: Context) {

    private val connectivity = ConnectivityLiveData()

    fun observeConnectivity(): LiveData<Boolean> = connectivity

    fun isConnected(): Boolean {
        val manager = connectivityManager() ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    private fun connectivityManager(): ConnectivityManager? =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private inner class ConnectivityLiveData : LiveData<Boolean>() {
        private val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                postValue(true)
            }

            override fun onLost(network: Network) {
                postValue(isConnected())
            }
        }

        override fun onActive() {
            value = isConnected()
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            runCatching { connectivityManager()?.registerNetworkCallback(request, callback) }
        }

        override fun onInactive() {
            runCatching { connectivityManager()?.unregisterNetworkCallback(callback) }
        }
    }
}
