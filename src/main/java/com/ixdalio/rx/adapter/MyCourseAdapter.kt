/*
 * List adapter for the user's courses, showing name, cover and validity, and feeding a pinned
 * header that shows the course count. Rows reuse convertView when one is given.
 */
package com.ixdalio.rx.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.ixdalio.qx.R
import com.ixdalio.rx.network.course.CourseEntity
import com.ixdalio.rx.view.PinnedHeaderListView
import com.longsichao.app.rx.base.image.BaseImage

/** 我的课程：课程名、封面、有效期 */
class MyCourseAdapter(private val courses: List<CourseEntity>) : BaseAdapter(), PinnedHeaderListView.PinnedHeaderAdapter {
    override fun getCount() = courses.size

    override fun getItem(position: Int) = courses[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_my_course, parent, false)
        val course = courses[position]
        view.findViewById<TextView>(R.id.item_name).text = course.name
        BaseImage.showImage(course.image_url, view.findViewById<ImageView>(R.id.item_image))
        // Expiry wins over the date: an expired course shows expired even with "-1". A course that
        // is not expired shows permanent for "-1"; any other value is formatted into
        // format_valid_date.
        view.findViewById<TextView>(R.id.item_valid_date).text = when {
            course.is_expired -> "已过期"
            course.expiry_date == "-1" -> "永久有效"
            else -> parent.context.getString(R.string.format_valid_date, course.expiry_date)
        }
        return view
    }

    /**
     * The header is visible whenever there is at least one course, whatever the position.
     */
    override fun getPinnedHeaderState(position: Int) =
        if (courses.isEmpty()) PinnedHeaderListView.PinnedHeaderAdapter.PINNED_HEADER_GONE
        else PinnedHeaderListView.PinnedHeaderAdapter.PINNED_HEADER_VISIBLE

    override fun configurePinnedHeader(header: View, position: Int, alpha: Int) {
        // Shows the total count; for example, 3 courses give "共3门课程". A header without
        // header_title is left as it is.
        header.findViewById<TextView>(R.id.header_title)?.text = "共${courses.size}门课程"
    }
}
