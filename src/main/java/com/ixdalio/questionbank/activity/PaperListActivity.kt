/*
 * Shows a paged list of exam papers, past papers or mock exams by the intent's type value, filled
 * page by page from ApiQuestionBank into a RecyclerView. The launcher stores a click callback in
 * the companion; the adapter reports row or button clicks as a position and view id, and the
 * activity turns them into that callback. The scroll listener, pull-to-refresh, onResume and
 * getPaperList's callbacks all share pageOffset, hasMoreData and paperList, which the adapter also
 * reads.
 */
package com.ixdalio.questionbank.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdalio.analytics.Analytics
import com.ixdalio.questionbank.R
import com.ixdalio.questionbank.showDataOrNot
import com.ixdalio.questionbank.utils.PreferenceUtil
import com.ixdalio.rx.network.questionbank.ApiQuestionBank
import com.ixdalio.rx.network.questionbank.PaperListModel
import com.ixdalio.rx.network.questionbank.PaperStatus
import com.ixdalio.rx.network.questionbank.PaperType
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_paper_list.*

class PaperListActivity : BaseActivity() {

    companion object {
        private const val KEY_TYPE = "type"

        /**
         * 启动历年真题 or 题库模考列表
         */
        fun startPaperListActivity(activity: Activity, type: PaperType = PaperType.Past
                                   , onExamClick: ((String, String, String, String, Int, Int) -> Unit)? = null) {
            // The callback goes in the companion because a function can't travel in an intent;
            // every instance reads it, and each launch replaces it, with null when none is passed.
            onExamItemClick = onExamClick
            val intent = Intent(activity, PaperListActivity::class.java)
            intent.putExtra(KEY_TYPE, type.value)
            activity.startActivity(intent)

        }

        /**
         * Called with an id, the paper name, course id, course name, question count and the
         * clicked view's id.
         */
        var onExamItemClick: ((String, String, String, String, Int, Int) -> Unit)? = null
    }

    private var adapter: PaperListAdapter? = null

    private var title = ""
    // Holds the PaperType value string from the intent; it picks the title and the analytics page
    // name.
    private var type = PaperType.Past.value

    private var subjectId = ""
    private val paperList = arrayListOf<PaperListModel>()
    // 1-based number of the last requested page; scroll loading raises it before requesting.
    private var pageOffset = 1

    /**
     * 是否还有更多的数据(true | false || 有 | 没有)
     */
    private var hasMoreData = true


    override fun getLayoutResId(): Int {
        return R.layout.activity_paper_list
    }

    private fun analyticsPageView() {
        Analytics.getInstance().trackEvent("myExamPageView")
    }

    override fun init() {
        // Throws if the activity was started without the extra; startPaperListActivity always puts
        // it.
        type = intent.getStringExtra(KEY_TYPE)!!
        val pUtil = PreferenceUtil(this)
        subjectId = pUtil.subjectId
        if (type == PaperType.Past.value) {
            title = PaperType.Past.description
        } else if (type == PaperType.Mock.value) {
            // Any other type value leaves the title empty.
            title = "我的考试"
        }

        setTitle(title)

        val layoutManager = LinearLayoutManager(this)
        paper_list_view.layoutManager = layoutManager

        // The adapter keeps this same list instance, so later clear and addAll on paperList show
        // up after notifyDataSetChanged.
        adapter = PaperListAdapter(paperList) { position, id ->
            val model = paperList[position]

            // The check button passes lastExamRecordId straight to the callback; a click anywhere
            // else in the row first asks checkExamination with the paper id and calls back only on
            // success, otherwise showing the server message as a toast.
            if (id == R.id.paper_button) {
                onExamItemClick?.invoke(model.lastExamRecordId, model.name, model.courseId, model.courseName, model.count.toInt(), id)
            } else {
                ApiQuestionBank.checkExamination(model.id, {
                    onExamItemClick?.invoke(model.id, model.name, model.courseId, model.courseName
                            , model.count.toInt(), id)
                }, { _, message ->
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                })
            }
        }

        paper_list_view.adapter = adapter
        paper_list_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Both positions are refreshed on every scroll so the idle callback knows where
            // scrolling stopped.
            var lastVisibleItemPosition: Int = 0
            var firstVisibleItemPosition: Int = -1
            private var isLoad: Boolean = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Loads only once scrolling settles after a downward move; an upward scroll sets
                // isLoad false and never triggers a load.
                if (isLoad && newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // With 10 items, a last visible position of 9 gives 9 + 1 == 10, so the end is
                    // reached; the first-visible check skips the case where the top row is still
                    // on screen, as when the whole list fits.
                    if (lastVisibleItemPosition + 1 == adapter?.itemCount
                            && firstVisibleItemPosition != 0) {

                        if (hasMoreData) {
                            // The page number moves on before the request, so the callback below
                            // sees the new page; a failed request moves it back.
                            ++pageOffset
                            getPaperList(pageOffset)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                isLoad = dy > 0
            }
        })

        // Pull-to-refresh asks for page 1 again; its rows replace the list only if that page is
        // not empty.
        paper_list_refresh_layout.setOnRefreshListener {
            pageOffset = 1
            /**
             * 下拉刷新，也重设一次是否有更多的数据
             */
            hasMoreData = true
            getPaperList(1)
        }

        analyticsPageView()
    }

    // The parameter shadows the field, so inside the callbacks pageOffset is the page asked for
    // and this.pageOffset is the shared counter.
    private fun getPaperList(pageOffset: Int) {
        ApiQuestionBank.getPaperList(pageOffset, { list ->
            if (paper_list_refresh_layout.isRefreshing) {
                paper_list_refresh_layout.isRefreshing = false
            }
            // A non-empty page shows the list; page 1 replaces the old rows, later pages append to
            // them.
            if (list.isNotEmpty()) {
                paper_list_view.showDataOrNot(no_data_tips, true, "")
                if (pageOffset == 1) {
                    paperList.clear()
                }
                paperList.addAll(list)
                adapter?.notifyDataSetChanged()

                /**
                 * 如果返回的实际数据 >= 默认分页数据（10 条），则可能还有更多
                 */
                hasMoreData = list.size >= 10
            } else {
                // An empty first page shows the no-data tip; an empty later page only stops
                // further paging.
                if (pageOffset == 1) {
                    paper_list_view.showDataOrNot(no_data_tips, false, getString(R.string.no_data_tips))
                } else {
                    hasMoreData = false
                }
            }
        }, { _, _ ->
            if (pageOffset > 1) this.pageOffset = pageOffset - 1
            // After a failed page 3 the counter is back at 2, so the next scroll to the end asks
            // for page 3 again.
            if (paper_list_refresh_layout.isRefreshing) {
                paper_list_refresh_layout.isRefreshing = false
            }
            // Any failure, on the first page or a later one, passes false and the network tip to
            // showDataOrNot.
            paper_list_view.showDataOrNot(no_data_tips, false, getString(R.string.network_tip))
        })
    }

    override fun onResume() {
        super.onResume()
        // The spinner set here is cleared by whichever getPaperList callback runs.
        paper_list_refresh_layout.isRefreshing = true
        // This runs on first start too, so init never loads page 1 itself. Like a pull, it starts
        // again from page 1, with the refresh spinner shown.
        pageOffset = 1
        getPaperList(pageOffset)

        // The Umeng page name depends on the type; other type values send none.
        if (type == PaperType.Past.value) {
            MobclickAgent.onPageStart("题库历年真题列表页")
        } else if (type == PaperType.Mock.value) {
            MobclickAgent.onPageStart("题库模考列表页")
        }
    }

    override fun onPause() {
        super.onPause()
        if (type == PaperType.Past.value) {
            MobclickAgent.onPageStart("题库历年真题列表页")
        } else if (type == PaperType.Mock.value) {
            MobclickAgent.onPageStart("题库模考列表页")
        }
    }


    // Binds each PaperListModel to a row and reports clicks as (adapter position, clicked view id)
    // through listener; it only reads the list it is given.
    class PaperListAdapter(private val list: List<PaperListModel>
                           , private val listener: (Int, Int) -> Unit) : RecyclerView.Adapter<PaperListAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_paper_list, parent, false)
            return ViewHolder(itemView, listener)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val itemData = list[position]

            /**
             * 不要在 holder 内再做处理，因为会出现 item 已被使用过，状态却显示的不准确...
             */
            holder.hideCheckButton()
            holder.apply {
                with(itemView) {
                    findViewById<TextView>(R.id.paper_name).text = itemData.name
                    // The paper_tip string is formatted with the question count and the duration.
                    findViewById<TextView>(R.id.total_and_duration).text = context.getString(R.string.paper_tip, itemData.count, itemData.duration)

                    when (itemData.status) {
                        PaperStatus.None -> {
                            findViewById<TextView>(R.id.paper_status).visibility = View.GONE
                        }
                        PaperStatus.Answered -> {
                            findViewById<TextView>(R.id.paper_status).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.paper_status).text = itemData.status.description

                            showCheckButton()
                        }
                        PaperStatus.Unanswered -> {
                            findViewById<TextView>(R.id.paper_status).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.paper_status).text = itemData.status.description
                        }
                    }
                }
            }
        }

        /**
         * One listener serves both the whole row and the check button; the view id passed on tells
         * the activity which was pressed.
         */
        inner class ViewHolder(itemView: View, private val itemClickListener: (Int, Int) -> Unit) : RecyclerView.ViewHolder(itemView)
                , View.OnClickListener {
            private var paperButton: AppCompatButton

            init {
                paperButton = itemView.findViewById(R.id.paper_button)

                itemView.setOnClickListener(this)
                paperButton.setOnClickListener(this)
            }

            fun hideCheckButton() {
                paperButton.visibility = View.GONE
            }

            fun showCheckButton() {
                paperButton.visibility = View.VISIBLE
            }

            /**
             * layoutPosition is what the activity uses to index paperList.
             */
            override fun onClick(v: View?) {
                v?.let {
                    itemClickListener.invoke(layoutPosition, v.id)
                }
            }
        }
    }
}
