/*
 * Shows the splash layout for 500 ms, then starts MainActivity and finishes itself, so the back
 * button cannot return here.
 */
package com.rallevel.ai.chat

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {

    private val SPLASH_DELAY: Long = 500
    private var mDelayHandler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        mDelayHandler = Handler()
        mDelayHandler!!.postDelayed(mRunnable, SPLASH_DELAY)
    }

    private val mRunnable: Runnable = object : Runnable {
        override fun run() {
            // If the splash is already finishing, for example because the user left, MainActivity
            // is not launched.
            if (!isFinishing) {
                val mainIntent = Intent(applicationContext, MainActivity::class.java)
                startActivity(mainIntent)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mDelayHandler != null) {
            // This removes a pending launch, so a destroyed splash never starts MainActivity.
            mDelayHandler!!.removeCallbacks(mRunnable)
        }
    }
}
