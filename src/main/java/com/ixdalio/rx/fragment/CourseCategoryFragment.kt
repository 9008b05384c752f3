/*
 * Shows a two-pane course category browser: a vertical list of main categories on the left and a
 * two-column grid of their sub-categories on the right. getCourseCategory loads the tree and fills
 * the two shared lists that both adapters read, then selects the first main category and shows its
 * ad. Tapping a main category swaps the grid contents and ad, while tapping a sub-category opens
 * the course list or the training plan screen. Analytics events are sent from both click handlers,
 * and page start and end are reported in onResume and onPause.
 */
package com.ixdalio.rx.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdalio.adsmodule.AdsUtil
import com.ixdalio.analytics.Analytics
import com.ixdalio.analytics.AnalyticsEvent
import com.ixdalio.planmodulekotlin.PlanModuleKotlin
import com.ixdalio.planmodulekotlin.activity.PlanListActivity
import com.ixdalio.qx.R
import com.ixdalio.rx.activity.CourseListActivity
import com.ixdalio.rx.activity.CourseSearchActivity
import com.ixdalio.rx.activity.WelcomeActivity
import com.ixdalio.rx.adapter.CourseCategoryAdapter
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.ad.AdModel
import com.ixdalio.rx.network.course.ApiCourse
import com.ixdalio.rx.network.course.CourseCategoryModel.ListModel
import com.ixdalio.rx.rongxueanalytics.RXAnalyties
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.UserManager
import com.google.android.material.snackbar.Snackbar
import com.longsichao.app.rx.base.image.BaseImage
import com.umeng.analytics.MobclickAgent

class CourseCategoryFragment : Fragment() {

    /**
     * Created in onViewCreated and rebuilt each time the view is recreated; network callbacks
     * reach it through the safe call.
     */
    private var mainListAdapter: CourseCategoryAdapter? = null
    private var subListAdapter: CourseCategoryAdapter? = null
    private var subListItemMargin = 0
    /**
     * Passed by reference to mainListAdapter, so it is cleared and refilled in place and then
     * notified, never reassigned. Being an instance field, it outlives the view, which lets the
     * check before loading skip a second fetch.
     */
    private val mainCategories = ArrayList<ListModel>()
    /**
     * Shared with subListAdapter in the same way; it holds the sub list of whichever main category
     * was last selected.
     */
    private val subCategories = ArrayList<ListModel>()
    private var selectedMainCategory: ListModel? = null
    /**
     * Set by showAd and read by the ad image click handler, so a click always acts on the last ad
     * shown.
     */
    private var currentAd: AdModel? = null
    /**
     * Name sent as the first-level category in analytics. It stays empty until a load succeeds or
     * a main category is tapped.
     */
    private var firstLevelCategory = ""

    companion object {
        @JvmStatic
        fun newInstance(): CourseCategoryFragment {
            return CourseCategoryFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_course_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.toolbar_action_search).setOnClickListener {
            startActivity(Intent(context, CourseSearchActivity::class.java))
        }
        // Read once here and captured by the grid's item decoration.
        subListItemMargin = resources.getDimensionPixelSize(R.dimen.course_list_category_item_margin)
        /* 初始化控制 */
        val llm = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.course_category_list).layoutManager = llm
        val decoration = DividerItemDecoration(context, llm.orientation)
        // The custom divider is applied only when a context exists and the drawable resolves;
        // otherwise the decoration keeps its default drawable.
        val divider = context?.let { ContextCompat.getDrawable(it, R.drawable.base_standard_shape_item_divider) }
        if (divider != null) {
            decoration.setDrawable(divider)
        }
        view.findViewById<RecyclerView>(R.id.course_category_list).addItemDecoration(decoration)
        mainListAdapter = CourseCategoryAdapter(1, mainCategories) { position: Int ->
            val main = mainCategories[position]
            // Recorded before the branch, so analytics and later sub-category taps use this
            // category.
            selectedMainCategory = main
            if (main != null) {
                val subs = main.list
                if (subs != null && !subs.isEmpty()) {//有二级内容
                    subCategories.clear()
                    subCategories.addAll(subs)
                    subListAdapter?.notifyDataSetChanged()
                    view.findViewById<RecyclerView>(R.id.course_category_sub_list).visibility = View.VISIBLE
                } else {
                    // Reached only when the tapped category has no sub list. This opens its course
                    // list directly and hides the grid.
                    val intent = Intent(context, CourseListActivity::class.java)
                    intent.putExtra("CategoryId", main.id)
                    intent.putExtra("CategoryName", main.name)
                    startActivity(intent)
                    view.findViewById<RecyclerView>(R.id.course_category_sub_list).visibility = View.GONE
                }
            }
            // Ads are paired with main categories by index: tapping row 2 shows
            // AdsUtil.courseCategoryAd[2], or hides the image if fewer than 3 ads exist.
            this.showAd(position)

            /* 埋点start */
            if (null != selectedMainCategory) {
                firstLevelCategory = selectedMainCategory!!.name
                Analytics.getInstance().trackEvent("classificationClick", AnalyticsEvent(event = mapOf(
                    "firstCategory_var" to if (firstLevelCategory.isBlank()) "-" else (firstLevelCategory ?: "-"),
                    "secondCategory_var" to if ("".isBlank()) "-" else "" ?: "-")))
            }
            /* 埋点end */
        }
        mainListAdapter!!.setCheckable(true)
        view.findViewById<RecyclerView>(R.id.course_category_list).adapter = mainListAdapter
        /* 初始化右侧控制 */
        // 第二栏使用GridLayoutManager
        view.findViewById<RecyclerView>(R.id.course_category_sub_list).layoutManager = GridLayoutManager(context, 2)
        subListAdapter = CourseCategoryAdapter(2, subCategories) { position: Int ->
            val model = subCategories[position]
            // 培训行动
            if ("6131" == model.id) {
                trainAction()
            } else {
                val intent = Intent(context, CourseListActivity::class.java)
                intent.putExtra("CategoryId", model.id)
                intent.putExtra("CategoryName", model.name)
                startActivity(intent)
            }

            /* 埋点start */
            if (firstLevelCategory.isBlank()) {
                // No event is sent until firstLevelCategory has been filled by a load or a
                // main-category tap.
                return@CourseCategoryAdapter
            }
            if (null != selectedMainCategory) {
                firstLevelCategory = selectedMainCategory!!.name
                Analytics.getInstance().trackEvent("classificationClick", AnalyticsEvent(event = mapOf(
                    "firstCategory_var" to if (firstLevelCategory.isBlank()) "-" else (firstLevelCategory ?: "-"),
                    "secondCategory_var" to if (model.name == null || model.name.isBlank()) "-" else model.name)))
            }
            /* 埋点end */
        }
        view.findViewById<RecyclerView>(R.id.course_category_sub_list).adapter = subListAdapter
        view.findViewById<RecyclerView>(R.id.course_category_sub_list).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Every cell gets the margin on all four sides, so with an 8 px margin two
                // neighbouring cells sit 16 px apart and edge cells sit 8 px from the border.
                outRect.set(subListItemMargin, subListItemMargin, subListItemMargin, subListItemMargin)
            }
        })

        // The tips view doubles as the retry button after an empty or failed load.
        view.findViewById<TextView>(R.id.no_data_tips).setOnClickListener {
            getCourseCategory()
        }
        view.findViewById<ImageView>(R.id.course_category_ad).setOnClickListener {
            val ad = currentAd
            val ctx = context
            if (ad != null && ctx != null) {
                WelcomeActivity.adClick(ad, ctx)
            }
        }
        // When the view is recreated for a fragment that already loaded, the kept list is shown
        // again instead of being refetched.
        if (mainCategories.isEmpty()) {//不重复加载
            getCourseCategory()
        }
    }

    /**
     * Returns null before onCreateView or after the view is destroyed.
     */
    fun getFragmentToolbar(): View? {
        return view?.findViewById(R.id.toolbar);
    }

    //培训行动
    private fun trainAction() {
        val activity = activity
        // A user who is not logged in gets no feedback; the tap just does nothing.
        if (activity == null || !UserManager.isLogin(activity)) {
            return
        }
        if (!UserManager.isInternal(activity)) {
            ToastUtils.showToast(activity, "您的账号为非培训账号.")
            return
        }
        //设置培训行动点击事件
        PlanModuleKotlin.adClickListener = TrainActionListener(activity)
        //开始培训行动页面
        val intent = Intent(activity, PlanListActivity::class.java)
        // The listener is stored on the shared PlanModuleKotlin object before the activity starts,
        // so the plan screen finds it already set.
        startActivity(intent)
    }

    /**
     * Toggles between the category panes and the no-data tips. The tips text always ends with a
     * retry prompt line, even when tips is empty.
     */
    private fun showList(isShow: Boolean, tips: String = "") {
        view!!.findViewById<RecyclerView>(R.id.course_category_list).visibility = if (isShow) View.VISIBLE else View.GONE
        view!!.findViewById<RecyclerView>(R.id.course_category_sub_list).visibility = if (isShow) View.VISIBLE else View.GONE
        view!!.findViewById<TextView>(R.id.course_category_list_label).visibility = if (isShow) View.VISIBLE else View.GONE
        view!!.findViewById<TextView>(R.id.no_data_tips).visibility = if (isShow) View.GONE else View.VISIBLE
        view!!.findViewById<TextView>(R.id.no_data_tips).text = "$tips\n点击重试"
    }

    private fun showAd(position: Int) {
        val count = AdsUtil.courseCategoryAd.size
        // An out-of-range position hides the image but leaves currentAd at its previous value.
        if (position < 0 || position >= count) {
            view!!.findViewById<ImageView>(R.id.course_category_ad).visibility = View.GONE
        } else {
            currentAd = AdsUtil.courseCategoryAd[position]
            view!!.findViewById<ImageView>(R.id.course_category_ad).visibility = View.VISIBLE
            currentAd?.let {
                BaseImage.showRoundImage(it.imageUrl, view!!.findViewById<ImageView>(R.id.course_category_ad))
            }
        }
    }


    private fun getCourseCategory() {
        // Falls back to an empty login name when the fragment has no context.
        ApiCourse.category(context?.let { UserManager.getLoginName(it) } ?: "", object : Network.OnResponseListListener<ListModel> {
            override fun onSuccess(list: List<ListModel>?) {
                // A reply that comes after the view is gone is dropped; a new view asks again.
                if (view == null) return
                if (list == null || list.isEmpty()) {
                    showList(false, getString(R.string.no_data_tips))
                } else {
                    mainCategories.clear()
                    // 没有二级分类时，以自身作为唯一的二级分类
                    for (valueModel in list) {
                        // A main category without sub-categories gets a one-item sub list made
                        // from its own id and name. After this loop, every category in the reply
                        // has a non-empty list.
                        if (valueModel.list == null || valueModel.list.isEmpty())
                        {
                            valueModel.list = ArrayList()
                            valueModel.list.add(ListModel(valueModel.id, valueModel.name))
                        }
                    }
                    mainCategories.addAll(list)
                    // Safe to index because the empty case was handled above. The first category
                    // becomes the default selection.
                    selectedMainCategory = mainCategories[0]
                    firstLevelCategory = mainCategories[0].name
                    //处理右侧菜单
                    var id: String?
                    if (selectedMainCategory != null) {
                        id = selectedMainCategory!!.id
                        if (!TextUtils.isEmpty(id)) {
                            val subs = selectedMainCategory!!.list
                            // Sets this category's id as the adapter's selectedId, matching the
                            // grid filled below.
                            mainListAdapter?.selectedId = id
                            subCategories.clear()
                            subCategories.addAll(subs)
                            subListAdapter?.notifyDataSetChanged()
                            requireView().findViewById<RecyclerView>(R.id.course_category_sub_list).visibility = View.VISIBLE
                        }
                    }
                    mainListAdapter?.notifyDataSetChanged()
                    showList(true)
                    // Matches the default selection, so the ad for main category 0 is shown.
                    this@CourseCategoryFragment.showAd(0)
                }
            }

            override fun onFailure(status: Int, message: String) {
                if (view == null) return
                // If nothing has loaded yet, the message replaces the panes with a retry tip;
                // otherwise the existing lists stay and a Snackbar reports the status code and
                // message.
                if (mainCategories.isEmpty()) {
                    showList(false, message)
                } else {
                    Snackbar.make(requireView().findViewById<View>(R.id.course_category_list), status.toString() + " " + message, Snackbar.LENGTH_SHORT).show()
                }
            }

            override fun onError(message: String) {
                if (view == null) return
                // Same rule as onFailure, but the Snackbar shows only the message because no
                // status is given.
                if (mainCategories.isEmpty()) {
                    showList(false, message)
                } else {
                    Snackbar.make(requireView().findViewById<View>(R.id.course_category_list), message, Snackbar.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The same page name is used here and in onPause so each start has a matching end.
        MobclickAgent.onPageStart("淘课分类页")
        RXAnalyties.onResume(this,"淘课分类页")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("淘课分类页")
        RXAnalyties.onPuase(this,"淘课分类页")
    }
}
