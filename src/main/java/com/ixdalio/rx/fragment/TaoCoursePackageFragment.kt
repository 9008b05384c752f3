/*
 * Shows the courses inside a course package as a list: a course-count header followed by one row
 * per course, and tapping a row opens TaoCourseInfoActivity. newInstance packs the package model
 * and package id into the arguments. onCreate reads them, builds the values list with the count
 * first and the courses after it, and hands that same list to the Adapter. onViewCreated then
 * attaches the adapter to the RecyclerView with a vertical layout and dividers. The adapter uses
 * layout resource ids as view types, so the type chosen for a position is inflated directly.
 */
package com.ixdalio.rx.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdalio.analytics.Analytics
import com.ixdalio.analytics.AnalyticsEvent
import com.ixdalio.qx.R
import com.ixdalio.rx.activity.TaoCourseInfoActivity
import com.ixdalio.rx.base.KBaseFragment
import com.ixdalio.rx.network.course.CourseInfoModel
import com.longsichao.app.rx.base.image.BaseImage

class TaoCoursePackageFragment : KBaseFragment() {

    /**
     * Holds only the row view; onBindViewHolder looks up the child views by id on each bind.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * values is read in place, so it must keep the header-then-courses order built in onCreate.
     */
    inner class Adapter(var values: List<Any>) :
            RecyclerView.Adapter<ViewHolder>() {
        /**
         * Layout ids double as view types, which lets onCreateViewHolder inflate viewType without
         * any mapping.
         */
        private val VIEW_TYPE_HEADER = R.layout.single_text_view_layout
        private val VIEW_TYPE_ITEM = R.layout.course_package_item


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return LayoutInflater.from(parent.context)
                    .inflate(viewType, parent, false).let {
                        ViewHolder(it)
                    }
        }

        override fun getItemCount(): Int = values.size

        /**
         * Reports the tapped row's adapter position and course name; the position counts the
         * header, so the first course is reported as position 1.
         */
        private fun analyticsClassDetailPageClassClick(position: Int, course: CourseInfoModel.CourseModel) {
            Analytics.getInstance().trackEvent("classDetailPageClassClick", AnalyticsEvent(
                    event = mapOf(
                            "flowPosition_var" to position,
                            "flowName_var" to course.name
                    )
            ))
        }

        // Values are either the course-count header or a course item
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val view = holder.itemView
            if (values[position] is CourseInfoModel.CourseModel) {
                (values[position] as CourseInfoModel.CourseModel).let {
                    view.findViewById<TextView>(R.id.title).text = it.name
                    BaseImage.showImage(it.imageUrl, view.findViewById<ImageView>(R.id.cover))
                    view.findViewById<TextView>(R.id.price).text = "¥${it.currentPrice}"
                    view.findViewById<TextView>(R.id.plays).text = "${it.plays}次学习"
                    // The progress line depends on whether the package held by the fragment is
                    // bought, not on the row's course; a progressPercent of 0.456 gives 45.6,
                    // which toInt truncates to "45%".
                    if (course.isBuy) {
                        view.findViewById<TextView>(R.id.progress).text =
                                "学习进度:${(it.progressPercent * 100).toInt()}%"
                    }
                    // The listener captures this row's course and bound position, so it is set
                    // again on every bind to match the reused view.
                    holder.itemView.setOnClickListener { _ ->
                        startActivity(
                                Intent(view.context, TaoCourseInfoActivity::class.java).apply {
                                    putExtra("course_id", it.id)
                                    putExtra("title", it.name)
                                    // packageId is the fragment's value, the same for every row,
                                    // and empty when the argument was absent.
                                    putExtra("package_id", packageId)
                                    putExtra(
                                            "fromPage",
                                            TaoCoursePackageFragment::class.simpleName
                                    )
                                }
                        )

                        analyticsClassDetailPageClassClick(position, it)
                    }
                }
            } else {
                // Any value that is not a course is taken as the header and printed as the course
                // count, e.g. 3 gives "共3门课程".
                view.findViewById<TextView>(R.id.tv).text = "共${values[position]}门课程"
            }
        }

        override fun getItemViewType(position: Int): Int {
            return if (values[position] is CourseInfoModel.CourseModel) {
                VIEW_TYPE_ITEM
            } else VIEW_TYPE_HEADER
        }
    }

    /**
     * Set in onCreate from the arguments; being lateinit, reading it before then throws.
     */
    private lateinit var course:CourseInfoModel.CourseModel
    private lateinit var packageId:String
    private lateinit var adapter: Adapter
    /**
     * Shared with the adapter by reference, so its content is exactly what the list shows.
     */
    private var values = mutableListOf<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! makes a missing PARAM_COURSE argument throw; newInstance always supplies it.
            course = it.getParcelable("PARAM_COURSE")!!
            // A null or empty course list adds nothing, leaving no header and an empty list; with
            // two courses values becomes [2, c1, c2].
            if (course.courses != null) {
                if(course.courses.size > 0) {
                    values.add(course.courses.size)
                    values.addAll(course.courses)
                }
            }
            packageId = it.getString("package_id") ?: ""
        }

        // Built outside the arguments block, so the adapter exists even when no arguments were
        // set.
        adapter = Adapter(values)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tao_course_catalog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(view.context)

        // requireView returns the view just inflated by onCreateView, the same one passed in as
        // view.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            this.layoutManager = layoutManager
            addItemDecoration(DividerItemDecoration(this@TaoCoursePackageFragment.context, DividerItemDecoration.VERTICAL))
            // Qualified to pick the fragment's adapter field rather than the RecyclerView's own
            // adapter property being assigned.
            adapter = this@TaoCoursePackageFragment.adapter
        }
    }



    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment TaoCoursePackageFragment.
         */
        @JvmStatic
        fun newInstance(course: CourseInfoModel.CourseModel, package_id: String): TaoCoursePackageFragment {
            return TaoCoursePackageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("PARAM_COURSE", course)
                    putString("package_id", package_id)
                }
            }
        }
    }
}
