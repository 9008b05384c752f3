/*
 * Shows the signed-in user's profile page: a toolbar menu, the name and masked mobile number, the
 * avatar, counts for courses, classes, exams and messages, a service phone, and entries into the
 * related screens. Each time the page becomes visible, initData first renders whatever UserManager
 * has cached, then asks ApiUser.info for fresh data. A successful reply is stored in UserManager
 * before the page re-renders, because setUserInfo and updateInfo read login state and profile
 * fields from UserManager rather than from the reply. The service phone and the remedial-entry
 * check run in coroutines on the view lifecycle scope and apply their results on the main thread.
 */
package com.ixdalio.rx.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.ixdalio.mediakit.MediaKit
import com.ixdalio.qx.R
import com.ixdalio.questionbank.activity.PaperListActivity
import com.ixdalio.rx.activity.MyCourseActivity
import com.ixdalio.rx.activity.MyFavorActivity
import com.ixdalio.rx.activity.SettingActivity
import com.ixdalio.rx.activity.UserInfoSettingActivity
import com.ixdalio.rx.activity.WebActivity
import com.ixdalio.rx.activity.WelcomeActivity
import com.ixdalio.rx.base.KBaseFragment
import com.ixdalio.rx.config.Constants
import com.ixdalio.rx.message.MessageCenterActivity
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.cs.ApiCustomService
import com.ixdalio.rx.network.questionbank.PaperType
import com.ixdalio.rx.network.user.ApiRemedialService
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.network.user.UserModel
import com.ixdalio.rx.rongxueanalytics.RXAnalyties
import com.ixdalio.rx.utils.UserManager
import com.longsichao.app.rx.base.image.BaseImage
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.user_fragment_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.startActivity

/**
 * Acts as its own click listener only for the top user row; every other row gets a lambda listener
 * in updateInfo.
 */
class UserFragment : KBaseFragment(), View.OnClickListener {

    companion object {
        /**
         * Takes no arguments, so no bundle is set on the instance.
         */
        fun newInstance(): UserFragment {
            return UserFragment()
        }
    }

    /**
     * Returns null before the view is created or after it is destroyed, because view is null then.
     */
    fun getFragmentToolbar(): View? {
        return view?.findViewById(R.id.appbar)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.user_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Settings opens without any login check, while collect opens only for a logged-in user;
        // both branches return true, so a collect tap is consumed even when nothing opens.
        toolbar.inflateMenu(R.menu.menu_mine)
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_settings -> {
                    startActivity<SettingActivity>()
                    true
                }
                R.id.action_collect -> {
                    if (activity != null && UserManager.isLogin(activity!!)) {
                        startActivity<MyFavorActivity>()
                    }
                    true
                }
                else -> false
            }
        }

        // onResume later calls initData again through onFragmentVisibleChange, so the first
        // display runs the load sequence twice.
        initData()

        top_user_layout.setOnClickListener(this)
    }

    /**
     * The cached user is rendered immediately, and getUserInfo's reply replaces it when it
     * arrives; result carries only the cached userInfo, so updateInfo sets the counts only if
     * count is non-null.
     */
    private fun initData() {
        val result = UserModel()
        result.userInfo = context?.let { UserManager.getUser(it) }
        getUserInfo()
        setUserInfo()
        updateInfo(result)
        viewLifecycleOwner.lifecycleScope.launch {
            // Any failure becomes an empty string, so the phone text is cleared and
            // setupPhoneService receives "".
            val phone = try {
                ApiCustomService.servicePhone().phoneNumber
            } catch (e: Exception) {
                Log.w("UserFragment", "initData.servicePhone: " + e.localizedMessage)
                ""
            }
            withContext(Dispatchers.Main) {
                service_phone_tv.text = phone
                setupPhoneService(phone)
            }
        }
    }


    /**
     * Without a stored login name, no request is made. Each callback checks isAdded because the
     * reply can arrive after the fragment has been detached.
     */
    private fun getUserInfo() {
        val loginName = context?.let { UserManager.getLoginName(it) }
        if (!TextUtils.isEmpty(loginName)) {
            ApiUser.info(loginName,
                object : Network.OnResponseModelListener<UserModel> {
                    override fun onSuccess(item: UserModel?) {
                        if (this@UserFragment.isAdded) {
                            val ctx = this@UserFragment.context
                            if (ctx != null) {
                                if (item?.userInfo != null) {
                                    // The user must be saved here before setUserInfo runs, since
                                    // setUserInfo reads the name, mobile and avatar back from
                                    // UserManager.
                                    UserManager.setUser(ctx, item.userInfo!!)
                                }
                            }
                            setUserInfo()
                            updateInfo(item)
                        }
                    }

                    override fun onFailure(code: Int, message: String) {
                        if (this@UserFragment.isAdded) {
                            // Code 2 ends the session: it clears the stored user, broadcasts
                            // LOGOUT_ACTION and clears media progress, and setUserInfo then
                            // renders the logged-out state. The toast appears for every failure
                            // code.
                            if (code == 2) {
                                val ctx = context
                                if (ctx != null) {
                                    UserManager.clearUser(ctx)
                                    ctx.sendBroadcast(Intent(Constants.LOGOUT_ACTION))
                                }

                                // A failure here is only printed, so the logged-out UI still
                                // updates.
                                try {
                                    MediaKit.clearProgressRecord()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                setUserInfo()
                            }
                            val toast = Toast.makeText(
                                requireActivity(),
                                message, Toast.LENGTH_SHORT
                            )
                            toast.show()
                        }
                    }

                    override fun onError(error: String) {
                        if (this@UserFragment.isAdded) {
                            val toast = Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()
        onFragmentVisibleChange(true)
    }


    /**
     * Becoming visible reloads the data, fetches the ad and starts page tracking under the label
     * "我的"; onPause ends the tracking under the same label.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            initData()
            context?.let { WelcomeActivity.getAdByNet(it) }
            MobclickAgent.onPageStart("我的")
            RXAnalyties.onResume(this.getActivity(), "我的")
        }
    }

    private fun setUserInfo() {
        // With no login name, the view shows the login prompt and the default avatar, hides the
        // real name and remedial row, and blanks all four counts.
        if (TextUtils.isEmpty(context?.let { UserManager.getLoginName(it) })) {
            nick_name_tv.text = "快,点我登录";
            user_real_name.visibility = View.GONE
            user_avatar.setImageResource(R.drawable.user_default_avatar)
            remedial_layout.visibility = View.GONE
            for (count in listOf(course_count, class_count, down_count, message_count)) count.text = ""
        } else {
            var phone = context?.let { UserManager.getMobile(it) }
            // mask the middle digits of the mobile number
            if (phone != null && phone.length > 10) {
                // Length above 10 keeps digits 4-7 in range. Example: "13812345678" shows
                // "138****5678".
                phone = phone.replaceRange(3, 7, "****")
            }
            nick_name_tv.text = phone
            user_real_name.visibility = View.VISIBLE
            user_real_name.text = context?.let { UserManager.getRealName(it) }
            val avatar = context?.let { UserManager.getAvatarUrl(it) }
            BaseImage.setAvatar(avatar, user_avatar)
            // The remedial row is shown or hidden according to the remedial service's answer, so a
            // logged-in view runs this check from both setUserInfo and updateInfo.
            viewLifecycleOwner.lifecycleScope.launch {
                val isValid = try {
                    ApiRemedialService.validUser().toInt()
                } catch (e: Exception) {
                    Log.w("validUser", e)
                }
                withContext(Dispatchers.Main) {
                    // This job is tied to the view lifecycle, so it is cancelled with the view
                    // and never touches a destroyed view.
                    setupRemedialLayout(isValid)
                }
            }
        }
    }

    /**
     * Each count shows as the number followed by " >", so a course count of 3 becomes "3 >". Every
     * call reassigns the row listeners, replacing the earlier ones.
     */
    private fun updateInfo(item: UserModel?) {
        if (item != null && item.count != null) {
            // A count of zero or less shows nothing.
            if (item.count!!.course > 0) {
                course_count.text = item.count!!.course.toString() + " >"
            } else course_count.text = ""
            if (item.count!!.classNum > 0) {
                class_count.text = item.count!!.classNum.toString() + " >"
            } else class_count.text = ""
            if (item.count!!.examNum > 0) {
                down_count.text = item.count!!.examNum.toString() + " >"
            } else down_count.text = ""
            if (item.count!!.message > 0) {
                // The message count is wrapped in a red font tag, so 5 renders as a red " 5"
                // followed by " >".
                message_count.text =
                    Html.fromHtml("<font color=red> " + item.count!!.message.toString() + "</font>" + " >")
            } else message_count.text = ""
        }
        course_layout.setOnClickListener {
            if (UserManager.isLogin(it.context)) {
                it.context.startActivity<MyCourseActivity>()
            }
        }
        class_layout.setOnClickListener {
            if (UserManager.isLogin(it.context)) {
                // The page URL is Network.h5Url + "#/m/classList/" + userId + "/" + loginName; for
                // example, a userId of 42 and a login name of abc give "…#/m/classList/42/abc".
                it.context.startActivity<WebActivity>(
                    "Url" to (
                            Network.h5Url + "#/m/classList/"
                                    + UserManager.getUserId(it.context) + "/"
                                    + UserManager.getLoginName(it.context)
                            )
                )
            }
        }
        down_layout.setOnClickListener {
            if (UserManager.isLogin(it.context)) {
                // The fragment's context is cast to Activity because startPaperListActivity takes
                // an Activity; examLauncher(it) is passed through unchanged.
                PaperListActivity.startPaperListActivity(
                    context as Activity,
                    PaperType.Mock, examLauncher(it)
                )
            }
        }
        // Unlike the course, class and exam rows, the message and online-service rows open without
        // a login check.
        message_layout.setOnClickListener {
            it.context.startActivity<MessageCenterActivity>()
        }
        online_service_layout.setOnClickListener {
            it.context.startActivity<WebActivity>("Url" to Network.h5Url + "/h5/app/consultation.html?from=")
        }
        // This repeats setUserInfo's rule: with no login name the remedial row is hidden directly;
        // otherwise it waits for the service check.
        if (TextUtils.isEmpty(context?.let { UserManager.getLoginName(it) })) {
            remedial_layout.visibility = View.GONE
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                val isValid = try {
                    ApiRemedialService.validUser().toInt()
                } catch (e: Exception) {
                    Log.w("validUser", e)
                }
                withContext(Dispatchers.Main) {
                    setupRemedialLayout(isValid)
                }
            }
        }
    }

    /**
     * Closes the page tracking opened in onFragmentVisibleChange, so every resume and pause pair
     * is counted as one view.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("我的")
        RXAnalyties.onPuase(this.getActivity(), "我的")
    }

    /**
     * Nothing happens unless the user is logged in, and only top_user_layout is handled; it opens
     * the user info settings screen.
     */
    override fun onClick(v: View?) {
        if (context != null
            && UserManager.isLogin(context!!)
        ) {
            when (v) {
                top_user_layout -> {
                    context?.let {
                        it.startActivity<UserInfoSettingActivity>()
                    }
                }

            }
        }
    }


}
