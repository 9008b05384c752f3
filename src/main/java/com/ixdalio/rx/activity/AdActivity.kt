/*
 * Shows the first stored full-screen ad, or goes straight to MainActivity when there is none. A
 * three-second timer, the skip button and a tap on the ad all lead to toMain. toMain runs only
 * once, because of the isFinishing check, and cancels the timer.
 */
package com.ixdalio.rx.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixdalio.adsmodule.AdsUtil
import com.ixdalio.qx.R
import com.longsichao.app.rx.base.image.BaseImage

/**
 * 全屏广告：3 秒后或跳过时进入主页；点击广告先进入主页再打开广告的目标
 */
class AdActivity : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad)
        val ad = AdsUtil.getFullscreenAd().firstOrNull() ?: return toMain()
        BaseImage.showImage(ad.imageUrl, findViewById<ImageView>(R.id.ad_image))
        findViewById<ImageView>(R.id.ad_image).setOnClickListener {
            toMain()
            // Runs after toMain, so this activity is already finishing when the ad's target is
            // handled.
            WelcomeActivity.adClick(ad, this)
        }
        findViewById<TextView>(R.id.ad_skip).setOnClickListener { toMain() }
        handler.postDelayed({ toMain() }, 3000)
    }

    private fun toMain() {
        if (isFinishing) return
        handler.removeCallbacksAndMessages(null)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
