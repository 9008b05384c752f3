/*
 * Builds the "mine" tab: a profile header that shrinks as the app bar collapses, a short list of
 * the user's own courses, a two-column grid of recommended courses, an optional banner ad and a
 * row of shortcut buttons. Showing the tab goes through onFragmentVisibleChange, which fills the
 * header from UserManager and posts messages to a Handler. The Handler's callback starts the
 * network requests, and their success callbacks refill the lists that back the two
 * UserCourseListAdapter instances. The app bar offset listener drives the avatar, nickname and
 * gender-icon transforms. Those transforms need the dimensions that initTransformBaseValue loads
 * in onViewCreated.
 */
package com.ixdalio.rx.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdalio.adsmodule.AdsUtil
import com.ixdalio.planmodulekotlin.PlanModuleKotlin
import com.ixdalio.planmodulekotlin.activity.PlanListActivity
import com.ixdalio.qx.R
import com.ixdalio.rx.activity.DownloadActivity
import com.ixdalio.rx.activity.MyCourseActivity
import com.ixdalio.rx.activity.MyFavorActivity
import com.ixdalio.rx.activity.MyTopicActivity
import com.ixdalio.rx.activity.SettingActivity
import com.ixdalio.rx.activity.TaoCourseInfoActivity
import com.ixdalio.rx.activity.UserInfoSettingActivity
import com.ixdalio.rx.activity.WelcomeActivity
import com.ixdalio.rx.base.BaseFragment
import com.ixdalio.rx.listener.OnRecyclerViewItemClickListener
import com.ixdalio.rx.message.MessageCenterActivity
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.ad.AdModel
import com.ixdalio.rx.network.course.ApiCourse
import com.ixdalio.rx.network.course.CourseEntity
import com.ixdalio.rx.network.course.RecommendCourse
import com.ixdalio.rx.network.course.RecommendCourseModel
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.payment.Payment
import com.ixdalio.rx.rongxueanalytics.RXAnalyties
import com.ixdalio.rx.utils.DisplayUtil
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.Tool
import com.ixdalio.rx.utils.UserManager
import com.ixdalio.rx.view.RoundImageView
import com.google.android.material.appbar.AppBarLayout
import com.longsichao.app.rx.base.image.BaseImage
import com.longsichao.app.rx.base.image.gallery.ui.widgit.HorizontalDividerItemDecoration
import com.umeng.analytics.MobclickAgent
import android.util.Log

/**
 * The screen is refreshed each time onFragmentVisibleChange(true) runs, from BaseFragment or from
 * onResume. The fragment's view must exist by then, since most steps dereference it with !!.
 */
class MineFragment : BaseFragment() {

    /**
     * Pixel dimensions read once in initTransformBaseValue. Until then they are zero, and the
     * collapse formulas divide by the toolbar height difference.
     */
    private var transformAvatarMax: Float = 0f
    private var transformAvatarMin: Float = 0f
    private var transformNormalSpace: Float = 0f
    private var transformToolbarHeightNormal: Float = 0f
    private var transformToolbarHeight: Float = 0f
    /**
     * True only between onCreateView and the next onResume. This stops the resume that follows
     * view creation from refreshing a second time.
     */
    private var firstInto=false;
    /**
     * Backing list for the user-course adapter. It holds either real course wrappers or a single
     * empty placeholder, so the empty layout can still show a row.
     */
    val userCourseList = ArrayList<UserCourseListAdapter.CourseWrapper>()
    /**
     * A click opens the course detail screen using the wrapper at the reported position. The
     * placeholder row has view type 0 and is ignored.
     */
    val userCourseListAdapter = UserCourseListAdapter(userCourseList, object :
            OnRecyclerViewItemClickListener {
        override fun onClick(position: Int) {
            val courseWrapper = userCourseList[position]
            if (courseWrapper.viewType == UserCourseListAdapter.CourseWrapper.VIEW_TYPE_USER_COURSE) {
                val userCourse = courseWrapper.userCourse!!
                val intent = Intent(context, TaoCourseInfoActivity::class.java)
                intent.putExtra("course_id", userCourse.id)
                intent.putExtra("title", userCourse.name)
                startActivity(intent)
            }
        }
    })

    /**
     * Backing list for the recommendation grid. Unlike the user list, it is left empty when there
     * are no recommendations, so the adapter then reports zero items.
     */
    val recommendCourseList = ArrayList<UserCourseListAdapter.CourseWrapper>()
    val recommendCourseListAdapter = UserCourseListAdapter(recommendCourseList, object :
            OnRecyclerViewItemClickListener {
        override fun onClick(position: Int) {
            val courseWrapper = recommendCourseList[position]
            if (courseWrapper.viewType == UserCourseListAdapter.CourseWrapper.VIEW_TYPE_RECOMMEND_COURSE) {
                val recommendCourse = courseWrapper.recommendCourse!!
                val intent = Intent(context, TaoCourseInfoActivity::class.java)
                intent.putExtra("course_id", recommendCourse.id)
                intent.putExtra("title", recommendCourse.name)
                startActivity(intent)
            }
        }
    })
    /**
     * The banner shown under the header. It keeps the last value taken from AdsUtil when the list
     * is later empty, so an earlier banner stays on screen.
     */
    private var adEntity: AdModel? = null

    companion object {
        private const val TAG = "MineFragment"
        /**
         * Message codes for the Handler below. Each is sent with sendEmptyMessage from
         * onFragmentVisibleChange.
         */
        private const val GET_INFO = 0
        private const val GET_USER_COURSE = 1
        private const val GET_RECOMMEND_COURSE = 2

        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.fragment_mine, container, false)
        firstInto=true
        // Each offset change recomputes all three header transforms from the same offset. The
        // offset is 0 when the bar is fully expanded and grows more negative as it collapses.
        view.findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                transformationOfNickName(verticalOffset)
                transformationOfSex(verticalOffset)
                transformationOfAvatar(verticalOffset)
            }
        })

        view.findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_mine)
        view.findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                // Each handled item returns true from onMenuItemClick. Collect and topic are also
                // consumed when the user is not logged in, so nothing else reacts to them. Items
                // that are not handled return false.
                return when (item?.itemId) {
                    R.id.action_settings -> {
                        startActivity(Intent(context, SettingActivity::class.java))
                        return true
                    }
                    R.id.action_collect -> {
                        if (UserManager.isLogin(context)) {
                            startActivity(Intent(activity, MyFavorActivity::class.java))
                        }
                        return true
                    }
                    R.id.action_topic -> {
                        if (UserManager.isLogin(context)) {
                            startActivity(Intent(activity, MyTopicActivity::class.java))
                        }
                        return true
                    }
                    else -> false
                }
            }
        })
        // apply returns the RecyclerView itself, so the transparent spacer decoration is added to
        // the same list. It puts a normal_space gap between course rows.
        view.findViewById<RecyclerView>(R.id.mine_list_user_course).apply {
            layoutManager = LinearLayoutManager(this@MineFragment.context)
            adapter = userCourseListAdapter
        }.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).colorResId(android.R.color.transparent).sizeResId(R.dimen.normal_space).build())
        // Puts the placeholder row in before any data arrives. Inside onCreateView the fragment's
        // view is still null, so the label-hiding step in resetUserCourseList is skipped here.
        resetUserCourseList()
        view.findViewById<RecyclerView>(R.id.mine_list_recommend_course).apply {
            // Two columns. The item image width in onBindViewHolder is sized to match this span
            // count.
            layoutManager = GridLayoutManager(this@MineFragment.context, 2)
            adapter = recommendCourseListAdapter
        }
        setupClick(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the transform dimensions after the view exists. Offset callbacks that come before
        // this point compute with zeros.
        initTransformBaseValue()
    }

    /**
     * Shows the logged-out state for the course list: one placeholder wrapper, which getItemCount
     * reports as exactly 1 row, with the "more courses" label hidden.
     */
    private fun resetUserCourseList() {
        userCourseList.clear()
        userCourseList.add(UserCourseListAdapter.CourseWrapper())
        view?.findViewById<TextView>(R.id.mine_action_course)?.visibility = View.GONE
        userCourseListAdapter.notifyDataSetChanged()
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the fragment. Each case
     * returns true to mark the message as handled, and unknown codes return false.
     */
    private val handler = Handler(Handler.Callback {
        when (it.what) {
            GET_INFO -> {
                if (!UserManager.getLoginName(context).isBlank()) {
                }
                true
            }
            GET_USER_COURSE -> {
                // Requests the course list only for a non-blank login name. Otherwise the current
                // list, normally the placeholder, stays as it is.
                if (!UserManager.getLoginName(context).isBlank()) {
                    ApiUser.myCourse(UserManager.getLoginName(context),
                                     1,
                                     object : Network.OnResponseListListener<CourseEntity> {
                                         override fun onSuccess(courses: List<CourseEntity?>?) {
                                             // The response can arrive after the fragment has been
                                             // detached, when context and view are gone. Returning
                                             // early avoids touching them.
                                             if (!isAdded) {
                                                 return
                                             }
                                             userCourseList.clear()
                                             // A null or empty response is replaced by the
                                             // placeholder so the empty-state row is shown. A
                                             // non-empty response replaces the whole list.
                                             if (courses != null && !courses.isEmpty()) {
                                                 for (userCourse in courses) {
                                                     userCourseList.add(
                                                             UserCourseListAdapter.CourseWrapper(userCourse!!)
                                                                       )
                                                 }
                                             } else {
                                                 userCourseList.add(UserCourseListAdapter.CourseWrapper())
                                             }
                                             // The adapter shows at most SHOW_COUNT rows. The
                                             // label that opens the full course screen appears
                                             // only when there are more: 3 courses gives 2 rows
                                             // plus the label, and 2 courses gives 2 rows without
                                             // it.
                                             if (userCourseList.size > UserCourseListAdapter.SHOW_COUNT) {
                                                 view!!.findViewById<TextView>(R.id.mine_action_course).visibility=View.VISIBLE
                                             } else {
                                                 view!!.findViewById<TextView>(R.id.mine_action_course).visibility=View.GONE
                                             }
                                             userCourseListAdapter.notifyDataSetChanged()
                                         }

                                         override fun onFailure(rCode: Int, message: String) {
                                             Log.d(TAG, "onFailure: $rCode $message")
                                         }

                                         override fun onError(message: String) {
                                             Log.d(TAG, "onError: $message")
                                         }
                                     })
                }
                true
            }
            GET_RECOMMEND_COURSE -> {
                // Runs whether or not anyone is logged in, passing the login name as it is.
                ApiCourse.homeRecommend(UserManager.getLoginName(context),object : Network.OnResponseModelListener<RecommendCourseModel>{
                    override fun onSuccess(courseList: RecommendCourseModel?) {
                        if (!isAdded) {
                            return
                        }
                        recommendCourseList.clear()
                        // With a non-empty course list, the section label shows moduleName, or
                        // hides when that name is empty. With no courses, the label is hidden and
                        // the grid stays empty after the clear above.
                        if(courseList?.courseList!=null&& !courseList?.courseList!!.isEmpty()){
                            if(!TextUtils.isEmpty(courseList?.moduleName)){
                                view!!.findViewById<TextView>(R.id.mine_label_recommend).visibility=View.VISIBLE
                                view!!.findViewById<TextView>(R.id.mine_label_recommend).text=courseList?.moduleName
                            }else{
                                view!!.findViewById<TextView>(R.id.mine_label_recommend).visibility=View.GONE

                            }
                            courseList?.courseList?.forEach {
                                recommendCourseList.add(UserCourseListAdapter.CourseWrapper(it))
                            }
                        }else{
                            view!!.findViewById<TextView>(R.id.mine_label_recommend).visibility=View.GONE
                        }


                        recommendCourseListAdapter.notifyDataSetChanged()
                    }

                    override fun onFailure(rCode: Int, message: String) {
                        Log.d(TAG, "onFailure: $rCode $message")
                    }

                    override fun onError(message: String) {
                        Log.d(TAG, "onError: $message")
                    }

                })
                true
            }
            else -> false
        }
    })

    /**
     * Refreshes the whole screen when it becomes visible. Both the recommendation request and the
     * ad banner run for logged-out users too.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            view!!.findViewById<Button>(R.id.mine_action_tran).setText("培训")
            handler.sendEmptyMessage(GET_RECOMMEND_COURSE)
            // A non-empty login name counts as logged in here. The header then comes from cached
            // UserManager values, and info and course requests are queued behind the
            // recommendation request.
            if (!TextUtils.isEmpty(UserManager.getLoginName(context))) {
                view!!.findViewById<TextView>(R.id.nick_name_tv).setText(UserManager.getNickName(context))
                view!!.findViewById<ImageView>(R.id.sex_view).setImageResource(Tool.getUserGenderRes(UserManager.getSex(context)))
                view!!.findViewById<ImageView>(R.id.sex_view).visibility=View.VISIBLE
                BaseImage.setAvatar(UserManager.getAvatarUrl(context),view!!.findViewById<RoundImageView>(R.id.user_avatar))
                handler.sendEmptyMessage(GET_INFO)
                handler.sendEmptyMessage(GET_USER_COURSE)
            } else {
                // Logged out: the course list goes back to the placeholder, and the header shows a
                // fixed label with the default avatar and no gender icon.
                resetUserCourseList()
                view!!.findViewById<TextView>(R.id.nick_name_tv).setText("未登录")
                view!!.findViewById<ImageView>(R.id.sex_view).visibility=View.GONE
                view!!.findViewById<RoundImageView>(R.id.user_avatar).setImageResource(R.drawable.user_default_avatar)
            }
           // Takes only the first user-center ad.
           if(AdsUtil.getUserCenterAd().size>0){
               adEntity = AdsUtil.getUserCenterAd()[0]
           }
            if (adEntity != null) {
                val screenWidth = DisplayUtil.getScreenWidth(context)
                // The banner is full screen width and one fifth as tall. A 1080 px screen gives a
                // 1080 × 216 banner.
                val linearParams=LinearLayout.LayoutParams(screenWidth, screenWidth / 5)
                view!!.findViewById<ImageView>(R.id.ad_mine).layoutParams =linearParams
                view!!.findViewById<ImageView>(R.id.ad_mine).visibility=View.VISIBLE
                BaseImage.showImage(adEntity!!.imageUrl,view!!.findViewById<ImageView>(R.id.ad_mine))
                view!!.findViewById<ImageView>(R.id.ad_mine).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Reads adEntity when the click happens, not when the listener is set, so
                        // it opens the latest banner.
                        WelcomeActivity.adClick(adEntity!!,activity!!)
                    }

                } )
            }
            // Runs after the banner has been drawn from AdsUtil, so anything this call changes is
            // first seen on the next visibility change.
            WelcomeActivity.getAdByNet(activity!!)
            // Starts page timing in both analytics tools. onPause ends it under the same page
            // name.
            MobclickAgent.onPageStart("我的");
            RXAnalyties.onResume(activity, "我的")
        }
    }

    private fun initTransformBaseValue() {
        val resources = resources
        transformNormalSpace = resources.getDimension(R.dimen.normal_space)
        transformToolbarHeightNormal = resources.getDimension(R.dimen.app_bar_height_normal)
        transformToolbarHeight = resources.getDimension(R.dimen.app_bar_height)
        transformAvatarMax = resources.getDimension(R.dimen.avatar_max)
        transformAvatarMin = resources.getDimension(R.dimen.avatar_min)
    }

    /**
     * top is the app bar offset: 0 when expanded and negative when collapsing. The collapsible
     * distance is transformToolbarHeight minus transformToolbarHeightNormal.
     */
    private fun transformationOfNickName(top: Int) {
        // 昵称纵向平移量按 appbar 可折叠总距离（appbarExpandHeight - appbarCollapseHeight）换算
        val translationY =
            (-((transformNormalSpace + view!!.findViewById<TextView>(R.id.nick_name_tv).height) * top + transformNormalSpace * 5 + view!!.findViewById<TextView>(
                R.id.nick_name_tv
            ).height)) / (transformToolbarHeight - transformToolbarHeightNormal)
        view!!.findViewById<TextView>(R.id.nick_name_tv).translationY = translationY

        // 横向移动速度 = (avatarMaxDimen - avatarMinDimen) / (appbarExpandHeight - appbarCollapseHeight)
        val translationX = (transformAvatarMax - transformAvatarMin) * top / (transformToolbarHeight - transformToolbarHeightNormal)
        view!!.findViewById<TextView>(R.id.nick_name_tv).translationX = translationX
    }


    /**
     * Fades the gender icon over the first normal_space pixels of collapse.
     */
    private fun transformationOfSex(top: Int) {
        val distance = transformNormalSpace - top
        // distance >= transformNormalSpace holds exactly when top is zero or negative.
        if (distance >= transformNormalSpace) {
            // Alpha is 1 at top = 0, and 0.5 at top = -normalSpace / 2. It reaches 0 once the bar
            // has collapsed by a full normal_space.
            val alpha = 1 + top / transformNormalSpace
            view!!.findViewById<ImageView>(R.id.sex_view).alpha = alpha
        }
    }

    /**
     * Example: max 80, min 40, range 120. At top = -60, height = 80 - 60 × 40 / 120 = 60 and scale
     * = 0.75. Fully collapsed at top = -120, height = 40 and scale = 0.5.
     */
    private fun transformationOfAvatar(top: Int) {
        // 头像高度随偏移量在 avatarMax 与 avatarMin 之间变化，缩放比例 = 当前高度 / avatarMax
        val curAvatarHeight = transformAvatarMax + top * (transformAvatarMax - transformAvatarMin) / (transformToolbarHeight - transformToolbarHeightNormal)
        val scale = curAvatarHeight / transformAvatarMax
        // A pivot at the top-left corner keeps that corner in place while the avatar shrinks.
        // Otherwise it would shrink toward its centre.
        view!!.findViewById<RoundImageView>(R.id.user_avatar).pivotX = 0f
        view!!.findViewById<RoundImageView>(R.id.user_avatar).pivotY = 0f
        view!!.findViewById<RoundImageView>(R.id.user_avatar).scaleX = scale
        view!!.findViewById<RoundImageView>(R.id.user_avatar).scaleY = scale
        // Moves the avatar down by the amount the bar has collapsed, so it keeps its place on
        // screen while the bar scrolls up.
        view!!.findViewById<RoundImageView>(R.id.user_avatar).translationY = (-1 * top).toFloat()
    }

    override fun onResume() {
        super.onResume()
        // Skips the resume that follows onCreateView. Every later resume, such as returning from
        // another activity, refreshes the screen.
        if(!firstInto){
            onFragmentVisibleChange(true)
        }
        firstInto=false
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("我的");
        RXAnalyties.onPuase(activity, "我的")
    }


    private fun setupClick(view: View) {
        // Runs the action only when UserManager reports a login. Otherwise the click does nothing,
        // with no prompt.
        fun checkLogin(callWhenLogin: () -> Unit) {
            if (UserManager.isLogin(context)) {
                callWhenLogin()
            }
        }
        view.findViewById<Button>(R.id.mine_action_message).setOnClickListener {
            startActivity(Intent(context, MessageCenterActivity::class.java))
        }
        view.findViewById<Button>(R.id.mine_action_download).setOnClickListener {
            startActivity(Intent(activity, DownloadActivity::class.java))
        }
        view.findViewById<RelativeLayout>(R.id.top_user_layout).setOnClickListener {
            checkLogin {
                startActivity(Intent(activity, UserInfoSettingActivity::class.java))
            }
        }
        view.findViewById<Button>(R.id.mine_action_order).setOnClickListener {
            checkLogin {
                Payment.userOrder(context, UserManager.getLoginName(context))
            }
        }
        view.findViewById<TextView>(R.id.mine_action_course).setOnClickListener {
            checkLogin {
                startActivity(Intent(activity, MyCourseActivity::class.java))
            }
        }
        view.findViewById<Button>(R.id.mine_action_tran).setOnClickListener {
            checkLogin {
                // Only internal accounts may open the plan list. Other accounts get a toast.
                if (UserManager.isInternal(context)) {
                    // Sets a static listener in the plan module before starting its activity. Ad
                    // clicks inside that module are then sent to WelcomeActivity.adClick with this
                    // fragment's activity.
                    PlanModuleKotlin.adClickListener= object : PlanModuleKotlin.PlanAdClickListener {
                        override fun adClick(adEntity: AdModel) {
                            WelcomeActivity.adClick(adEntity,activity!!)
                        }

                    }
                    startActivity(Intent(activity, PlanListActivity::class.java))
                } else {
                    ToastUtils.showToast(activity, "您的账号为非培训账号.")
                }
            }
        }
    }

    /**
     * One adapter class serves both lists. The first item's viewType decides the mode, so a list
     * is expected to hold one kind of wrapper. dataList is read live, so callers must call
     * notifyDataSetChanged after changing it.
     */
    class UserCourseListAdapter(
            private val dataList: ArrayList<CourseWrapper>?,
            private val listener: OnRecyclerViewItemClickListener
                               ) : RecyclerView.Adapter<UserCourseListAdapter.ViewHolder>() {
        companion object {
            /**
             * Maximum number of user-course rows shown inline. Anything more is reached through
             * the "more courses" label.
             */
            const val SHOW_COUNT = 2
        }

        /**
         * Any type other than user or recommended course, including the placeholder's 0, inflates
         * the empty-state layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemLayoutId = when (viewType) {
                CourseWrapper.VIEW_TYPE_USER_COURSE -> R.layout.item_mine_user_course
                CourseWrapper.VIEW_TYPE_RECOMMEND_COURSE -> R.layout.item_mine_recommed_course
                else -> R.layout.item_mine_user_course_empty

            }
            val itemView =
                    LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)
            return ViewHolder(itemView, listener)
        }

        /**
         * Placeholder rows bind nothing. Their layout carries the empty state by itself.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val courseWrapper = dataList!![position]
            if (courseWrapper.viewType == CourseWrapper.VIEW_TYPE_USER_COURSE) {
                val userCourse = courseWrapper.userCourse!!
                holder.nameView.text = userCourse.name
                BaseImage.showImage(userCourse.image_url, holder.imageView)
                if (userCourse.is_expired) {
                    holder.validDateView.visibility = View.GONE
                } else {
                    holder.validDateView.visibility = View.VISIBLE
                    // "-1" marks a course with no expiry date, which gets a fixed label. Any other
                    // value is put into the format_valid_date string. Expired courses hide the
                    // date line entirely.
                    if ("-1" == userCourse.expiry_date) {
                        holder.validDateView.text = "永久有效"
                    } else {
                        holder.validDateView.text = holder.validDateView.context.getString(R.string.format_valid_date, userCourse.expiry_date)
                    }
                }
            }

            if(courseWrapper.viewType==CourseWrapper.VIEW_TYPE_RECOMMEND_COURSE){
                val recommendCourse = courseWrapper.recommendCourse
                if (recommendCourse != null) {
                    val context = holder.nameView.context
                    holder.nameView.text = recommendCourse.name
                    val price = recommendCourse.currentPrice
                    // A missing price or one below 0.01 shows the free label. For example, 0.005
                    // counts as free and 12.5 is formatted with format_rmb.
                    val priceText = if (price == null || price < 0.01) {
                        context.getString(R.string.label_free)
                    } else {
                        context.getString(R.string.format_rmb, price)
                    }
                    holder.priceView.text = priceText
                    holder.viewCountView.text = context.getString(
                        R.string.format_view_count,
                        recommendCourse.viewCount
                    )
                    BaseImage.showImage(recommendCourse.imageUrl, holder.imageView)
                }
                val screenWidth = DisplayUtil.getScreenWidth(holder.imageView.context)//屏幕宽度分两列
                // Half the screen width after 32 dp of margins. With 1080 px and 3× density, (1080
                // - 96) / 2 = 492 px wide.
                holder.imageView.layoutParams.width=(screenWidth - DisplayUtil.dip2px(holder.imageView.context, 32f))/2
                // A 16:9 image height in integer pixels: 492 × 9 / 16 = 276 px.
                holder.imageView.layoutParams.height=(screenWidth - DisplayUtil.dip2px(holder.imageView.context, 32f))/2*9/16
            }
        }

        override fun getItemViewType(position: Int): Int {
            return dataList!![position].viewType
        }

        /**
         * Five user courses give 2 rows, because the count is capped at SHOW_COUNT. Six
         * recommendations give 6 rows. A placeholder list gives 1, and an empty or null list gives
         * 0.
         */
        override fun getItemCount(): Int {
            if (dataList != null && !dataList.isEmpty()) {
                when (getItemViewType(0)) {
                    CourseWrapper.VIEW_TYPE_USER_COURSE -> return Math.min(dataList.size, SHOW_COUNT)
                    CourseWrapper.VIEW_TYPE_RECOMMEND_COURSE -> return dataList.size

                    else->return 1
                }
            }
            return 0
        }

        inner class ViewHolder(
                itemView: View,
                listener: OnRecyclerViewItemClickListener
                              ) : RecyclerView.ViewHolder(itemView) {
            init {
                itemView.setOnClickListener {
                    // The adapter position is reported and the click handlers use it as an index
                    // into their full backing list; a row not yet laid out again has none.
                    if (adapterPosition != RecyclerView.NO_POSITION) listener.onClick(adapterPosition)
                }
            }

            val imageView: ImageView = itemView.findViewById(R.id.item_image)
            val nameView: TextView = itemView.findViewById(R.id.item_name)
            val validDateView: TextView = itemView.findViewById(R.id.item_valid_date)
            val priceView: TextView =itemView.findViewById(R.id.item_price)
            val viewCountView: TextView = itemView.findViewById(R.id.item_view_count)
        }

        /**
         * Tags each list entry with a view type and at most one payload. The adapter and the click
         * handlers use !! only on the payload that matches the type.
         */
        class CourseWrapper{
            companion object {
                const val VIEW_TYPE_EMPTY = 0
                const val VIEW_TYPE_USER_COURSE = 1
                const val VIEW_TYPE_RECOMMEND_COURSE = 2
            }
            var viewType: Int= 0
            var userCourse: CourseEntity? = null
            var recommendCourse: RecommendCourse? = null
            /**
             * The no-argument form leaves viewType at 0 (VIEW_TYPE_EMPTY) with both payloads null.
             * This is the placeholder used for an empty course list.
             */
            constructor() {}
            constructor(userCourse: CourseEntity) {
                viewType = CourseWrapper.VIEW_TYPE_USER_COURSE
                this.userCourse = userCourse
                this.recommendCourse = null
            }
            constructor(recommendCourse: RecommendCourse) {
                this.viewType= CourseWrapper.VIEW_TYPE_RECOMMEND_COURSE
                this.userCourse = null
                this.recommendCourse = recommendCourse
            }
        }

    }
}
