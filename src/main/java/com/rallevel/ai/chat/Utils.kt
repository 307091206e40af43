/*
 * Reports whether the device's active network is connected; with no active network at all it
 * answers false.
 */
package com.rallevel.ai.chat

import android.content.Context
import android.net.ConnectivityManager

object Utils {

    fun isNetworkAvailable(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
