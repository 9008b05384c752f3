/*
 * Recycler adapter for the two category lists: type 1 inflates the main layout, and any other type
 * the sub layout. When checkable, tapping a row stores its id in selectedId and redraws all rows,
 * so only rows with that id appear selected. onClick gets the tapped position in every case.
 */
package com.ixdalio.rx.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdalio.qx.R
import com.ixdalio.rx.network.course.CourseCategoryModel

/**
 * 课程分类：type 1 为左侧的一级分类（可选中，selectedId 为选中的分类），2 为右侧的二级分类网格
 */
class CourseCategoryAdapter(private val type: Int, private val data: List<CourseCategoryModel.ListModel>, private val onClick: (Int) -> Unit) :
    RecyclerView.Adapter<CourseCategoryAdapter.Holder>() {
    /**
     * Selection is kept by id, not position, so it follows the category if rows move; null means
     * none is selected.
     */
    var selectedId: String? = null
    private var checkable = false

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setCheckable(checkable: Boolean) {
        this.checkable = checkable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(LayoutInflater.from(parent.context)
        .inflate(if (type == 1) R.layout.item_course_category_main else R.layout.item_course_category_sub, parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = data[position]
        val name = holder.itemView as TextView
        name.text = model.name
        // Selection shows only when checkable; for example, with selectedId "3" but checkable
        // false, no row is marked.
        name.isSelected = checkable && model.id == selectedId
        holder.itemView.setOnClickListener {
            // The position is read at click time, since the position passed to bind may be stale
            // by then.
            val at = holder.adapterPosition
            if (checkable) {
                selectedId = data[at].id
                // Redraws every row so the previously selected one loses its mark.
                notifyDataSetChanged()
            }
            onClick(at)
        }
    }
}
