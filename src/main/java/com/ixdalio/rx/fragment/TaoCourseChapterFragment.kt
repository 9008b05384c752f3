/*
 * Shows a course's catalog as a flat list in which each chapter header is followed by its
 * sections. The course comes from the arguments set by newInstance and is flattened into rows in
 * onAttach. update and updateCurrentItem change the rows or the playing key, and they refresh the
 * adapter when the view exists. Taps on section rows go to the host if it implements
 * OnListFragmentInteractionListener.
 */
package com.ixdalio.rx.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdalio.qx.R
import com.ixdalio.rx.network.course.CourseInfoModel
import com.ixdalio.rx.utils.TimeUtils

/**
 * 课程目录：章与节及每节的学习状态；点一节交给宿主播放，正在播放的一节高亮
 */
class TaoCourseChapterFragment : Fragment() {
    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(chapter: CourseInfoModel.ChapterModel, section: CourseInfoModel.SectionModel)
    }

    private var listener: OnListFragmentInteractionListener? = null
    /**
     * Flattened rows, where a null section marks a chapter header: chapter A with sections s1 and
     * s2 plus an empty chapter B gives [A, A/s1, A/s2, B], which is four items.
     */
    private val rows = ArrayList<Pair<CourseInfoModel.ChapterModel, CourseInfoModel.SectionModel?>>()
    /**
     * Key of the playing section as chapterId/sectionId; while it is empty, no row matches and
     * none is highlighted.
     */
    private var playing = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves this null, and section taps then do
        // nothing.
        listener = context as? OnListFragmentInteractionListener
        // Runs before the view exists, so only rows are filled here and the adapter built in
        // onViewCreated reads them later; missing arguments or a missing course throw.
        update(requireArguments().getParcelable("PARAM_COURSE")!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_tao_course_catalog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = Adapter()
        }
    }

    /** Shows the course's chapters and sections, with their study states. */
    fun update(course: CourseInfoModel.CourseModel) {
        rows.clear()
        for (chapter in course.chapters.orEmpty()) {
            rows.add(chapter to null)
            for (section in chapter.sections.orEmpty()) rows.add(chapter to section)
        }
        // Before the view exists, or after it is gone, only rows change.
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.notifyDataSetChanged()
    }

    /** Marks the section being played. */
    fun updateCurrentItem(chapterId: String, sectionId: String) {
        playing = "$chapterId/$sectionId"
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.notifyDataSetChanged()
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_chapter, parent, false)) {}

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (chapter, section) = rows[position]
            val title = holder.itemView.findViewById<TextView>(R.id.chapter_title)
            val state = holder.itemView.findViewById<TextView>(R.id.chapter_state)
            // Header rows clear the state text and the click listener because holders are recycled
            // from section rows.
            if (section == null) {
                title.text = chapter.name
                title.setTypeface(null, Typeface.BOLD)
                state.text = ""
                holder.itemView.setOnClickListener(null)
                return
            }
            val isPlaying = playing == "${chapter.id}/${section.id}"
            // Duration is in seconds and null counts as 0, so 90 becomes 90000 ms for
            // getShortTimeStr.
            title.text = "${section.name}  ${TimeUtils.getShortTimeStr((section.duration ?: 0) * 1000L)}"
            title.setTypeface(null, Typeface.NORMAL)
            // The colour is set on every section bind so that a recycled holder drops an old
            // highlight.
            title.setTextColor(ContextCompat.getColor(title.context, if (isPlaying) R.color.colorPrimary else R.color.text_primary))
            val studied = section.studyStatus == "已学习" || section.studyStatus == "已学完"
            // A free section shows 试看 until it is studied. Free with 已学完 shows 已学完, free with no
            // status shows 试看, and a paid section with no status shows nothing.
            state.text = if (section.isFreePlay && !studied) "试看" else section.studyStatus ?: ""
            holder.itemView.setOnClickListener { listener?.onListFragmentInteraction(chapter, section) }
        }
    }

    companion object {
        fun newInstance(course: CourseInfoModel.CourseModel) =
            TaoCourseChapterFragment().apply { arguments = Bundle().apply { putParcelable("PARAM_COURSE", course) } }
    }
}
