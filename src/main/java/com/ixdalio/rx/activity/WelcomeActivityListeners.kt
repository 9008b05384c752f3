/*
 * Callbacks used during app start. The config sync saves the returned token with a timestamp and,
 * when started from the welcome screen, sends message 0 to WelcomeActivity.mHandler whether or not
 * the sync worked. The ad callbacks save ads to preferences and re-parse them, and the failure
 * callbacks only log. The protocol listener sends the same message once the terms are agreed.
 */
package com.ixdalio.rx.activity

import android.content.Context
import android.util.Log
import com.ixdalio.adsmodule.AdsUtil
import com.ixdalio.adsmodule.PreferenceUtils
import com.ixdalio.rx.dialog.ProtocolDialog
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.ad.AdModel
import com.ixdalio.rx.network.app.TokenModel

/** Keeps the token the sync returned, then (from the welcome screen) lets the start go on, synced or not. */
class WelcomeActivitySyncConfigListener(private val context: Context, private val versionCode: Int, private val fromWelcome: Boolean) :
    Network.OnResponseModelListener<TokenModel> {
    override fun onSuccess(model: TokenModel?) {
        model?.let {
            // The token is stamped with the current time in milliseconds before saving, so the
            // stored copy records when it was fetched.
            it.savetime = System.currentTimeMillis()
            com.ixdalio.rx.utils.PreferenceUtils(context).saveToken(it)
        }
        // Also reached with a null model, so the start goes on without a new token.
        goOn()
    }

    /**
     * A failure becomes one message; for example, status 500 with "busy" logs "500 busy" and then
     * goes on.
     */
    override fun onFailure(status: Int, message: String) = onError("$status $message")

    override fun onError(message: String) {
        Log.w("syncConfig", "version $versionCode: $message")
        goOn()
    }

    private fun goOn() {
        // Nothing is sent when mHandler is null, or when the sync was not started from the welcome
        // screen.
        if (fromWelcome) WelcomeActivity.mHandler?.sendEmptyMessage(0)
    }
}

/** Stores the full-screen and user-centre ads. */
class WelcomeActivityAdsCallback(private val preferences: PreferenceUtils) : (List<AdModel>) -> Unit {
    override fun invoke(ads: List<AdModel>) {
        preferences.saveAds(ads)
        // Re-parses after each save, so AdsUtil works from the ads just stored.
        AdsUtil.parseAdsDatas()
    }
}

/**
 * Logs the failure, tagged with the context's class name; nothing is retried.
 */
class WelcomeActivityAdFailureCallback(private val context: Context) : (String) -> Unit {
    override fun invoke(message: String) {
        Log.w("getAds", "${context.javaClass.simpleName}: $message")
    }
}

/** Stores the course categories' ads. */
class WelcomeActivityCategoryAdCallback(private val preferences: PreferenceUtils) : (List<AdModel>) -> Unit {
    override fun invoke(ads: List<AdModel>) {
        preferences.saveCategoryAds(ads)
        // Re-parses so the category ads just saved take effect.
        AdsUtil.parseAdsDatas()
    }
}

/**
 * A single shared instance, since it holds no state.
 */
object WelcomeActivityCategoryAdErrorCallback : (String) -> Unit {
    override fun invoke(message: String) {
        Log.w("categoryAd", message)
    }
}

/** The privacy terms were agreed: the start goes on. */
class WelcomeProtocolClickListener(private val activity: WelcomeActivity) : ProtocolDialog.ProtocolClickListener {
    override fun protocolClick() {
        // Skipped while the activity is finishing, so a closing screen does not carry the start
        // on.
        if (!activity.isFinishing) WelcomeActivity.mHandler?.sendEmptyMessage(0)
    }
}
