/*
 * Handles Tangram card clicks. The parent class's default handling runs first. The cell is then
 * turned into a business model through EventHelper, and the listener is told about it. Finally,
 * the model's action can start a refresh of the cell's parent card or a tab switch through the
 * card load support. Any exception on this path is caught and shown as a short toast, so it never
 * reaches the caller.
 */
package com.ixdalio.rx.tangrammodule.support

import android.view.View
import android.widget.Toast

import com.ixdalio.rx.tangrammodule.ClickListener
import com.ixdalio.rx.tangrammodule.helper.EventHelper
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.support.SimpleClickSupport
import com.tmall.wireless.tangram.support.async.CardLoadSupport

class ClickSupport(listener: ClickListener, cardLoadSupport: CardLoadSupport) : SimpleClickSupport() {
  var listener: ClickListener? = listener

  private var cardLoadSupport: CardLoadSupport? = cardLoadSupport

  override fun defaultClick(targetView: View, cell: BaseCell<*>, eventType: Int) {
    super.defaultClick(targetView, cell, eventType)
    try {
      val businessModel = EventHelper.getBusinessModel(cell)
      listener?.onClick(businessModel, eventType)
      // Matching uses the lowercased action, so "Refresh" and "REFRESH" both take the refresh
      // branch.
      when (businessModel.action.lowercase()) {
        "refresh" -> {
          cardLoadSupport?.let {
            reactiveDoRefresh(it, cell.parent)
          }
        }
        "switch_tab" -> {
          cardLoadSupport?.let {
            reactiveDoSwitch(it, cell)
          }
        }
        "internal_url", "external_url", "magazine", "course_categories", "course_info", "topic_info", "more_categories",
        "userCourseTag",
        "train",
        "more_module_data" -> {

        }
      }
    } catch (e: Exception) {

      Toast.makeText(targetView.context, "点击异常(no action)", Toast.LENGTH_SHORT).show()
    }
  }

  init {
    setOptimizedMode(true)
  }

}
