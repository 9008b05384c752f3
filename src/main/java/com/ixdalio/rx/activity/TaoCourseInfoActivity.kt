/*
 * Shows one course's detail page: a video player in a collapsing app bar above pager tabs for
 * description and chapter or package fragments, with buy, favorite and comment controls.
 * getCourseInfo loads the course and updateView builds the pager and resets play state. Playback
 * then runs through playFreeVideo for a course not bought, or through playVideo for a bought one,
 * which picks a Video from the lists built by rebuildVideoData and fetches the stream address with
 * playWithRealUrl. While a video plays, onProgress drives periodic progress saves, play-status
 * reports, and face and suspend checkpoints that pause the player behind dialogs. When a section
 * ends, onPlayFinish saves progress and moves on through playNextVideo, and leaving the page
 * submits progress before the activity closes; videos, videoIndex, playProcess and courseRecord
 * are the shared state these paths read and update in turn.
 */
package com.ixdalio.rx.activity

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ixdalio.analytics.Analytics
import com.ixdalio.analytics.AnalyticsEvent
import com.ixdalio.loading.hideLoading
import com.ixdalio.loading.listPageLoading
import com.ixdalio.mediakit.play.video.view.SuperVideoPlayer
import com.ixdalio.qx.R
import com.ixdalio.rx.RxApplication
import com.ixdalio.rx.entity.CourseRecord
import com.ixdalio.rx.extensions.display
import com.ixdalio.rx.extensions.hideBar
import com.ixdalio.rx.extensions.showBar
import com.ixdalio.rx.face.FaceKit
import com.ixdalio.rx.fragment.TaoCourseChapterFragment
import com.ixdalio.rx.fragment.TaoCourseDescFragment
import com.ixdalio.rx.fragment.TaoCoursePackageFragment
import com.ixdalio.rx.helper.RxDbHelp
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.app.ApiApp
import com.ixdalio.rx.network.comment.ApiComment
import com.ixdalio.rx.network.course.ApiCourse
import com.ixdalio.rx.network.course.CourseInfoModel
import com.ixdalio.rx.network.course.SectionInfoModel
import com.ixdalio.rx.payment.Payment
import com.ixdalio.rx.rongxueanalytics.RXAnalyties
import com.ixdalio.rx.utils.TimeUtils
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.UserManager
import com.githang.statusbar.StatusBarCompat
import com.google.android.material.appbar.AppBarLayout
import com.longsichao.app.rx.base.image.BaseImage
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.activity_tao_course_info.*

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

import q.rorbin.badgeview.QBadgeView

/**
 * Receives section taps from TaoCourseChapterFragment and player events from SuperVideoPlayer;
 * both kinds of callback lead into the same play helpers and share the fields below.
 */
class TaoCourseInfoActivity : AppCompatActivity(),
    TaoCourseChapterFragment.OnListFragmentInteractionListener,
    SuperVideoPlayer.VideoPlayCallback {

    /**
     * Progress value at which checkTime last submitted play status; reset to the start position
     * whenever a video starts, so the next report comes 30 seconds of progress later.
     */
    var lastTime: Int = 0
    /**
     * Last playProcess for which timingProgress saved a record, so repeated callbacks at the same
     * multiple of 600 save only once.
     */
    var lastProgress: Int = 0
    /**
     * Read from the course_id extra; empty when the extra is absent.
     */
    var courseId: String = ""
    lateinit var pageAdapter: PageAdapter
    /**
     * Set to this in onCreate; many callbacks use context!!, so they rely on onCreate having run
     * first.
     */
    private var context: Context? = null
    /**
     * URL-encoded copy of the from extra, sent with both course info requests; stays empty if the
     * extra is missing or encoding throws.
     */
    private var from = ""
    /**
     * Null until getCourseInfo succeeds; most click handlers return early or take a different path
     * while it is null.
     */
    private var course: CourseInfoModel.CourseModel? = null
    /**
     * True while the portrait layout is applied; set by setPortraitView and setLandscapeView, and
     * read together with requestedOrientation to decide what back does.
     */
    private var portrait = true
    /**
     * Handles the delayed message queued by switchScreen: two seconds after returning to portrait
     * it releases the orientation lock so the device can rotate the screen again.
     */
    private val screenHandler = Handler { message ->
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        true
    }
    /**
     * Drives the favorite icon in onPrepareOptionsMenu; changed only after an add or remove
     * request succeeds.
     */
    private var isFavor: Boolean = false
    /**
     * Captured in onPrepareOptionsMenu so switchScreen can hide every menu item in landscape and
     * show them again in portrait.
     */
    private var currentMenu: Menu? = null

    /**
     * Every section of every chapter in course order, built by rebuildVideoData; setting it to
     * null forces a rebuild on next use.
     */
    private var videos: MutableList<Video>? = null
    /**
     * Index into videos of the current section; -1 means none chosen yet, in which case
     * onBackPressed leaves without saving, and replay sets -2 before getVideo picks a new index.
     */
    private var videoIndex = -1

    /**
     * The course preview, if any, followed by the free sections; built together with videos.
     */
    private var freeVideos: MutableList<Video>? = null
    /**
     * Position in freeVideos of the last free video handed out; starts at -1, so the next
     * sequential request yields index 0.
     */
    private var freeIndex = -1

    /**
     * One playable entry; position is the resume point in seconds and rawSection is the source
     * section, null for the course preview entry.
     */
    data class Video(var courseId: String,
                     var chapterId: String,
                     var sectionId: String,
                     var url: String,
                     var position: Float = 0F,
                     var isFreePlay: Boolean = false,
                     var rawSection: CourseInfoModel.SectionModel? = null)

    /**
     * Position at which the current playback started; checkTime subtracts it to report time
     * watched since then.
     */
    var startProgressTime = 0
    /**
     * True while a suspend dialog is open or its record is being saved; onProgress skips
     * suspendCheck meanwhile so the dialog is not raised again.
     */
    private var isSuspend = false
    /**
     * True from the moment a face checkpoint is hit until verification succeeds; onProgress skips
     * the face check meanwhile.
     */
    private var checkingFace = false
    private var packageId: String = ""
    private var packageName: String = ""
    /**
     * Formats startTime for the progress submissions.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    /**
     * When the current viewing interval began; set on resume when empty and on each new video, and
     * cleared after saveProgress succeeds.
     */
    private var startTime: Date? = null
    /**
     * Section whose stream playWithRealUrl fetched; checkTime, face verification and the suspend
     * record all report against it.
     */
    private var currentSectionId = ""
    private var currentSectionTitle = ""
    /**
     * Latest progress in seconds, updated by onProgress and seeded from the resume position when a
     * video starts; the value every progress save sends.
     */
    private var playProcess = 0
    /**
     * Cleared when playVideo cannot choose a video, so saveRecord then skips the server save while
     * still writing the local record.
     */
    private var canSaveProgress = true
    private var fromPage = ""
    /**
     * Set only by onPlayFinish; saveProgress reports every result to it while it is set, including
     * results of saves started from other paths.
     */
    private var onSaveProgressListener: OnSaveProgressListener? = null
    /**
     * Duration from the section data, used by analyticsPLayVideoEnd; 0 when the section or its
     * duration is missing.
     */
    private var currentSectionDuration = 0
    /**
     * Filled by splitCategoryLevels; values persist between calls and are sent as - when blank.
     */
    private var firstCategory: String = ""
    private var secondCategory: String = ""
    private var thirdCategory: String = ""
    /**
     * Duration the player reports in onProgress; 0 until the first progress callback.
     */
    private var videoDuration = 0;
    /**
     * Face checkpoints for the current section, replaced on each successful sectionInfo reply; a
     * position is removed once verification at it succeeds.
     */
    private var faceVerifyPositionInfo: FaceVerifyPositionInfo? = null;
    /**
     * Suspend checkpoints for the current section, replaced with the face list; a position is
     * removed once its suspend record is saved.
     */
    private var suspendVerifyPositionInfo: SuspendVerifyPositionInfo? = null;
    /**
     * Tells whether updateView has created pageAdapter yet.
     */
    private fun isPageAdapterInit(): Boolean {
        return this::pageAdapter.isInitialized
    }

    /**
     * Configured in onCreate with a grey background, top-end gravity and text size 9.
     */
    lateinit var badgeView: QBadgeView;

    /**
     * Sets up the toolbar, locks portrait, reads the extras, prepares the player, starts loading
     * the course and wires the comment, buy, cover and replay controls; nothing can play until
     * getCourseInfo has filled course.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tao_course_info)

        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.course_info_back)
        }

        context = this
        // 默认竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Sizes the player box to 16:9 before any video loads.
        setPortraitView()

        // In portrait the arrow leaves the page; in landscape, or while landscape is requested, it
        // only returns to portrait.
        toolbar.setNavigationOnClickListener {
            if (portrait && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                onBackPressed()
            } else {
                switchScreen(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
        }

        val vg = root as RelativeLayout
        // Shows the loading overlay on the root layout; every getCourseInfo outcome removes it
        // with hideLoading.
        listPageLoading(vg)

        courseId = intent.getStringExtra("course_id") ?: ""
        packageId = intent.getStringExtra("package_id") ?: ""
        packageName = intent.getStringExtra("title") ?: ""
        fromPage = intent.getStringExtra("fromPage") ?: ""
        // If encoding throws, from keeps its empty initial value.
        try {
            from = if (intent.hasExtra("from"))
                URLEncoder.encode(intent.getStringExtra("from"), "utf-8")
            else ""
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // Gesture seeking and playback speed control are turned off for course playback.
        video_view.enableTouchBackForward(false)
        video_view.enablePlaySpeed(false);
        video_view.firstPlay();

        // Asynchronous; course stays null until the reply arrives.
        getCourseInfo()

        // When the back listener fires on an empty box, clearing focus triggers the focus listener
        // below, which restores the normal bottom bar.
        comment_text?.setBackListener {
            if (comment_text?.text.isNullOrBlank()) {
                comment_text?.clearFocus()
            }
        }

        // 输入框失去焦点时 隐藏输入框和评论提交按钮, 恢复购买按钮和评论入口
        comment_text?.setOnFocusChangeListener { view, hasFocus ->

            if (!hasFocus) {
                comment_text?.visibility = View.GONE
                comment_btn?.visibility = View.INVISIBLE
                // The buy button comes back only for a course not yet bought.
                buy_button?.visibility =
                    if (course?.isBuy == true) View.GONE else View.VISIBLE
                comment_tool_layout?.visibility = View.VISIBLE
            }
        }

        badgeView = QBadgeView(context);
        badgeView.setBadgeBackgroundColor(ContextCompat.getColor(this, R.color.color_B4B4B4))
        badgeView.setBadgeGravity(Gravity.END or Gravity.TOP)
        badgeView.setBadgeTextSize(9f, true)

        // Opens the comment editor: shows the box and send button, focuses it, raises the keyboard
        // and hides the buy button and this entry until focus is lost; the analytics event name
        // depends on whether the page came from WebActivity.
        comment_tool_layout?.setOnClickListener { view ->

            comment_text?.visibility = View.VISIBLE
            comment_btn?.visibility = View.VISIBLE
            comment_text?.requestFocus()
            showSoftInput()
            buy_button?.visibility = View.INVISIBLE
            comment_tool_layout?.visibility = View.GONE
            if (fromPage == WebActivity::class.java.simpleName)
                Analytics.getInstance().trackEvent("classDetailPageModuleClick",
                    AnalyticsEvent(event = mapOf("module_var" to "班级评论")))
            else
                Analytics.getInstance().trackEvent("courseVideoPageModuleClick",
                    AnalyticsEvent(event = mapOf("module_var" to "视频评论")))
        }

        comment_btn?.setOnClickListener { view ->
            RXAnalyties.onEvent(this, view, "ADD_COMMENT")
            val txt = comment_text?.text.toString()

            // Blank input puts an error on the field and sends nothing.
            if (txt.isBlank()) {

                comment_text?.error = "评论内容不能为空"
                return@setOnClickListener
            }

            // Nothing is sent when the user is not logged in.
            if (UserManager.isLogin(context!!)) {
                commitComment(
                    courseId, txt,
                    UserManager.getLoginName(context!!),
                    UserManager.getNickName(context!!)
                )
                hideSoftInput()
            }
        }

        // Same purchase decision as unBuyPlayTips: an order through Payment while course is null
        // or isShowBuy is true, otherwise a free add; buy analytics follow either path, and only
        // for a logged-in user.
        buy_button?.setOnClickListener { view ->
            RXAnalyties.onEvent(context as Activity, view, "ADD_ORDER")
            if (UserManager.isLogin(context!!)) {
                if (course == null || course?.isShowBuy!!) {
                    Payment.courseOrder(
                        this, UserManager.getLoginName(context!!),
                        courseId
                    )
                } else {
                    addFreeGoods();
                }
                analyticsBuyCourse()
            }
        }

        // Ignored until the course loads. For a package with no preview, or one already bought,
        // the cover does nothing; otherwise a course not bought plays the next free video and a
        // bought one starts at the first section not yet studied.
        cover_layout.setOnClickListener {
            course ?: return@setOnClickListener
            val preview = course?.preview

            if (course?.type == "package") {
                if (preview.isNullOrEmpty() || course?.isBuy == true)
                    return@setOnClickListener
            }

            if (!course?.isBuy!!)
                playFreeVideo()
            else
                playVideo(course?.id!!)
        }

        // For a course not bought, replay restarts from the first free video; for a bought one it
        // sets videoIndex to -2 and asks getVideo, which without ids picks the first section not
        // yet studied, or the first section.
        replay_btn.setOnClickListener { view ->
            course?.let {
                if (!it.isBuy) {
                    freeIndex = -1
                    playFreeVideo()
                } else {
                    videoIndex = -2
                    playVideo(it.id)
                }
            }
        }

    }

    /**
     * Resumes the player and records page analytics; startTime is kept when already set, so a
     * pause and resume does not restart the viewing interval.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("淘课详情")
        RXAnalyties.onResume(this, "淘课详情")
        video_view.onResume()

        if (this.startTime == null)
            this.startTime = Date()

        Analytics.getInstance()
            .trackPage(TaoCourseInfoActivity::class.java.simpleName)
    }

    /**
     * Saves progress unless the next-section countdown is showing, then returns to portrait and
     * pauses the player; the end-of-play analytics event uses playProcess as it stands here.
     */
    override fun onPause() {
        // While next_pb is visible getNextVideo has already advanced videoIndex, so a save now
        // would file the old section's progress under the next section.
        if (next_pb.visibility != View.VISIBLE) {
            saveRecord(this.videoDuration, this.playProcess);
        }
        super.onPause()
        MobclickAgent.onPageEnd("淘课详情")
        RXAnalyties.onPuase(this, "淘课详情")
        switchScreen(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        video_view.onPause()

        analyticsPLayVideoEnd()

    }

    /**
     * Lets the player release its resources along with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        video_view.onDestroy()
    }

    /**
     * Request 123 carries the outcome of face verification for the pending checkpoint; request
     * 10000 with result 176 reloads the course, which through updateView also rebuilds the pager
     * and resets the play indices.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult: requestCode=$requestCode, resultCode=$resultCode, data=$data")
        if (requestCode == 123) {
            Log.d(TAG, "onActivityResult: face result")
            val authorized = (resultCode == Activity.RESULT_OK)
            Log.d(TAG, "onActivityResult: authorized = $authorized")
            // A failed verification leaves checkingFace true, so progress callbacks do not open a
            // second dialog while the retry dialog is up.
            checkingFace = !authorized
            faceVerifyPositionInfo?.apply {
                if (authorized) {
                    Log.d(TAG, "onActivityResult: ready")
                    // Removes the passed checkpoint so reaching the same second again does not ask
                    // again.
                    this.positionList.remove(currentCheckingPosition)
                    // When the face checkpoint coincides with the current suspend checkpoint,
                    // resuming is left to the suspend dialog's successful save.
                    if (!(currentCheckingPosition == suspendVerifyPositionInfo?.currentSuspendPosition)) {
                        video_view.goOnPlay()
                    }
                } else {
                    Log.d(TAG, "onActivityResult: reopen face")
                    // Reopens the same checkpoint dialog with the retry wording.
                    checkingFace(this.currentCheckingPosition, true)
                }
            }
            Log.d(TAG, "onActivityResult: face result done")
        } else if (requestCode == 10000 && resultCode == 176) {
            // Pauses before reloading so the video does not run on while the page rebuilds.
            video_view.onPause()
            getCourseInfo()
        }
    }

    /**
     * Submits the current section's progress and closes the activity only once the server accepts
     * it; on failure or error the player pauses and a non-cancelable dialog resubmits, so this
     * path cannot leave until a save succeeds. Example: playProcess 250 is sent as 249.0 together
     * with startTime formatted by dateFormat, or the current time when startTime is null.
     */
    fun saveProgressWhenBack() {
        videos?.let {
            // Relies on videoIndex being a valid index; onBackPressed calls this only after ruling
            // out -1.
            val video = it[this.videoIndex]
            var sectionId = video.sectionId

            // A section with a blank id is saved under its chapter id, the same rule saveProgress
            // uses.
            if (sectionId.isBlank()) {
                sectionId = video.chapterId
            }

            progressbar_login?.visibility = View.VISIBLE

            ApiCourse.saveProgress(
                UserManager.getLoginName(context!!), courseId, sectionId,
                packageId, playProcess.toDouble() - 1, dateFormat.format(startTime ?: Date()),
                object : Network.OnResponseBaseListener {
                    override fun onSuccess() {
                        Log.d("saveProgress---", "onSuccess")
                        progressbar_login?.visibility = View.GONE

                        finish()

                    }
                    override fun onFailure(status: Int, message: String) {
                        Log.d("saveProgress---", "onFailure $status $message")
                        progressbar_login.visibility = View.GONE
                        video_view.pausePlay(true)

                        AlertDialog.Builder(this@TaoCourseInfoActivity)
                            .setTitle("提示")
                            .setMessage("进度提交失败，$message")
                            .setCancelable(false)
                            .setPositiveButton("重新提交") { di, i ->
                                saveProgressWhenBack();
                            }.show();
                    }

                    override fun onError(message: String) {
                        Log.d("saveProgress---", "onError $message")
                        progressbar_login.visibility = View.GONE
                        video_view.pausePlay(true)
                        AlertDialog.Builder(this@TaoCourseInfoActivity)
                            .setTitle("提示")
                            .setMessage("进度提交失败，$message")
                            .setCancelable(false)
                            .setPositiveButton("重新提交") { di, i ->
                                saveProgressWhenBack();
                            }.show();
                    }
                })
        }
    }

    /**
     * Leaves straight away when no video list exists, no section has been chosen, or the current
     * section is already 已学完; otherwise saveProgressWhenBack must succeed first, and it calls
     * finish itself.
     */
    override fun onBackPressed() {

        RxApplication.isBack = false;

        videos?.let {
            if (videoIndex == -1) {
                super.onBackPressed()
                return
            }

            val video = it[videoIndex]
            val rawSection = video.rawSection
            if (rawSection?.studyStatus != "已学完") {
                saveProgressWhenBack()
            } else {
                super.onBackPressed()
            }
        } ?: super.onBackPressed()

    }


    // 监听返回键事件
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the back key's down event is intercepted; in landscape it is consumed to return to
        // portrait instead of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // 如果为竖屏 直接退出页面; 如果为横屏 转换为竖屏
            if (portrait && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

                // Default handling, which leads on to onBackPressed.
                return super.onKeyDown(keyCode, event)
            } else {
                switchScreen(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Requests the orientation and applies the matching layout. Portrait also releases the lock
     * two seconds later through screenHandler; removeMessages first drops any earlier pending
     * release, so only the latest switch counts.
     */
    private fun switchScreen(screenOrientation: Int) {
        requestedOrientation = screenOrientation
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            hideBar(window)
            setLandscapeView()
            // Menu items are hidden while the player fills the screen.
            currentMenu?.let {
                (0 until it.size()).forEach { index ->
                    it.getItem(index).isVisible = false
                }
            }

        } else {
            currentMenu?.let {
                (0 until it.size()).forEach { index ->
                    it.getItem(index).isVisible = true
                }
            }
            showBar(window)
            setPortraitView()
            screenHandler.removeMessages(0)
            screenHandler.sendEmptyMessageDelayed(0, 2000)
        }
    }

    /**
     * 竖屏时播放器需固定比例(16:9), 底部操作栏需显示
     */
    private fun setPortraitView() {
        // Example: a display width of 1080 gives a height of 1080 * 9 / 16 = 607 with integer
        // division.
        portrait = true
        container.visibility = View.VISIBLE
        bootom_layout.visibility = View.VISIBLE

        // The bottom bar stays hidden while the expired notice is shown.
        if (expiried_ll.visibility == View.VISIBLE)
            bootom_layout.visibility = View.GONE

        (video_layout.layoutParams as AppBarLayout.LayoutParams).let { lp ->
            lp.width = display(this).widthPixels
            lp.height = lp.width * 9 / 16
            Log.i("====", "${lp.height} ${lp.width}")
            // Scroll plus exit-until-collapsed lets the player scroll up with the content in
            // portrait.
            lp.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            video_layout.layoutParams = lp
        }
    }

    /**
     * app bar需要满屏, 底部操作栏及内容区域均需隐藏
     */
    private fun setLandscapeView() {
        portrait = false
        container.visibility = View.GONE
        bootom_layout.visibility = View.GONE

        (video_layout.layoutParams as AppBarLayout.LayoutParams).let { lp ->
            lp.width = display(this).widthPixels
            // The player takes the whole display; dropping the scroll flag keeps it from
            // collapsing away.
            lp.height = display(this).heightPixels
            lp.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            video_layout.layoutParams = lp
        }
    }

    /**
     * 屏幕旋转
     * 横屏时隐藏状态栏并满屏播放, 竖屏时显示状态栏并恢复布局
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        Log.i("==========", newConfig.orientation.toString())
        // Orientation values other than portrait and landscape leave the layout as it is.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                showBar(window)
                setPortraitView()
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                hideBar(this.window);
                setLandscapeView()
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Handles a section tap from the chapter list. For a course not bought only free sections play
     * and the rest show the join prompt. For a bought course the current section's progress is
     * saved first, while videoIndex still points at it, then the tapped section starts at its
     * studyTime, or at 0 when already 已学完.
     */
    override fun onListFragmentInteraction(
        chapter: CourseInfoModel.ChapterModel,
        section: CourseInfoModel.SectionModel
    ) {
        course?.let {
            if (!it.isBuy) {
                if (section.isFreePlay) {
                    playFreeVideo(chapter.id, section.id)
                    app_bar.setExpanded(true);
                } else {
                    unBuyPlayTips()
                }
                return
            } else {
                this.saveRecord(this.videoDuration, this.playProcess);
                // firstPlay is set here, so passing checkStatus false keeps playVideo from setting
                // it again.
                video_view.firstPlay(section.studyStatus != "已学完");
                playVideo(
                    it.id!!, chapter.id, section.id,
                    section.video ?: "",
                    if (section.studyStatus == "已学完") 0.0 else section.studyTime,
                    false
                )
                app_bar.setExpanded(true);
            }

        }
    }

    /**
     * 保存本地播放记录并提交播放进度
     */
    private fun saveRecord(videoDuration: Int, playProcess: Int) {
        // 添加浏览记录
        Log.i("currentPlayProcess", "$playProcess")

        // Ignores progress under one second and any course not bought; both server and local saves
        // are skipped then.
        if (playProcess < 1) return

        val course = this.course ?: return
        if (!course.isBuy) {
            return
        }

        Log.i("currentPlayProcess---", "$playProcess")

        // Only a section not yet 已学完 has its progress sent to the server, and only while
        // canSaveProgress holds; the local record below is written either way.
        val video = videos?.get(videoIndex)
        if (video?.rawSection?.studyStatus != "已学完")
            if (canSaveProgress)
                saveProgress(playProcess)

        // courseRecord may already hold the row getVideo or getNextVideo loaded for this section;
        // it is filled in and saved again rather than replaced.
        if (null == courseRecord) {
            courseRecord = CourseRecord()
        }
        if (videos.isNullOrEmpty()) {
            return
        }

        video?.let {
            courseRecord?.let { cr ->
                cr.courseId = course.id
                cr.courseName = course.name
                cr.courseLogo = course.imageUrl
                cr.packageId = packageId
                cr.chapterId = it.chapterId
                cr.sectionId = it.sectionId
                // Duration is in seconds, so it is converted to milliseconds for formatting.
                cr.courseLength = TimeUtils.getShortTimeStr(videoDuration.toLong() * 1000)
                cr.playPosition = playProcess.toFloat()
                // Five seconds are added before rounding, so a section stopped in its last seconds
                // counts as complete. Example: 295 of 300 gives 300 / 300 * 100 = 100, so percent
                // is 100; 100 of 300 gives 105 / 300 * 100 = 35, stored as 35%.
                val endSegm = 5
                var percent =
                    Math.rint(((playProcess + endSegm).toFloat() / videoDuration * 100).toDouble())
                        .toInt()

                // A finished section has its resume point cleared so the next start is at 0. With
                // videoDuration 0 the float division gives infinity, which converts to the largest
                // Int and also lands here.
                if (percent >= 100) {
                    cr.playPosition = 0f
                    percent = 100
                }

                if (percent < 0) {
                    percent = 0
                }

                // Once a record reaches 100% it stays there even when a later save computes less.
                if ("100%" == cr.playProgress) {
                    cr.playProgress = "100%"
                } else
                    cr.playProgress = "$percent%"

                cr.create_time = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(Date())

                // Persists the row through RxDbHelp on every call.
                val dbHelp = RxDbHelp.getHelper(context)
                dbHelp.save(cr)
            }
        }
    }



    private var courseRecord: CourseRecord? = null

    /**
     * Plays a free video straight from the URL in the course data, without sectionInfo, so no new
     * face or suspend checkpoints are loaded and playback always starts at 0. With blank ids it
     * advances to the next free video; with ids it plays that section. A non-Video result from
     * getFreeVideo becomes a tip.
     */
    private fun playFreeVideo(chapterId: String = "", sectionId: String = "") {
        val freeVideo = getFreeVideo(chapterId, sectionId)
        (freeVideo as? Video)?.let {
            hideOverlayout()
            if (course?.isBuy == false && !it.isFreePlay) {
                unBuyPlayTips()
                return
            }
            // Only an ordinary course puts TaoCourseChapterFragment at index 1; the type check
            // skips package pages.
            if (pageAdapter.fragments.size > 1) {
                val chapterFragment = pageAdapter.fragments[1]
                if (chapterFragment is TaoCourseChapterFragment) {
                    chapterFragment.updateCurrentItem(it.chapterId, it.sectionId)
                }
            }

            // Resets the play-status counters for the new video.
            startProgressTime = 0
            lastTime = 0

            val headers = HashMap<String, String>()
            headers.put("Referer", "https://video-host.example/")
            video_view.playCourseVideo(it.url, 0, "", headers)
        } ?: run {
            when (freeVideo) {

                NO_PREVIEW_AND_FREE_VIDEO ->
                    showTip("暂无可试看视频,您可以购买课程后学习")

                // After the last free video the cover gives way to the buy prompt and the replay
                // button, which resets freeIndex.
                FREE_VIDEO_ALL_PLAYED -> {
                    cover_layout.visibility = View.GONE
                    tip_layout.visibility = View.VISIBLE
                    tip_text.text = "购买后可观看完整视频"
                    replay_btn.visibility = View.VISIBLE
                    next_pb.visibility = View.GONE
                }

                FREE_VIDEO_URL_NULL ->
                    showTip("视频异常,无法播放")
            }
        }
    }

    /**
     * Prompts to join the course; the positive button takes the same order-or-free-add path as the
     * buy button, only for a logged-in user, and the dialog closes either way.
     */
    private fun unBuyPlayTips() {
        AlertDialog.Builder(context!!)
            .setTitle("提示")
            .setMessage("将课程加入学习后观看视频")
            .setPositiveButton("加入学习") { dialog, which ->
                if (UserManager.isLogin(context!!)) {
                    if (course == null || course?.isShowBuy!!) {
                        Payment.courseOrder(
                            this, UserManager.getLoginName(context!!),
                            courseId
                        )
                    } else {
                        addFreeGoods();
                    }

                }
                dialog.dismiss()
            }
            .setNegativeButton("取消") { dialog, which ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Shows a message over the cover; status decides whether the replay button appears, and the
     * countdown is always hidden.
     */
    private fun showTip(txt: String, status: Boolean = false) {
        tip_layout.visibility = View.VISIBLE
        tip_text.text = txt
        replay_btn.visibility = if (status) View.VISIBLE else View.GONE
        next_pb.visibility = View.GONE
        cover_layout.visibility = View.VISIBLE
    }

    /**
     * Builds both lists once per course; nothing happens while both exist. refreshChapter sets
     * videos to null to force a rebuild from fresh data, which rebuilds freeVideos as well.
     * Example: a preview plus chapters [A: s1 free, s2] and [B: s3] gives freeVideos [preview, s1]
     * and videos [s1, s2, s3].
     */
    private fun rebuildVideoData() {
        if (freeVideos == null || videos == null) {
            freeVideos = mutableListOf()
            videos = mutableListOf()
            course?.let {
                if (!it.preview.isNullOrBlank())
                    // The preview entry has blank chapter and section ids, so only sequential play
                    // reaches it, never a section tap.
                    freeVideos?.add(Video(it.id, "", "", it.preview, 0F, true))
                it.chapters?.forEach { chapter ->
                    chapter.sections.forEach { section ->
                        val video = Video(
                            it.id ?: "", chapter.id ?: "", section.id ?: "",
                            section.video ?: "", section.studyTime.toFloat(),
                            section.isFreePlay,
                            section
                        )


                        if (section.isFreePlay)
                            freeVideos?.add(video)

                        videos?.add(video)
                    }
                }
            }
        }
    }

    /**
     * Returns a Video or one of the companion codes. Example with freeVideos [preview, s1] and
     * freeIndex -1: blank-id calls return the preview, then s1, then FREE_VIDEO_ALL_PLAYED, and
     * freeIndex keeps growing on further calls.
     */
    private fun getFreeVideo(chapterId: String = "", sectionId: String = ""): Any {
        rebuildVideoData()
        freeVideos?.let {
            if (it.size == 0) {
                return NO_PREVIEW_AND_FREE_VIDEO
            }

            // Either id blank means sequential play.
            if (chapterId.isBlank() || sectionId.isBlank()) {
                freeIndex++
                return if (freeIndex >= it.size)
                    FREE_VIDEO_ALL_PLAYED
                else if (it[freeIndex].url.isEmpty()) {
                    FREE_VIDEO_URL_NULL
                } else
                    it[freeIndex]
            }

            // A matching entry also moves freeIndex there, so sequential play continues after it.
            it.forEachIndexed { index, item ->
                if (item.chapterId == chapterId && item.sectionId == sectionId) {
                    freeIndex = index
                    return if (item.url.isEmpty())
                        FREE_VIDEO_URL_NULL
                    else
                        it[freeIndex]
                }
            }
        }

        // Reached when freeVideos is null or no entry matches the given ids.
        return NO_PREVIEW_AND_FREE_VIDEO
    }

    /**
     * Chooses and starts a section while the course is bought or not yet known; a course known not
     * to be bought gets the join prompt. A Video from getVideo starts through playWithRealUrl, a
     * String (no sections) becomes a tip, and an Int (an earlier section unstudied) shows the
     * in-order toast; both failures clear canSaveProgress.
     */
    private fun playVideo(
        courseId: String, chapterId: String = "", sectionId: String = "",
        url: String = "", position: Double = 0.0, checkStatus: Boolean = true
    ) {
        // isBuy != false is also true while course is null.
        if (course?.isBuy != false) {

            val video = getVideo(courseId, chapterId, sectionId, url, position)
            (video as? Video)?.let {
                canSaveProgress = true
                hideOverlayout()
                if (pageAdapter.fragments.size > 1) {
                    val chapterFragment = pageAdapter.fragments[1]
                    if (chapterFragment is TaoCourseChapterFragment) {
                        chapterFragment.updateCurrentItem(it.chapterId, it.sectionId)
                    }
                }

                // Callers that have already set firstPlay pass false.
                if (checkStatus) {
                    video_view.firstPlay(it.rawSection?.studyStatus != "已学完")
                }

                // A finished section restarts at 0 whatever position is stored.
                val position = if (it.rawSection?.studyStatus == "已学完") 0 else it.position
                currentSectionTitle = it.rawSection?.name ?: ""
                currentSectionDuration = it.rawSection?.duration?.toInt() ?: 0
                playProcess = position.toInt();
                playWithRealUrl(courseId, it.sectionId, packageId, position.toInt())
                // Starts a new viewing interval for the next progress save.
                startTime = Date()
            } ?: run {
                when (video) {
                    is String -> {
                        canSaveProgress = false
                        showTip(video)
                    }

                    is Int -> {
                        canSaveProgress = false
                        ToastUtils.showToast(context, "请按顺序学习")
                    }
                }
            }

        } else
            unBuyPlayTips()
    }

    /**
     * Shows a three-second countdown, then starts the next section the same way playVideo does;
     * getNextVideo has already advanced videoIndex and merged any local resume point. At the end
     * of the list its message is shown with the replay button.
     */
    private fun playNextVideo() {
        val nextVideo = getNextVideo()
        (nextVideo as? Video)?.let {
            cover_layout.visibility = View.GONE
            tip_layout.visibility = View.VISIBLE
            tip_text.text = "即将播放下一章节"
            replay_btn.visibility = View.GONE
            next_pb.visibility = View.VISIBLE
            next_pb.setProgressLineWidth(20)
            next_pb.setTimeMillis(3000)
            next_pb.progress = 100
            next_pb.start()
            // Only finishStatus 1 starts playback; other values leave the overlay as it is.
            next_pb.setCountdownProgressListener(0) { progressUpdateFinishType, finishStatus ->
                if (finishStatus == 1) {
                    hideOverlayout()
                    if (pageAdapter.fragments.size > 1) {
                        val chapterFragment = pageAdapter.fragments[1]
                        if (chapterFragment is TaoCourseChapterFragment) {
                            chapterFragment.updateCurrentItem(it.chapterId, it.sectionId)
                        }
                    }

                    video_view.firstPlay(it.rawSection?.studyStatus != "已学完");
                    val position = if (it.rawSection?.studyStatus == "已学完") 0 else it.position
                    this.currentSectionTitle = it.rawSection?.name ?: "";
                    this.currentSectionDuration = it.rawSection?.duration?.toInt() ?: 0;
                    this.playProcess = position.toInt();
                    this.playWithRealUrl(this.courseId, it.sectionId, packageId, position.toInt())
                    this.startTime = Date()
                }
            }
        } ?: run {
            if (nextVideo is String) {
                cover_layout.visibility = View.GONE
                tip_layout.visibility = View.VISIBLE
                tip_text.text = nextVideo
                replay_btn.visibility = View.VISIBLE
                next_pb.visibility = View.GONE
            }
        }

    }

    /**
     * Returns a Video, the String 课程即将更新 when the course has no sections, or -1 when a section
     * before the target is neither 已学习 nor 已学完. With both ids it loads that section's local record
     * and points videoIndex at it; without ids it takes the first section not studied or finished,
     * or section 0 when all are.
     */
    private fun getVideo(
        courseId: String, chapterId: String, sectionId: String, url: String,
        position: Double
    ): Any {
        rebuildVideoData()
        if (videos!!.size <= 0) {
            return "课程即将更新"
        }
        if (!chapterId.isBlank() && !sectionId.isBlank()) {
            // Kept after a successful call so saveRecord updates this section's local row.
            courseRecord = getRecord(courseId, chapterId, sectionId)

            // 目标章节之前的章节需全部已学习或已学完
            var flag = true
            // Both branches apply the same rule. Example: with videos [s1 已学完, s2 with any other
            // status, s3], target s3 fails at s2 and returns -1, while target s2 passes. In this
            // branch an id pair that is not found leaves startIndex 0, so the check passes.
            if (videoIndex != -1) {
                var startIndex = 0
                for ((i, video) in videos!!.withIndex()) {
                    if (video.chapterId == chapterId && video.sectionId == sectionId) {
                        startIndex = i
                        break
                    }
                }
                for ((index, video) in videos!!.withIndex()) {
                    if (index < startIndex) {
                        flag =
                            video.rawSection?.studyStatus == "已学习" || video.rawSection?.studyStatus == "已学完"

                        if (!flag)
                            break;
                    }
                }

            } else {
                for ((i, video) in videos!!.withIndex()) {
                    if (video.chapterId == chapterId && video.sectionId == sectionId) {
                        // A target at index 0 has nothing before it and always passes.
                        if (i == 0)
                            break

                        for ((_i, item) in videos!!.subList(0, i).withIndex()) {
                            if (_i <= i) {
                                flag =
                                    item.rawSection?.studyStatus == "已学习" || item.rawSection?.studyStatus == "已学完"
                                if (!flag)
                                    break
                            }
                        }
                        if (!flag)
                            break
                    }
                }
            }

            if (!flag) return -1

            // If no entry matches, videoIndex keeps its earlier value.
            for ((i, item) in videos!!.withIndex()) {
                if (item.chapterId == chapterId && item.sectionId == sectionId) {
                    videoIndex = i
                    break
                }
            }

            val video: Video
            // Without a local record the stored Video is used, resuming at its studyTime.
            if (courseRecord == null) {
                video = videos!![videoIndex]
            } else {
                // With a record, playProcess is seeded from it and the resume point is the later
                // of record and caller position; e.g. record 120 and studyTime 90 resume at 120.
                // The new Video carries the caller's url and isFreePlay false.
                playProcess = courseRecord!!.playPosition.toInt();
                val vPosition = Math.max(courseRecord!!.playPosition, position.toFloat())
                video = Video(
                    courseId, chapterId, sectionId,
                    url, vPosition, rawSection = videos!![videoIndex].rawSection
                )
            }

            return video
        } else {
            // Sequential start also seeds playProcess from the section's own position.
            videos!!.forEachIndexed { i, item ->
                val status = item.rawSection?.studyStatus
                if (status != "已学习" && status != "已学完") {
                    videoIndex = i
                    playProcess = item.position.toInt()
                    return item
                }
            }

            videoIndex = 0
            return videos!![videoIndex]
        }
    }

    /**
     * Advances videoIndex and returns the next section, or the replay message when already on the
     * last entry or when videos is empty.
     */
    private fun getNextVideo(): Any {
        rebuildVideoData()

        if (videoIndex >= videos!!.size - 1) {
            return "意犹未尽,再看一遍!"
        }

        videoIndex++

        val video = videos!![videoIndex]
        if (pageAdapter.fragments.size > 1) {
            val chapterFragment = pageAdapter.fragments[1]
            if (chapterFragment is TaoCourseChapterFragment) {
                chapterFragment.updateCurrentItem(video.chapterId, video.sectionId)
            }
        }

        // The later of the local position and the section's studyTime wins, written into the Video
        // in videos itself; courseRecord is swapped to this section's row, or cleared, so
        // saveRecord writes to the right one.
        val record = getRecord(courseId, video.chapterId, video.sectionId)
        courseRecord = null
        if (record != null) {
            video.position = Math.max(record.playPosition, video.position)
            courseRecord = record
        }

        return video
    }

    /**
     * Looks up the local row for this course within packageId; with either id blank it falls back
     * to the course-level record, and a blank courseId returns null without touching the database.
     */
    private fun getRecord(
        courseId: String, chapterId: String = "",
        sectionId: String = ""
    ): CourseRecord? {
        if (courseId.isBlank()) {
            return null
        }

        return if (chapterId.isBlank() || sectionId.isBlank())
            RxDbHelp.getHelper(context).getRecordById(courseId, packageId)
        else
            RxDbHelp.getHelper(context)
                .getCourseRecordByCourseIdChapterIdSectionId(
                    courseId, chapterId, sectionId, packageId
                )
    }

    /**
     * Fetches the section's play data before playing; currentSectionId is set first because
     * checkpoints and status reports use it. On success the face and suspend checkpoint lists are
     * replaced, the counters reset to the start position, and the player starts at position with a
     * Referer header.
     */
    private fun playWithRealUrl(courseId: String, sectionId: String, packageId: String, position: Int) {
        currentSectionId = sectionId
        ApiCourse.sectionInfo(courseId, sectionId, packageId,
            object : Network.OnResponseModelListener<SectionInfoModel> {
                override fun onFailure(status: Int, message: String) {
                    Toast.makeText(this@TaoCourseInfoActivity, "$message($status)", Toast.LENGTH_SHORT).show()
                    showTip("视频异常,无法播放\n$message($status)")
                }

                override fun onError(message: String) {
                    Toast.makeText(this@TaoCourseInfoActivity, message, Toast.LENGTH_SHORT).show()
                    showTip("视频异常,无法播放\n$message")
                }

                override fun onSuccess(data: SectionInfoModel?) {
                    data ?: run {
                        showTip("视频异常,无法播放")
                        return
                    }

                    // The checkpoint lists are replaced even when the URL below turns out blank.
                    faceVerifyPositionInfo = FaceVerifyPositionInfo(data.timeList.toMutableList())
                    suspendVerifyPositionInfo = SuspendVerifyPositionInfo(data.suspendTimeList.toMutableList())

                    val url = data.videoUrl
                    if (url.isBlank()) {
                        showTip("视频异常,无法播放")
                        return
                    }

                    // checkTime counts viewing time from here and waits 30 seconds of progress
                    // before its first report.
                    startProgressTime = position
                    lastTime = position

                    val headers = HashMap<String, String>()
                    headers.put("Referer", "https://video-host.example/")
                    video_view.playCourseVideo(url, position, "", headers)
                }
            })
    }

    /**
     * Posts a course comment. The send button is unclickable until the reply arrives, so repeated
     * taps do not post twice. On success, clearing focus runs the focus listener that hides the
     * editor, and the description fragment at index 0 reloads its comments.
     */
    private fun commitComment(
        courseId: String, text: String,
        userId: String, nickname: String
    ) {
        comment_btn?.isClickable = false
        ApiComment.add(
            userId, nickname, courseId, "course", text,
            object : Network.OnResponseBaseListener {
                override fun onSuccess() {
                    comment_btn?.isClickable = true
                    ToastUtils.showToast(context, "评论成功")
                    comment_text?.clearFocus()
                    comment_text?.setText("")

                    val descFragment = pageAdapter.fragments[0] as TaoCourseDescFragment
                    descFragment.refreshComments()
                }

                override fun onFailure(status: Int, message: String) {
                    comment_btn?.isClickable = true
                    ToastUtils.showToast(context, message)
                }

                override fun onError(message: String) {
                    comment_btn?.isClickable = true
                    ToastUtils.showToast(context, message)
                }
            })
    }

    /**
     * Any exception, including a null currentFocus, is swallowed.
     */
    private fun hideSoftInput() {
        try {
            val manager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
        }

    }

    /**
     * toggleSoftInput flips the keyboard state rather than forcing it open; failures are ignored.
     */
    private fun showSoftInput() {
        try {
            val manager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.toggleSoftInput(
                0,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        } catch (e: Exception) {
        }

    }

    /**
     * Loads the course. Failure status 2 keeps the page open with the expired notice, whose tap
     * opens CourseCategoryActivity and closes this page; any other failure or error shows the
     * message and finishes. Success stores the course, rebuilds the views and sends page
     * analytics, the class variant when opened from WebActivity.
     */
    private fun getCourseInfo() {
        ApiCourse.info(
            UserManager.getLoginName(this), courseId, packageId, from,
            object : Network.OnResponseModelListener<CourseInfoModel.CourseModel> {
                override fun onFailure(status: Int, message: String) {
                    val vg = root as RelativeLayout
                    hideLoading(vg)

                    if (status == 2) {
                        // The play icon and bottom bar are hidden so nothing can be started.
                        play_iv.visibility = View.GONE
                        expiried_ll.visibility = View.VISIBLE
                        bootom_layout.visibility = View.GONE
                        expiried_ll.setOnClickListener {
                            startActivity(
                                Intent(
                                    context,
                                    CourseCategoryActivity::class.java
                                )
                            )
                            finish();
                        }

                    } else {
                        ToastUtils.showToast(context, message);
                        finish();
                    }
                }

                override fun onError(message: String) {
                    ToastUtils.showToast(context, message);
                    val vg = root as RelativeLayout
                    hideLoading(vg)
                    finish();
                }

                override fun onSuccess(data: CourseInfoModel.CourseModel?) {

                    course = data
                    updateView()
                    val vg = root as RelativeLayout
                    hideLoading(vg)
                    course?.let {
                        if (fromPage == WebActivity::class.java.simpleName) {
                            analyticsClassDetailPageView(it.id, it.name)
                        } else {
                            analyticsCourse()
                            analyticsCourseIntroduction()
                        }

                    }

                }

            })
    }

    private fun analyticsClassDetailPageView(classId: String, className: String) {
        Analytics.getInstance().trackEvent(
            "classDetailPageView",
            AnalyticsEvent(
                event = mapOf(
                    "classId_var" to (classId.ifBlank { "-" }),
                    "className_var" to (className.ifBlank { "-" })
                )
            )
        )
    }

    /**
     * Applies a loaded course: cover, status bar color, favorite icon, buy button, pager and tabs.
     * Because it resets freeIndex and videoIndex to -1 and creates a new PageAdapter, every reload
     * restarts section selection.
     */
    private fun updateView() {
        course?.let {

            // The status bar takes the colour of the cover bitmap's pixel at (1, 1).
            BaseImage.showImage(cover, it.imageUrl, R.drawable.default_null) {
                it?.let { bitmap ->
                    val color: Int = bitmap.getPixel(1, 1)
                    StatusBarCompat.setStatusBarColor(context as Activity, color)
                }
            }

            cover_layout.visibility = View.VISIBLE;
            freeIndex = -1
            videoIndex = -1
            isFavor = it.isFavor

            invalidateOptionsMenu();

            buy_button.visibility = if (it.isBuy) View.GONE else View.VISIBLE

            // A bought course opens on the second tab, one not bought on the description tab.
            var firstItem = if (it.isBuy) 1 else 0
            pageAdapter = PageAdapter(supportFragmentManager)
            pager.adapter = pageAdapter
            pager.currentItem = firstItem

            // Clearing first keeps repeated loads from stacking CourseTabSelectedListener
            // instances.
            tab_layout.clearOnTabSelectedListeners()
            tab_layout.setupWithViewPager(pager)
            tab_layout.addOnTabSelectedListener(CourseTabSelectedListener(it, this))

            // Type s_c_c has a single page, so the tab strip is hidden.
            if (it.type == "s_c_c") {
                tab_layout.visibility = View.GONE;
            } else {
                tab_layout.visibility = View.VISIBLE;
                // For a package the play icon is hidden when there is nothing to preview or it is
                // bought, the same rule the cover click applies.
                if (it.type == "package") {

                    if (it.preview.isNullOrEmpty() || it.isBuy)
                        play_iv.visibility = View.GONE

                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    toolbar_title.visibility = View.VISIBLE;
                }
            }

            setPortraitView()
            // Player callbacks are registered only once a course is present.
            video_view.setVideoPlayCallback(this)
        }
    }

    /**
     * Keeps the menu for switchScreen and picks the favorite icon from isFavor.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        currentMenu = menu;

        menu?.findItem(R.id.favar)?.setIcon(
            if (isFavor) R.drawable.favared_icon
            else R.drawable.favar_icon
        )
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Toggles favorite for the loaded course when logged in; isFavor flips and the icon redraws
     * only after the request succeeds, and failures just show the message.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        if (course != null && item?.itemId == R.id.favar) {
            if (UserManager.isLogin(context!!)) {
                if (isFavor) {
                    ApiApp.removeFavor(
                        UserManager.getLoginName(context!!),
                        course?.id!!, "course",
                        object : Network.OnResponseBaseListener {
                            override fun onSuccess() {
                                ToastUtils.showToast(context, "取消收藏");
                                isFavor = false;
                                invalidateOptionsMenu();
                            }

                            override fun onFailure(status: Int, message: String) {
                                ToastUtils.showToast(context, message)
                            }

                            override fun onError(message: String) {
                                ToastUtils.showToast(context, message)
                            }
                        })
                } else {
                    RXAnalyties.onEvent(context as Activity, item?.actionView, "FAVOR")
                    ApiApp.addFavor(
                        UserManager.getLoginName(context!!),
                        course?.id!!, "course",
                        object : Network.OnResponseBaseListener {
                            override fun onSuccess() {
                                ToastUtils.showToast(context, "收藏成功");
                                isFavor = true;
                                invalidateOptionsMenu();
                            }

                            override fun onFailure(status: Int, message: String) {
                                ToastUtils.showToast(context, message)
                            }

                            override fun onError(message: String) {
                                ToastUtils.showToast(context, message)
                            }
                        })
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Player errors become tips without a replay button.
     */
    override fun onFileNotFound() {
        showTip("大概是视频在火星吧,请联系客服咨询一下.")
    }

    override fun onNetDisconnect() {
        showTip("呀!网络好像有问题,播放不了,要不稍后试试?")
    }

    /**
     * Only a section that is neither '已学完' nor '已学习' waits for the server. The listener is
     * registered here, and the saveRecord call at the start of this method submits the progress
     * through saveProgress, which reports back to it. On success refreshChapter continues
     * playback. On failure a non-cancelable dialog resubmits. Every other section moves straight
     * on to the next section. A course not bought goes on to the next free video.
     */
    override fun onPlayFinish() {

        course?.let {
            // After the last free video playFreeVideo ends with the buy prompt.
            if (!it.isBuy) return playFreeVideo()
            // Saved before playNextVideo below moves videoIndex on to the next section.
            this@TaoCourseInfoActivity.saveRecord(this@TaoCourseInfoActivity.videoDuration, this.playProcess);
            videos?.let { vg ->
                var video = vg[videoIndex]
                if (video?.rawSection?.studyStatus != "已学完") {
                    if (video.rawSection?.studyStatus != "已学习") {
                        progressbar_login.visibility = View.VISIBLE
                        // saveProgress reports its result only through this listener, which is
                        // assigned before the reply to the saveRecord call above can arrive.
                        onSaveProgressListener = object : OnSaveProgressListener {
                            override fun onSaveSuccess() {
                                onSaveProgressListener = null
                                refreshChapter()
                            }

                            // Retry resubmits the current playProcess; the listener stays set, so
                            // a later success still continues to the next section.
                            override fun onSaveFail(msg: String) {
                                progressbar_login.visibility = View.GONE;
                                AlertDialog.Builder(this@TaoCourseInfoActivity)
                                    .setTitle("提示")
                                    .setMessage("进度提交失败，请重新提交！$msg")
                                    .setCancelable(false)
                                    .setPositiveButton("重新提交") { di, i ->
                                        progressbar_login.visibility = View.VISIBLE
                                        saveProgress(playProcess);
                                    }.show();
                            }
                        }
                    } else {
                        // The course is bought on this path, so both branches play the next
                        // section or, at the end, show the replay message.
                        if (videoIndex >= vg.size - 1) {
                            playNextVideo()
                        } else {
                            if (it.isBuy) {
                                playNextVideo()
                            } else
                                playFreeVideo()
                        }
                    }
                } else {
                    if (videoIndex >= vg.size - 1) {
                        playNextVideo()
                    } else {

                        if (it.isBuy) {
                            playNextVideo()
                        } else
                            playFreeVideo()
                    }
                }

            }
        }

    }

    // The chapters of this course are updated
    fun refreshChapter() {
        // Reloads the course so study statuses are current, passes it to chapterListener, then
        // drops videos so the lists rebuild from the new data before moving on; videoIndex is
        // kept, so getNextVideo continues from the same place. Failure and error only hide the
        // spinner, leaving playback stopped.
        ApiCourse.info(
            UserManager.getLoginName(this), courseId, packageId, from,
            object : Network.OnResponseModelListener<CourseInfoModel.CourseModel> {
                override fun onFailure(status: Int, message: String) {
                    progressbar_login.visibility = View.GONE
                }

                override fun onError(message: String) {
                    progressbar_login?.visibility = View.GONE
                }

                override fun onSuccess(data: CourseInfoModel.CourseModel?) {
                    progressbar_login.visibility = View.GONE
                    course = data
                    course?.let {
                        chapterListener.invoke(it);
                        if (videoIndex >= videos!!.size - 1) {
                            videos = null
                            playNextVideo()
                        } else {
                            videos = null
                            if (it.isBuy) {
                                playNextVideo()
                            } else
                                playFreeVideo()
                        }
                    }

                }

            })
    }

    override fun onBack() {
    }

    /**
     * The player's full-screen request maps to landscape.
     */
    override fun onSwitchPageType() {
        switchScreen(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }

    override fun onMediaControllerShow() {
        super.onMediaControllerShow()
    }

    override fun onMediaControllerHide() {
        super.onMediaControllerHide()
    }

    /**
     * Once playback starts the orientation lock is released so the device can rotate.
     */
    override fun onPlayBegin() {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        analyticsCoursePlayBegin()
    }

    /**
     * Sends the play-start event; category fields come from splitCategoryLevels and blank values
     * become -.
     */
    private fun analyticsCoursePlayBegin() {
        course?.let {
            it.categoryLevels?.let { categoryLevelsNotNull ->
                splitCategoryLevels(categoryLevelsNotNull)
            }
            Analytics.getInstance().trackEvent(
                "playVideoBegin",
                AnalyticsEvent(
                    event = mapOf(
                        "courseId_var" to it.id,
                        "purchaseWay_var" to "用户自选",
                        "courseCategory_var" to "视频",
                        "firstCategory_var" to firstCategory.ifBlank { "-" },
                        "secondCategory_var" to secondCategory.ifBlank { "-" },
                        "thirdCategory_var" to thirdCategory.ifBlank { "-" },
                        "learningRate_var" to (if (it.studyProgress == null) "-" else it.studyProgress.percent),
                        "courseName_var" to it.name,
                        "courseHours_var" to it.testHours,
                        "courseDuration_var" to videoDuration,//单位秒
                        "teacher_var" to (it.teacher ?: "-").ifBlank { "-" },
                        "coursePrice_var" to it.currentPrice,
                        "mechanismId_var" to (it.orgId ?: "-").ifBlank { "-" },
                        "mechanismName_var" to (it.orgName ?: "-").ifBlank { "-" },
                        "classId_var" to packageId.ifBlank { "-" },//班级id
                        "className_var" to packageName.ifBlank { "-" },//班级名称
                        "classFirstClassify_var" to "-",//一级分类
                        "classSecondClassify_var" to "-",//二级分类
                        "sourcePage_var" to fromPage.ifBlank { "-" }
                    )
                )
            )
        }
    }


    /**
     * Called by the player with duration and position in seconds. Each call updates playProcess,
     * checks for suspend and face checkpoints at exactly this second, reports viewing time for
     * sections not yet 已学完, and saves at every 600-second mark.
     */
    override fun onProgress(duration: Int, progress: Int) {
        playProcess = progress;
        this.videoDuration = duration;


        if (!isSuspend) {
            // Checkpoints match only when a callback reports that exact second; a second the
            // player skips never triggers its checkpoint.
            suspendCheck(progress);
        }
        if (!checkingFace)
            checkingFace(progress)


        videos?.let {
            if (videoIndex >= 0) {
                if (it[videoIndex]?.rawSection?.studyStatus != "已学完") {
                    checkTime(progress);
                }
            }
        }

        timingProgress();
    }

    /**
     * 定时提交进度
     */
    private fun timingProgress(): Unit {
        // Example: records are saved at 600 and again at 1200 seconds. At 0 the modulo also
        // matches, but saveRecord ignores values below 1.
        if (this.playProcess % 600 == 0 && this.lastProgress != this.playProcess) {
            this.lastProgress = this.playProcess;
            this.saveRecord(this.videoDuration, this.playProcess);
        }
    }


    /**
     * Reports viewing time for a bought course every 30 seconds of progress. Example: started at
     * 100, the report at 130 sends 30 and the next at 160 sends 60, because viewTime always counts
     * from startProgressTime.
     */
    private fun checkTime(progress: Int) {
        course?.let {
            if (!it.isBuy) {
                return
            }
            if (progress - lastTime >= 30) {
                lastTime = progress
                var viewTime = (progress - startProgressTime).toString();
                ApiCourse.submitPlayStatus(currentSectionId, packageId, viewTime,
                    object : Network.OnResponseBaseListener {
                        override fun onSuccess() {

                        }

                        override fun onFailure(status: Int, message: String) {
                            // A failure whose status has one character, 0 to 9, pauses playback
                            // and closes the page once acknowledged; longer statuses and errors
                            // are ignored.
                            if (status.toString().length == 1) {
                                video_view.pausePlay(true)
                                AlertDialog.Builder(this@TaoCourseInfoActivity)
                                    .setTitle("提示")
                                    .setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton(
                                        "知道了"
                                    ) { _, _ ->
                                        finish()
                                    }.show()
                            }
                        }

                        override fun onError(message: String) {

                        }
                    })
            }
        }
    }

    /**
     * Pauses at a face checkpoint equal to progress and asks for verification; the button hands
     * the course, section, checkpoint and package to FaceKit. checking picks the retry wording
     * used after a failed attempt, and the checkpoint is removed only in onActivityResult after
     * success.
     */
    private fun checkingFace(progress: Int, checking: Boolean = false) {
        if (faceVerifyPositionInfo == null) return
        val position = faceVerifyPositionInfo?.positionList?.find { position ->
            position == progress
        } ?: return
        // Remembered so onActivityResult knows which checkpoint to clear or retry.
        faceVerifyPositionInfo?.currentCheckingPosition = position
        checkingFace = true
        video_view.pausePlay(true)
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage(
                if (checking)
                    "验证失败，请重新进行人脸验证"
                else
                    "继续播放视频前，请先进行人脸验证"
            )
            .setCancelable(false)
            .setPositiveButton(
                if (checking)
                    "重新验证"
                else
                    "开始验证"
            ) { _, _ ->
                course?.let { course ->
                    FaceKit.courseVideoPlayingVerify(this, courseId, currentSectionId, position, packageId, course.studyId ?: "")
                }
            }
            .show()
    }

    /**
     * Pauses at a suspend checkpoint equal to progress; confirming saves a suspend record at that
     * second. After a failed save this runs again with checking true, showing the server's text,
     * and currentSuspendPosition still matches because it is removed only after a successful save.
     */
    private fun suspendCheck(progress: Int, checking: Boolean = false, error: String = "") {
        if (suspendVerifyPositionInfo == null) return
        val suspendTime = suspendVerifyPositionInfo?.suspendTimeList?.find { position ->
            position == progress
        } ?: return
        suspendVerifyPositionInfo?.currentSuspendPosition = suspendTime
        isSuspend = true   // 暂停播放
        video_view.pausePlay(true)


        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage(
                if (checking)
                    error
                else
                    "系统进行人机验证暂停了您的课程播放，快点击【继续学习】按钮哦！"
            )
            .setCancelable(false)
            .setPositiveButton(
                "继续学习"
            ) { _, _ ->
                course?.let { course ->
                    this.saveSuspendRecord(progress.toString(), course.studyId)
                }
            }
            .show()
    }

    /**
     * On success isSuspend is cleared, the checkpoint removed and playback resumed; on failure
     * isSuspend stays true, so progress callbacks do not stack dialogs.
     */
    private fun saveSuspendRecord(studyTime: String, studyId: String) {

        if (progressbar_login.visibility == View.GONE) {
            progressbar_login.visibility = View.VISIBLE;
        }

        ApiCourse.saveSuspendRecord(currentSectionId, packageId, studyTime, courseId, studyId,
            object : Network.OnResponseBaseListener {
                override fun onSuccess() {
                    isSuspend = false
                    if (progressbar_login.visibility == View.VISIBLE) {
                        progressbar_login.visibility = View.GONE;
                    }
                    suspendVerifyPositionInfo?.apply {
                        this.suspendTimeList.remove(this.currentSuspendPosition)
                        video_view.goOnPlay()
                    }
                }

                override fun onFailure(status: Int, message: String) {
                    if (progressbar_login.visibility == View.VISIBLE) {
                        progressbar_login.visibility = View.GONE;
                    }
                    suspendVerifyPositionInfo?.apply {
                        suspendCheck(this.currentSuspendPosition, true, "$status$message")
                    }
                }

                override fun onError(message: String) {
                    if (progressbar_login.visibility == View.VISIBLE) {
                        progressbar_login.visibility = View.GONE;
                    }
                    suspendVerifyPositionInfo?.apply {
                        suspendCheck(this.currentSuspendPosition, true, message)
                    }
                }
            })
    }

    override fun onSwitchPip() {
        super.onSwitchPip()
        // Picture-in-picture exists only from API 26; on older versions the request is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val builder = PictureInPictureParams.Builder()
            enterPictureInPictureMode(builder.build())
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean, newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // The landscape layout hides the content and lets the player fill the small window;
        // leaving restores portrait.
        if (isInPictureInPictureMode) {
            setLandscapeView()
        } else {
            setPortraitView()
        }
    }

    override fun onPlaylist() {
        super.onPlaylist()
    }

    /**
     * Built only in updateView, where course is non-null, since titles and fragments are assigned
     * only inside course?.let. Index 0 is always TaoCourseDescFragment, which commitComment relies
     * on; index 1 is the chapter list for an ordinary course or the package list for type package.
     */
    inner class PageAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        lateinit var fragments: Array<Fragment>
        private lateinit var titles: Array<String>

        init {
            course?.let {
                when (it.type) {
                    "s_c_c" -> {
                        titles = arrayOf("简介")
                        fragments = arrayOf(
                            TaoCourseDescFragment.newInstance(
                                it
                            )
                        )
                    }
                    "package" -> {
                        titles = arrayOf("简介", "课程")
                        fragments = arrayOf(
                            TaoCourseDescFragment.newInstance(
                                it
                            ),
                            TaoCoursePackageFragment.newInstance(it, courseId)
                        )
                    }
                    else -> {
                        titles = arrayOf("简介", "目录")
                        fragments = arrayOf(
                            TaoCourseDescFragment.newInstance(it),
                            TaoCourseChapterFragment.newInstance(it)
                        )
                    }
                }
            }
        }

        override fun getItem(i: Int): Fragment {
            return fragments[i]
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence {

            return titles[position]
        }
    }

    /**
     * Detail page event, sent after each successful load unless the page came from WebActivity.
     */
    private fun analyticsCourse() {
        course?.let {
            it.categoryLevels?.let { categoryLevelsNotNull ->
                splitCategoryLevels(categoryLevelsNotNull)
            }
            Analytics.getInstance().trackEvent(
                "courseDetailPageView",
                AnalyticsEvent(
                    event = mapOf(
                        "courseId_var" to it.id,
                        "purchaseWay_var" to "用户自选",
                        "courseCategory_var" to "视频",
                        "firstCategory_var" to firstCategory.ifBlank { "-" },
                        "secondCategory_var" to secondCategory.ifBlank { "-" },
                        "thirdCategory_var" to thirdCategory.ifBlank { "-" },
                        "courseName_var" to (it.name ?: "-").ifBlank { "-" },
                        "courseHours_var" to it.testHours,
                        "courseDuration_var" to videoDuration,//单位秒
                        "teacher_var" to (it.teacher ?: "-").ifBlank { "-" },
                        "coursePrice_var" to it.currentPrice,
                        "sourcePage_var" to fromPage.ifBlank { "-" }
                    )
                )
            )
        }
    }

    /**
     * Video page event sent with the detail event; learningRate_var here is the percent divided by
     * 100, or 0.00 with no progress.
     */
    private fun analyticsCourseIntroduction() {
        course?.let {
            it.categoryLevels?.let { categoryLevelsNotNull ->
                splitCategoryLevels(categoryLevelsNotNull)
            }
            Analytics.getInstance().trackEvent(
                "courseVideoPageView",
                AnalyticsEvent(
                    event = mapOf(
                        "courseId_var" to it.id,
                        "purchaseWay_var" to "用户自选",
                        "courseCategory_var" to "视频",
                        "firstCategory_var" to firstCategory.ifBlank { "-" },
                        "secondCategory_var" to secondCategory.ifBlank { "-" },
                        "thirdCategory_var" to thirdCategory.ifBlank { "-" },
                        "courseName_var" to (it.name ?: "-").ifBlank { "-" },
                        "courseHours_var" to it.testHours,
                        "courseDuration_var" to videoDuration,//单位秒
                        "teacher_var" to (it.teacher ?: "-").ifBlank { "-" },
                        "learningRate_var" to (if (it.studyProgress == null) 0.00 else (it.studyProgress.percent / 100)),
                        "coursePrice_var" to it.currentPrice,
                        "mechanismId_var" to (it.orgId ?: "-").ifBlank { "-" },
                        "mechanismName_var" to (it.orgName ?: "-").ifBlank { "-" },
                        "classId_var" to packageId.ifBlank { "-" },//班级id
                        "className_var" to packageName.ifBlank { "-" },//班级名称
                        "classFirstClassify_var" to "-",//一级分类
                        "classSecondClassify_var" to "-",//二级分类
                        "sourcePage_var" to fromPage
                    )
                )
            )
        }
    }

    /**
     * Two events per buy tap, sent after the order or free add has been started.
     */
    private fun analyticsBuyCourse() {
        course?.let {
            it.categoryLevels?.let { categoryLevelsNotNull ->
                splitCategoryLevels(categoryLevelsNotNull)
            }

            Analytics.getInstance().trackEvent(
                "addchaseClick",
                AnalyticsEvent(
                    event = mapOf(
                        "courseId_var" to it.id
                    )
                )
            )

            Analytics.getInstance().trackEvent(
                "purchaseClick",
                AnalyticsEvent(
                    event = mapOf(
                        "courseId_var" to it.id,
                        "purchaseWay_var" to "用户自选",
                        "purchaseNumber_var" to 1,
                        "courseCategory_var" to "视频",
                        "firstCategory_var" to firstCategory.ifBlank { "-" },
                        "secondCategory_var" to secondCategory.ifBlank { "-" },
                        "thirdCategory_var" to thirdCategory.ifBlank { "-" },
                        "courseName_var" to (it.name ?: "-").ifBlank { "-" },
                        "courseHours_var" to it.testHours,
                        "courseDuration_var" to videoDuration,//单位秒
                        "teacher_var" to (it.teacher ?: "-").ifBlank { "-" },
                        "coursePrice_var" to it.currentPrice,
                        "mechanismId_var" to "-",
                        "mechanismName_var" to "-",
                        "classId_var" to "-",
                        "className_var" to "-",
                        "classFirstClassify_var" to "-",
                        "classSecondClassify_var" to "-",
                        "sourcePage_var" to fromPage.ifBlank { "-" }
                    )
                )
            )
        }
    }

    private fun analyticsPLayVideoEnd() {
        // Classifies the stop point as a share of currentSectionDuration. Example: 90 of 100 gives
        // 90 and sends playVideoFinish, 50 of 100 sends playVideoEnd, and under 1 or between 84
        // and 85 sends nothing. With duration 0 the division gives infinity (finished) or, at
        // playProcess 0, NaN (no event).
        val courseLearningRate = this.playProcess.toDouble() / this.currentSectionDuration * 100;
        var action = if (courseLearningRate >= 85.00) "playVideoFinish" else ""    // 已学完

        if (courseLearningRate in 1.00..84.00)          // 播放结束
            action = "playVideoEnd"

        course?.let {
            it.categoryLevels?.let { categoryLevelsNotNull ->
                splitCategoryLevels(categoryLevelsNotNull)
            }
            if (action.isNotEmpty()) {
                Analytics.getInstance().trackEvent(
                    action,
                    AnalyticsEvent(
                        event =
                        mapOf(
                            "courseId_var" to it.id,
                            "purchaseWay_var" to "用户自选",
                            "courseCategory_var" to "视频",
                            "firstCategory_var" to firstCategory.ifBlank { "-" },
                            "secondCategory_var" to secondCategory.ifBlank { "-" },
                            "thirdCategory_var" to thirdCategory.ifBlank { "-" },
                            "courseName_var" to currentSectionTitle.ifBlank { "-" },
                            "courseHours_var" to it.testHours,
                            "courseDuration_var" to currentSectionDuration,//单位秒
                            "teacher_var" to it.teacher,
                            "learningRate_var" to playProcess,
                            "coursePrice_var" to it.currentPrice,
                            "mechanismId_var" to (it.orgId ?: "-").ifBlank { "-" },
                            "mechanismName_var" to (it.orgName ?: "-").ifBlank { "-" },
                            "classId_var" to packageId.ifBlank { "-" },//班级id
                            "className_var" to packageName.ifBlank { "-" },//班级名称
                            "classFirstClassify_var" to "-",//一级分类
                            "classSecondClassify_var" to "-",//二级分类
                            "sourcePage_var" to fromPage.ifBlank { "-" }
                        )
                    )
                )
            }
        }
    }

    private fun splitCategoryLevels(categoryLevels: String) {
        // Example: A-B-C sets all three fields, A-B sets first and second and leaves third from
        // any earlier call, and four or more parts set nothing.
        val strArray = categoryLevels.split("-")
        if (strArray.isNotEmpty()) {
            when (strArray.size) {
                1 -> {
                    firstCategory = strArray[0]
                }
                2 -> {
                    firstCategory = strArray[0]
                    secondCategory = strArray[1]
                }
                3 -> {
                    firstCategory = strArray[0]
                    secondCategory = strArray[1]
                    thirdCategory = strArray[2]
                }
            }
        }
    }

    /**
     * Adds a course that needs no payment; on success the server's message is shown and the course
     * reloads, so updateView redraws the buy button from the new isBuy.
     */
    private fun addFreeGoods() {
        ApiCourse.addFreeGoods(
            UserManager.getLoginName(context!!),
            UserManager.getUserId(context!!), courseId,
            object : Network.OnResponseStringListener {
                override fun onSuccess(data: String) {
                    ToastUtils.showToast(context, data)
                    getCourseInfo();
                }

                override fun onFailure(status: Int, message: String) {
                    ToastUtils.showToast(context, "$status $message")
                }

                override fun onError(message: String) {
                    ToastUtils.showToast(context, message)
                }

            })
    }

    /*提交播放进度*/
    private fun saveProgress(playProcess: Int) {

        // Sends playProcess for the section at videoIndex, or its chapter when the section id is
        // blank; results go to onSaveProgressListener when one is set. Success clears startTime,
        // so the next save uses a fresh time unless a new video or onResume sets it first.
        var sectionId = ""

        videos?.let {
            var video = it[videoIndex]

            sectionId = video.sectionId

            if (sectionId.isBlank()) {
                sectionId = video.chapterId
            }

            ApiCourse.saveProgress(UserManager.getLoginName(
                context!!),
                courseId, sectionId, packageId, playProcess.toDouble(),
                dateFormat.format(startTime ?: Date()),
                object : Network.OnResponseBaseListener {
                    override fun onSuccess() {
                        Log.d("saveProgress", "onSuccess")
                        onSaveProgressListener?.onSaveSuccess()
                        startTime = null
                    }

                    override fun onFailure(status: Int, message: String) {
                        Log.d("saveProgress", "onFailure $status $message")
                        onSaveProgressListener?.onSaveFail(message)
                    }

                    override fun onError(message: String) {
                       Log.d("saveProgress", "onError $message")
                        onSaveProgressListener?.onSaveFail(message)
                    }
                })
        }
    }

    /**
     * Clears the cover and tip layers before a video plays.
     */
    private fun hideOverlayout() {
        cover_layout.visibility = View.GONE
        tip_layout.visibility = View.GONE
    }

    /**
     * Codes getFreeVideo returns instead of a Video; playFreeVideo turns each into a tip.
     */
    companion object {
        private const val TAG = "TaoCourseInfoActivity"
        private const val NO_PREVIEW_AND_FREE_VIDEO = 0
        private const val FREE_VIDEO_ALL_PLAYED = 1
        private const val FREE_VIDEO_URL_NULL = 2
    }
}
