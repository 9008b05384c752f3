/*
 * Splash screen that decides where to go after launch. Each onResume calls initSyncConfig, which
 * either posts a delayed message to the shared mHandler when the cached token is still fresh, or
 * syncs config with the server through ApiApp and its listener. The handler built in onCreate
 * opens AdActivity or MainActivity once the protocol is accepted for version 1026, and shows
 * ProtocolDialog otherwise. The companion also limits how often ads are fetched and routes ad
 * clicks by their type.
 */
package com.ixdalio.rx.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.ixdalio.adsmodule.AdsUtil
import com.ixdalio.qx.R
import com.ixdalio.rx.RxApplication
import com.ixdalio.rx.dialog.ProtocolDialog
import com.ixdalio.rx.network.ad.AdModel
import com.ixdalio.rx.network.ad.ApiAd
import com.ixdalio.rx.network.app.ApiApp
import com.ixdalio.rx.push.PushSetting
import com.ixdalio.rx.rongxueanalytics.RXAnalyties
import com.ixdalio.rx.utils.PkgTool
import com.ixdalio.rx.utils.PreferenceUtils
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.UserManager
import com.umeng.analytics.MobclickAgent

import java.util.Date

class WelcomeActivity : AppCompatActivity() {
    lateinit var context: Context
    companion object {
        private val TAG = "WelcomeActivity"
        /**
         * Set in onCreate and cleared in onDestroy, so the !! below needs a live WelcomeActivity
         * whenever fromWelcome is true.
         */
        var mHandler: Handler? = null

        /**
         * Epoch milliseconds of the last getAdByNet call that got past the one-minute check; at 0,
         * the first call always proceeds.
         */
        private var adTimestamp: Long = 0

        fun initSyncConfig(context: Context, fromWelcome: Boolean) {
            val token = PreferenceUtils(context).getToken()
            // The token's age is compared in whole seconds against token.expires. For example,
            // savetime 1000000 ms and now 1060000 ms give an age of 60, which is fresh if expires
            // is 3600. A null token goes straight to syncConfig.
            if (token != null && (Date().time / 1000 - token.savetime / 1000) < token.expires) {
                // When the call is not from this screen, a fresh token does nothing at all.
                if (fromWelcome)
                    mHandler!!.sendEmptyMessageDelayed(0, 1000)
            } else {
                syncConfig(context, fromWelcome)
            }

        }

        /**
         *  同步用户信息
         */
        private fun syncConfig(context: Context, fromWelcome: Boolean) {
            val channelName = PkgTool.getMetaValue(context, "UMENG_CHANNEL")
            val channelId = PushSetting().getChannelId(context)
            val userId = PushSetting().getUserId(context)
            // The 1026 passed here is the same number the handler compares with getLastVersion.
            ApiApp.syncConfig(
                context,
                UserManager.getLoginName(context),
                1026,
                channelName,
                channelId,
                userId,
                WelcomeActivitySyncConfigListener(context = context, versionCode = 1026, fromWelcome = fromWelcome)
            )
        }

        /**
         * 获取 图标 广告
         */
        fun getAdByNet(context: Context) {
            // Fetches run at most once per 60 seconds. Calls at 0 s and 30 s mean the second
            // returns early, and a call at 60 s goes ahead. The timestamp is set before the
            // requests, so a failed fetch still counts.
            if (System.currentTimeMillis() - adTimestamp < 60000)
                return
            adTimestamp = System.currentTimeMillis()
            //获取活动 广告
            val preferenceUtils = com.ixdalio.adsmodule.PreferenceUtils(context)
            // Activity ads and category ads are two separate requests, and both callbacks share
            // the same ads-module PreferenceUtils.
            ApiAd.getAds(
                WelcomeActivityAdsCallback(preferenceUtils),
                WelcomeActivityAdFailureCallback(context)
            )
            //获取附屏 广告
            val userId = UserManager.getUserId(context);
            val loginName = UserManager.getLoginName(context);
            ApiAd.categoryAd(userId, loginName,WelcomeActivityCategoryAdCallback(preferenceUtils), WelcomeActivityCategoryAdErrorCallback)

        }

        fun adClick(adEntity: AdModel, context: Context) {
            val type = adEntity.getType()
            // A blank type returns before the click count at the end. An unknown non-blank type
            // opens nothing but is still counted.
            if (type.isBlank()) {
                return
            }
            when (type) {
                "external_url" -> {
                    // Only external_url is wrapped in try. A malformed address or an intent no app
                    // can open shows a toast instead of throwing.
                    try {
                        // login_name is added as a query parameter to the ad's business data URL.
                        var uri = Uri.parse(adEntity.getBusinessData()).buildUpon().apply {
                            appendQueryParameter("login_name", UserManager.getLoginName(context));
                        }.build()
                        context.startActivity(Intent(Intent.ACTION_VIEW).setData(uri))
                    } catch (e: Exception) {
                        ToastUtils.showToast(context, "地址异常")
                    }
                }
                "internal_url" -> {
                    var uri = Uri.parse(adEntity.getBusinessData()).buildUpon().apply {
                        appendQueryParameter("login_name", UserManager.getLoginName(context));
                    }.build()
                    context.startActivity(
                        Intent(context, WebActivity::class.java).putExtra(
                            "Url",
                            uri.toString()
                        )
                    )
                }
                "category" -> {
                    var intent = Intent()
                    intent.setClass(context, CourseListActivity::class.java)
                    // For categories, the business data is used as the category id and the title
                    // as its display name.
                    intent.putExtra("CategoryId", adEntity.getBusinessData())
                    intent.putExtra("CategoryName", adEntity.getTitle())
                    intent.putExtra("from", "recommend|${adEntity.getLocation()}")
                    context.startActivity(intent)
                }
                "topic" -> {
                    context.startActivity(
                        Intent(context, TopicInfoActivity::class.java).putExtra(
                            "topic_id",
                            adEntity.getBusinessData()
                        ).putExtra("from", "recommend|${adEntity.getLocation()}")
                    )
                }
                "course", "course_package" -> {
                    context.startActivity(
                        Intent(
                            context,
                            TaoCourseInfoActivity::class.java
                        ).putExtra(
                            "course_id",
                            adEntity.getBusinessData()
                        ).putExtra("title", adEntity.getTitle())
                            .putExtra("fromPage", WelcomeActivity::class.simpleName).putExtra(
                            "from",
                            "recommend|${adEntity.getLocation()}"
                        )
                    )
                }
            }

            // The click is reported after navigation, and only for ads with a non-empty id.
            if (!TextUtils.isEmpty(adEntity.getId())) {
                ApiAd.count(adEntity.getId())
            }
        }
    }

    /**
     * True between onPause and onResume. The handler skips navigation while it is true, and the
     * next onResume schedules the check again.
     */
    private var isBackground = false
    private var protocolDialog: ProtocolDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        context = this
        RxApplication.isBack = false;

        mHandler = Handler {
            // Navigation needs both an accepted protocol and a stored last version of 1026; if
            // either is missing, the protocol dialog is shown.
            if (PreferenceUtils(context).getProtocol() && 1026 == PreferenceUtils(context).getLastVersion()) {
                if (!isBackground) {
                    // Full-screen ads come from AdsUtil data parsed in onCreate before any message
                    // can arrive.
                    if (AdsUtil.getFullscreenAd().size > 0) {
                        startActivity(Intent(context, AdActivity::class.java))
                        overridePendingTransition(R.anim.activity_enter, R.anim.activity_out)
                    } else {
                        startActivity(Intent(context, MainActivity::class.java))
                    }
                    finish()
                }
            } else {//显示隐私协议内容
                // The dialog is created only when none is showing, so repeated messages don't
                // stack dialogs.
                if (protocolDialog?.isShowing != true) {
                    protocolDialog = ProtocolDialog(context, WelcomeProtocolClickListener(this)).apply { showDialog() }
                }
            }
            true
        }
        AdsUtil.parseAdsDatas()
        getAdByNet(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending delayed messages are dropped so the handler cannot navigate after this activity
        // is destroyed.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    override fun onPause() {
        super.onPause()
        isBackground = true
        //--友盟--
        MobclickAgent.onPageEnd("欢迎页");
        //--融学--
        RXAnalyties.onPuase(this, "欢迎页")
    }

    override fun onResume() {
        super.onResume()
        // This resets quitTime and re-runs the token check on every return to this screen.
        RxApplication.quitTime = 0
        isBackground = false
        initSyncConfig(this, true)
        //--友盟--
        MobclickAgent.onPageStart("欢迎页");
        //--融学--
        RXAnalyties.onResume(this, "欢迎页")
    }
}
