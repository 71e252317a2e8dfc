/*
 * Forwards the launching intent's data URI to SplashActivity and never stays open itself.
 */
package com.melrefen.airlines.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * App Links 入口：仅在不是被带到前台时启动 SplashActivity（带上链接），随后直接 finish 且不播放切换动画。
 */
class AppLinksActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The masked value is zero unless the system set the flag, so a fresh launch starts the
        // splash screen.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT == 0) {
            startActivity(Intent(this, SplashActivity::class.java).setData(intent.data))
        }
        finish()
        overridePendingTransition(0, 0)
    }
}
