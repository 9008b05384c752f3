/*
 * Single-method callback that receives a clicked item's position as an Int.
 */
package com.ixdalio.rx.listener

interface OnRecyclerViewItemClickListener {
    fun onClick(position: Int)
}
