/*
 * Checkbox list of tags; each row's tick adds or removes that tag's entry in select_tags.
 */
package com.ixdalio.rx.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import com.ixdalio.qx.R

/** Tags to tick; select_tags holds each ticked tag followed by a comma, in the order ticked. */
class TagsAdapter(private val context: Context, private val tags: ArrayList<String>) : BaseAdapter() {
    /**
     * Entries carry a trailing comma; for example, ticking "a" then "b" gives "a," and "b,", which
     * join into "a,b,".
     */
    val select_tags = ArrayList<String>()

    override fun getCount() = tags.size

    override fun getItem(position: Int) = tags[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = (convertView ?: LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false)) as CheckBox
        // The old listener is removed before isChecked is set, so restoring a reused row's tick
        // neither adds nor removes a tag.
        view.setOnCheckedChangeListener(null)
        view.text = tags[position]
        view.isChecked = "${tags[position]}," in select_tags
        // Unticking removes the first matching entry.
        view.setOnCheckedChangeListener { _, checked ->
            if (checked) select_tags.add("${tags[position]},") else select_tags.remove("${tags[position]},")
        }
        return view
    }
}
