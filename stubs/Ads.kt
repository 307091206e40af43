// Stand-in for the Google Mobile Ads SDK, with no network: a loaded AdView shows a placeholder bar.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    fun initialize(context: Context, listener: OnInitializationCompleteListener) = listener.onInitializationComplete()
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    /**
     * Unlike the real SDK, requests no ad.
     */
    fun loadAd(request: AdRequest) {
        text = "Ad"
        setBackgroundColor(0xFFFFD54F.toInt())
    }

    fun pause() {}
    fun resume() {}
    fun destroy() {}
}
