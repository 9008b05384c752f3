/*
 * Callback receiving a clicked item's parsed BusinessModel and its position.
 */
package com.ixdalio.rx.tangrammodule

import com.ixdalio.rx.tangrammodule.model.BusinessModel

interface ClickListener {
    fun onClick(businessModel: BusinessModel, position: Int)
}
