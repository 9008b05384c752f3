/*
 * Routes clicks on home-feed items to screens and analytics. HomeFlowClickListener receives a
 * BusinessModel and its position, matches the lowercased action, starts the matching screen
 * through the held fragment, and for most actions records a "homeFlowLocationClick" event. The
 * shared flowName reference holds the current floor label. switch_tab, topic_info, course_info and
 * text overwrite it, while course_categories, train and userCourseTag fill it only when it is
 * blank, so the label reported depends on earlier clicks. After the match, an ad count is sent for
 * any action whose adsId is non-empty.
 */
package com.ixdalio.rx.fragment

import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.ixdalio.analytics.Analytics
import com.ixdalio.analytics.AnalyticsEvent
import com.ixdalio.planmodulekotlin.PlanModuleKotlin
import com.ixdalio.planmodulekotlin.activity.PlanListActivity
import com.ixdalio.rx.activity.CourseCategoryActivity
import com.ixdalio.rx.activity.CourseListActivity
import com.ixdalio.rx.activity.CourseModuleListActivity
import com.ixdalio.rx.activity.MagazineActivity
import com.ixdalio.rx.activity.TaoCourseInfoActivity
import com.ixdalio.rx.activity.TopicInfoActivity
import com.ixdalio.rx.activity.UserCategory
import com.ixdalio.rx.activity.WebActivity
import com.ixdalio.rx.message.MessageDetailActivity
import com.ixdalio.rx.network.ad.ApiAd
import com.ixdalio.rx.payment.Payment
import com.ixdalio.rx.tangrammodule.ClickListener
import com.ixdalio.rx.tangrammodule.model.BusinessModel
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.UserManager

import java.util.Locale

import kotlin.jvm.internal.Ref

import org.jetbrains.anko.internals.AnkoInternals

/**
 * flowName is a Ref.ObjectRef, so a label written here is seen by every holder of the same
 * reference; fragment supplies the context and startActivity for each navigation.
 */
class HomeFlowClickListener(val flowName: Ref.ObjectRef<String>,val fragment:TaoCourseHomeFragment) : ClickListener {
    override fun onClick(businessModel: BusinessModel, position: Int) {
        // The case labels are lowercase literals, and "userCourseTag" is lowered with the same
        // locale, so matching ignores case. An action with no matching label does nothing here,
        // but it still reaches the ad count below.
        when (businessModel.action.lowercase(Locale.getDefault())) {
            "switch_tab" -> {
                // The tab title becomes the floor label for later clicks. This event always sends
                // position 1 and flowName "-", ignoring the position argument.
                flowName.element=businessModel.title
                Analytics.getInstance().trackEvent("homeFlowLocationClick", AnalyticsEvent(event = mapOf(
                    "channelType_var" to "Android-guopei",
                    "floor_var" to businessModel.title,
                    "flowPosition_var" to 1,
                    "flowName_var" to "-"
                )))
            }

            "topic_info" -> {
                // fragment.activity!! throws if the fragment has no activity, and that happens
                // before the label update and the analytics call.
                fragment.startActivity(
                        Intent(fragment.activity!!, TopicInfoActivity::class.java)
                                .putExtra("topic_id", businessModel.business.data)
                                .putExtra("from","recommend|0")
                )
                // Topic clicks always replace the floor label with the item's parent title.
                flowName.element=businessModel.firstParentTitle
                Analytics.getInstance().trackEvent("homeFlowLocationClick", AnalyticsEvent(event = mapOf(
                    "channelType_var" to "Android-guopei",
                    "floor_var" to flowName.element,
                    "flowPosition_var" to position,
                    "flowName_var" to businessModel.title
                )))
            }
            "course_categories" -> {
                // The data value "6131" goes to trainAction instead of the course list, and no
                // analytics event is recorded on that path.
                when (businessModel.business.data) {
                    "6131" -> {
                        trainAction()
                    }
                    else -> {
                        val intent = Intent()
                        intent.setClass(fragment.activity!!, CourseListActivity::class.java)
                        intent.putExtra("CategoryId", businessModel.business.data)
                        intent.putExtra("CategoryName", businessModel.title)
                        intent.putExtra("from","recommend|0")
                        fragment.startActivity(intent)
                        // Both branches do the same thing: the parent title is stored only when
                        // the label is blank, so a label already set, for example by switch_tab,
                        // is kept.
                        if (position==1&&flowName.element.isBlank()){
                            flowName.element=businessModel.firstParentTitle
                        }else if (flowName.element.isBlank()){
                            flowName.element=businessModel.firstParentTitle
                        }
                        Analytics.getInstance().trackEvent("homeFlowLocationClick", AnalyticsEvent(event = mapOf(
                            "channelType_var" to "Android-guopei",
                            "floor_var" to flowName.element,
                            "flowPosition_var" to position,
                            "flowName_var" to businessModel.title
                        )))
                    }
                }
            }
            "course_info" -> {

                // The fromPage extra carries the simple class name of TaoCourseHomeFragment.
                fragment.startActivity(
                    Intent(fragment.activity, TaoCourseInfoActivity::class.java)
                        .putExtra("course_id", businessModel.business.data)
                        .putExtra("from","recommend|0")
                        .putExtra("fromPage", TaoCourseHomeFragment::class.simpleName)
                )

                flowName.element=businessModel.firstParentTitle
                Analytics.getInstance().trackEvent("homeFlowLocationClick", AnalyticsEvent(event = mapOf(
                    "channelType_var" to "Android-guopei",
                    "floor_var" to flowName.element,
                    "flowPosition_var" to position,
                    "flowName_var" to businessModel.title
                )))
            }
            "external_url" -> {
                // login_name and user_id are appended unless the raw query string already contains
                // those texts. The test is a plain substring check, so a query such as
                // "x_user_id=1" counts as already having user_id.
                val uri = Uri.parse(businessModel.business.data)
                var uriBuilder = uri.buildUpon()
                if (uri.query?.contains("login_name") != true) {
                    uriBuilder.appendQueryParameter("login_name", UserManager.getLoginName(fragment.context))
                }
                if (uri.query?.contains("user_id") != true) {
                    uriBuilder.appendQueryParameter("user_id", UserManager.getUserId(fragment.context))
                }
                // A scheme is added only when the parsed data has none.
                if (uri.scheme == null) {
                    uriBuilder.scheme("http")
                }
                val targetUri = uriBuilder.build()

                // ACTION_VIEW hands the built URI to another app. No analytics event is tracked
                // for this action.
                fragment.startActivity(Intent(Intent.ACTION_VIEW).setData(targetUri))
            }
            "internal_url" -> {
                // This builds the URI the same way as external_url, but the result opens inside
                // WebActivity, passed as a string in the "Url" extra.
                val uri = Uri.parse(businessModel.business.data)
                var uriBuilder = uri.buildUpon()
                if (uri.query?.contains("login_name") != true) {
                    uriBuilder.appendQueryParameter("login_name", UserManager.getLoginName(fragment.context))
                }
                if (uri.query?.contains("user_id") != true) {
                    uriBuilder.appendQueryParameter("user_id", UserManager.getUserId(fragment.context))
                }
                if (uri.scheme == null) {
                    uriBuilder.scheme("http")
                }
                val targetUri = uriBuilder.build()
                fragment.startActivity(
                    Intent(fragment.activity, WebActivity::class.java).putExtra("Url", targetUri.toString())
                )
            }
            "train" -> {
                // trainAction may show only a toast, or nothing at all, yet the label update and
                // the event below still run.
                trainAction()
                if (position==1&&flowName.element.isBlank()){
                    flowName.element=businessModel.firstParentTitle
                }else if (flowName.element.isBlank()){
                    flowName.element=businessModel.firstParentTitle
                }
                Analytics.getInstance().trackEvent("homeFlowLocationClick", AnalyticsEvent(event = mapOf(
                    "channelType_var" to "Android-guopei",
                    "floor_var" to flowName.element,
                    "flowPosition_var" to position,
                    "flowName_var" to businessModel.title
                )))
            }
            "magazine" -> {
                // The magazine and more_categories actions only navigate and record no event.
                fragment.startActivity(Intent(fragment.activity, MagazineActivity::class.java))
            }
            "more_categories" -> {
                fragment.startActivity(Intent(fragment.context, CourseCategoryActivity::class.java))
            }
            "refresh" -> {

            }
            "more_module_data" -> {
                // The module id and title travel as the "ModuleId" and "ModuleName" extras.
                fragment.startActivity(
                    Intent(fragment.context, CourseModuleListActivity::class.java).also {
                        it.putExtra("ModuleId", businessModel.business.data)
                        it.putExtra("ModuleName", businessModel.title)
                    }
                )
            }
            "text" -> {
                // requireActivity throws if the fragment has no activity. The data is passed under
                // MessageDetailActivity.KEY_ID.
                AnkoInternals.internalStartActivity(
                    fragment.requireActivity(),
                    MessageDetailActivity::class.java,
                    arrayOf(MessageDetailActivity.KEY_ID to businessModel.business.data)
                )
                // Text items always overwrite the floor label with this fixed string instead of a
                // title from the model.
                flowName.element="公告"
                Analytics.getInstance().trackEvent("homeFlowLocationClick", AnalyticsEvent(event = mapOf(
                    "channelType_var" to "Android-guopei",
                    "floor_var" to flowName.element,
                    "flowPosition_var" to position,
                    "flowName_var" to businessModel.title
                )))
            }
            "order" -> {
                // Logged-out users get no action here, apart from the ad count below.
                if (UserManager.isLogin(fragment.context)) {
                    Payment.userOrder(fragment.context, UserManager.getLoginName(fragment.context))
                }
            }
            "userCourseTag".lowercase(Locale.getDefault()) -> {
                UserCategory.openShowUserCategory(fragment.context)

                // As in course_categories, the parent title is used only when no label is set yet.
                if (position==1&&flowName.element.isBlank()){
                    flowName.element=businessModel.firstParentTitle
                }else if (flowName.element.isBlank()){
                    flowName.element=businessModel.firstParentTitle
                }
                Analytics.getInstance().trackEvent("homeFlowLocationClick", AnalyticsEvent(event = mapOf(
                    "channelType_var" to "Android-guopei",
                    "floor_var" to flowName.element,
                    "flowPosition_var" to position,
                    "flowName_var" to businessModel.title
                )))

            }
        }

        // This runs after every branch, including unknown actions. TextUtils.isEmpty treats null
        // as empty, so a missing adsId skips the count.
        if (!TextUtils.isEmpty(businessModel.business.adsId)) {
            ApiAd.count(businessModel.business.adsId)
        }
    }


    /**
     * trainAction does nothing when the fragment has no activity or the user is not logged in.
     * Logged-in users who are not internal see a toast, and internal users are sent to the plan
     * list.
     */
    private fun trainAction() {
        fragment.activity?.apply {
            if (UserManager.isLogin(this))
                if (UserManager.isInternal(this)) {
                    // The listener is stored in PlanModuleKotlin's shared field before
                    // PlanListActivity starts, so it is already in place when the plan screen
                    // opens.
                    PlanModuleKotlin.adClickListener = TrainAdClickListener(this)
                    fragment.startActivity(Intent(this, PlanListActivity::class.java))
                } else {
                    ToastUtils.showToast(this, "您的账号为非培训账号.")
                }
        }
    }
}
