/*
 * Shows the signed-in user's profile settings screen and sends changes to the avatar, gender and
 * active platform to the server. initViewData and initPlatform read profile data from UserManager
 * and fill the labels. onResume draws them again, so edits made on the nickname, signature,
 * mobile, account and ID card screens show when the user comes back. setupClick wires each row:
 * some rows open other activities, while the avatar, gender and platform rows call ApiUser
 * directly and store the returned user through UserManager.setUser on success. Page-view tracking
 * starts in onResume and ends in onPause under the same page name.
 */
package com.ixdalio.rx.activity

import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts

import com.ixdalio.analytics.Analytics
import com.ixdalio.analytics.AnalyticsEvent
import com.ixdalio.qx.R
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.config.Constants
import com.ixdalio.rx.fragment.UserFragment
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.network.user.UserModel
import com.ixdalio.rx.rongxueanalytics.RXAnalyties
import com.ixdalio.rx.utils.NetUtil
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.Tool
import com.ixdalio.rx.utils.UserManager
import com.ixdalio.rx.view.RoundImageView
import com.ixdalio.rx.view.SelectGenderView
import com.ixdalio.rx.view.SelectPlatformView
import com.longsichao.app.rx.base.image.BaseImage
import com.umeng.analytics.MobclickAgent

class UserInfoSettingActivity : BaseActivity() {
    /**
     * Preselection handed to SelectGenderView; it is recomputed from the gender label each time
     * that row is tapped, so it follows the label rather than the stored user.
     */
    internal var gender = 0
    /**
     * Platform list cached by initPlatform and passed to SelectPlatformView; it stays null until
     * initPlatform runs, which happens only when a login name is stored.
     */
    private var platforms: List<UserModel.PlatformIdsModel>? = null
    /**
     * Platform id treated as active; initPlatform sets it from UserManager, and it is replaced as
     * soon as the user picks another platform, before the server answers.
     */
    private var curPlatformId: String? = null
    private var bitmap: Bitmap? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_userinfo_setting
    }

    override fun initTitleBar() {}
    override fun initSubView() {}
    override fun initData() {
        commonTitleTv?.text = "个人中心"
        // An empty login name counts as signed out: a toast and the default avatar are shown and
        // no labels are filled. setupClick still runs, but each handler checks UserManager.isLogin
        // again.
        if (TextUtils.isEmpty(UserManager.getLoginName(context))) {
            ToastUtils.showToast(context, getString(R.string.userinfo_is_null_lable))
            findViewById<RoundImageView>(R.id.user_header_image).setBackgroundResource(R.drawable.user_default_avatar)
        } else {
            initViewData()
            initPlatform()
        }
        setupClick()
    }

    private fun initViewData() {
        if (bitmap != null) {
            findViewById<RoundImageView>(R.id.user_header_image).setImageBitmap(bitmap)
        }
        // setAvatar runs even when a bitmap was applied just above, so the avatar loaded from the
        // stored URL is drawn over it.
        BaseImage.setAvatar(UserManager.getAvatarUrl(context), findViewById<RoundImageView>(R.id.user_header_image))
        findViewById<TextView>(R.id.nickname_label).text =
            Tool.getStringButNum(UserManager.getNickName(context))
        // Compared with true so that a null result falls through to the mobile branch.
        if (UserManager.isInternal(context) == true) {
            findViewById<TextView>(R.id.username_label).text =
                UserManager.getLoginName(context)
        } else {
            findViewById<TextView>(R.id.username_label).text =
                UserManager.getMobile(context)
        }
        findViewById<TextView>(R.id.sex_label).text =
            Tool.getStringButNum(Tool.getUserGender(UserManager.getSex(context)))
        findViewById<TextView>(R.id.signtitle_label).text =
            Tool.getStringButNum(UserManager.getSignature(context))
        findViewById<TextView>(R.id.mobile_label).text =
            Tool.getStringButNum(UserManager.getMobile(context))

        val user = UserManager.getUser(this)
        val accountList = user.accountList
        // The switch-account row is hidden when the account list is null or empty; no path here
        // sets it back to visible, so once hidden it stays hidden for this activity even if a
        // later onResume finds accounts.
        if (accountList == null || accountList.isEmpty()) {
            findViewById<RelativeLayout>(R.id.sub_service_account).visibility = View.GONE
        }

        val idCardFrontImg = UserManager.getIdCardFrontImageUrl(context).length
        // The uploaded status needs both the front and back image URLs; otherwise it is not uploaded.
        if (idCardFrontImg > 0 && UserManager.getIdCardBackImageUrl(context).isNotEmpty()) {
            findViewById<TextView>(R.id.sub_id_card_status).text = getText(R.string.uploaded)

        } else findViewById<TextView>(R.id.sub_id_card_status).text = getText(R.string.not_upload)
    }

    private fun initPlatform() {
        platforms = UserManager.getPlatform(context)
        // The row is hidden first so every call, including repeat calls from onResume, starts
        // hidden and shows it only when there is a real choice; one platform or none keeps it
        // hidden.
        findViewById<RelativeLayout>(R.id.sub_service_platform).visibility = View.GONE
        if (platforms != null && platforms!!.size > 1) {
            findViewById<RelativeLayout>(R.id.sub_service_platform).visibility = View.VISIBLE
            curPlatformId = UserManager.getActivePlatform(context)
            var platformName: String? = null
            // The loop keeps the name of the last matching entry. With platforms a and b and
            // active id b, the label shows b's name; if no entry matches, the label is set to null
            // and shows no text.
            for (model in platforms!!) {
                if (curPlatformId == model.platformId) {
                    platformName = model.platformName
                }
            }
            findViewById<TextView>(R.id.platform_label).text = platformName
        }
    }

    private fun setupClick() {
        findViewById<RelativeLayout>(R.id.sub_service_user).setOnClickListener {
            if (UserManager.isLogin(context)) {
                // Only the first chosen image is uploaded; an empty result is only logged.
                BaseImage.openGalleryForAvatar(context) {
                    if (it.isNotEmpty()) {
                        updateAvatar(it[0])
                    } else {
                        Log.d(TAG, "OnImageResult: no result")
                    }
                }
            }
        }

        // registerForActivityResult must be called before the activity reaches STARTED or it
        // throws IllegalStateException, so this registration has to stay on the setup path and not
        // move into onResume or a click handler.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // 17 is the result code the ID card upload page returns
            if (it.resultCode == 17) {
                val intent = it.data
                if (intent != null) {
                    // A missing extra reads as false, so the row shows not uploaded. Any other
                    // result code, or a null data intent, leaves the row unchanged.
                    if (intent.getBooleanExtra("upload", false)) {
                        findViewById<TextView>(R.id.sub_id_card_status).text =
                            getText(R.string.uploaded)
                    } else {
                        findViewById<TextView>(R.id.sub_id_card_status).text =
                            getText(R.string.not_upload)
                    }
                }
            }
        }

        findViewById<RelativeLayout>(R.id.sub_id_card).setOnClickListener {
            launcher.launch(Intent(this, UploadIdCardActivity::class.java))
        }

        findViewById<RelativeLayout>(R.id.sub_service_nickname).setOnClickListener {
            if (UserManager.isLogin(context)) {
                jumpChangeActivity(Constants.USER_CHANGE_NICKNAME)
            }
        }
        findViewById<RelativeLayout>(R.id.sub_service_platform).setOnClickListener {
            if (UserManager.isLogin(context)) {
                // The callback changes the label and curPlatformId before switchPlatform sends its
                // request; a failed request only shows a toast and the new label stays.
                val selectPlatformView = SelectPlatformView(
                    this, curPlatformId, platforms
                ) { platformName, platformId ->
                    findViewById<TextView>(R.id.platform_label).text = platformName
                    curPlatformId = platformId
                    switchPlatform(platformId)
                }
                selectPlatformView.show()
            }
        }
        findViewById<RelativeLayout>(R.id.sub_service_sex).setOnClickListener {
            if (UserManager.isLogin(context)) {
                // The current label text, not the stored sex, decides which option the dialog
                // opens with.
                gender = Tool.getUserGenderRes(findViewById<TextView>(R.id.sex_label).text.toString())

                val selectGenderView =
                    SelectGenderView(
                        this, gender,
                        object : SelectGenderView.OnGenderChangeListener {
                            override fun onGenderChange(sex: String) {
                                // The label changes before requestChange is sent; on failure or
                                // with no network only a toast appears and the label keeps the new
                                // value.
                                findViewById<TextView>(R.id.sex_label).text = sex
                                requestChange(sex)
                            }
                        }
                    )
                selectGenderView.show()
            }
        }
        findViewById<RelativeLayout>(R.id.sub_service_signtitle).setOnClickListener {
            if (UserManager.isLogin(context)) {
                jumpChangeActivity(Constants.USER_CHANGE_SIGN)
            }
        }
        findViewById<RelativeLayout>(R.id.sub_service_mobile).setOnClickListener {
            if (UserManager.isLogin(context)) {
                val intent = Intent(this, MobileChangeActivity::class.java)
                startActivity(intent)
            }
        }

        findViewById<RelativeLayout>(R.id.sub_service_account).setOnClickListener {
            if (UserManager.isLogin(context)) {
                val intent = Intent(this, SwitchAccountActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the end calls in onPause under the same PAGE_NAME.
        MobclickAgent.onPageStart(PAGE_NAME)
        RXAnalyties.onResume(this, PAGE_NAME)
        // Redrawn on every resume so values stored by other screens or by server replies appear;
        // on first launch initData has already filled the labels, so they are drawn a second time.
        if (!TextUtils.isEmpty(UserManager.getLoginName(context))) {
            BaseImage.setAvatar(
                UserManager.getAvatarUrl(context),
                findViewById<RoundImageView>(R.id.user_header_image)
            )
            initViewData()
            initPlatform()
        }
        // Sent on every resume, with the simple name of UserFragment as the source page.
        Analytics.getInstance().trackEvent(
            "personalCenterPageView", AnalyticsEvent(
                event = mapOf("sourcePage_var" to UserFragment::class.simpleName)
            )
        )
    }

    override fun onPause() {
        super.onPause()
        // Must stay paired with the start calls in onResume, using the same PAGE_NAME.
        MobclickAgent.onPageEnd(PAGE_NAME)
        RXAnalyties.onPuase(this, PAGE_NAME)
    }
    /**
     * 跳转到编辑页面
     * @param type 跳转进去的类型
     */
    private fun jumpChangeActivity(type: Int) {
        // Login is checked here as well as in the click handlers; the type goes in the changeType
        // extra, and the callers here pass Constants.USER_CHANGE_NICKNAME or USER_CHANGE_SIGN.
        if (UserManager.isLogin(context)) {
            val intent = Intent(this, UserInfoChanegActivity::class.java)
            intent.putExtra("changeType", type)
            startActivity(intent)
        }
    }

    private fun updateAvatar(avatar: String) {
        // The progress bar is hidden in all three callbacks, so every outcome clears it.
        findViewById<ProgressBar>(R.id.user_header_pb).visibility = View.VISIBLE
        ApiUser.updateAvatar(UserManager.getLoginName(context), avatar,
            object : Network.OnResponseModelListener<UserModel.UserInfoModel> {
                override fun onSuccess(model: UserModel.UserInfoModel?) {
                    findViewById<ProgressBar>(R.id.user_header_pb).visibility = View.GONE
                    // A null model skips storing, but initViewData still redraws from the
                    // previously stored user.
                    if (model != null) {
                        UserManager.setUser(context, model)
                    }
                    // The avatar and labels are drawn again from the stored user.
                    initViewData()
                }

                override fun onFailure(status: Int, message: String) {
                    Log.d(TAG, "onFailure: $status $message")
                    findViewById<ProgressBar>(R.id.user_header_pb).visibility = View.GONE
                    ToastUtils.showToast(context, message)
                }

                override fun onError(message: String) {
                    Log.d(TAG, "onError: $message")
                    findViewById<ProgressBar>(R.id.user_header_pb).visibility = View.GONE
                    ToastUtils.showToast(context, message)
                }
            })
    }

    internal fun requestChange(sex: String) {
        // Only an exact match with the literal gives "M"; any other label text, including an empty
        // one, is sent as "F".
        val sexCode = if (Tool.isTwoStringEqual("男", sex)) {
            "M"
        } else {
            "F"
        }
        // The network check comes before showLoading, so when offline the loader never appears and
        // only the toast shows.
        if (NetUtil.isNetworkAvalibleService(context)) {
            showLoading()
            ApiUser.updateSex(
                UserManager.getLoginName(context), sexCode,
                object : Network.OnResponseModelListener<UserModel.UserInfoModel> {
                    override fun onSuccess(model: UserModel.UserInfoModel?) {
                        hideLoading()
                        if (model != null) {
                            UserManager.setUser(context, model)
                        }
                    }

                    override fun onFailure(status: Int, message: String) {
                        Log.d(TAG, "onFailure: $status $message")
                        hideLoading()
                        ToastUtils.showToast(context, message)
                    }

                    override fun onError(message: String) {
                        Log.d(TAG, "onError: $message")
                        hideLoading()
                        ToastUtils.showToast(context, message)
                    }
                })
        } else {
            ToastUtils.showToast(context, R.string.net_unavailable)
        }
    }

    private fun switchPlatform(platformId: String) {
        // No loading indicator is shown here. When offline, nothing is sent, yet the label and
        // curPlatformId already hold the new choice.
        if (NetUtil.isNetworkAvalibleService(context)) {
            ApiUser.updatePlatform(UserManager.getLoginName(context), platformId,
                object : Network.OnResponseModelListener<UserModel.UserInfoModel> {
                    override fun onSuccess(model: UserModel.UserInfoModel?) {
                        if (model != null) {
                            UserManager.setUser(context, model)
                        }
                    }

                    override fun onFailure(status: Int, message: String) {
                        Log.d(TAG, "onFailure: $status $message")
                        ToastUtils.showToast(context, message)
                    }

                    override fun onError(message: String) {
                        Log.d(TAG, "onError: $message")
                        ToastUtils.showToast(context, message)
                    }
                })
        } else {
            ToastUtils.showToast(context, R.string.net_unavailable)
        }
    }

    /**
     * TAG labels the Log.d calls; PAGE_NAME is shared by both analytics start/end pairs.
     */
    companion object {
        private const val TAG = "UserInfoSettingActivity"
        private const val PAGE_NAME = "个人信息设置页"
    }
}
