/*
 * A list of orders with non-null defaults; UserOrderActivity shows any status other than 0 or 1 as
 * cancelled.
 */
package com.ixdalio.rx.network.order

import com.ixdalio.rx.network.BaseModel

class OrderListModel(val list: List<ListModel> = ArrayList()) : BaseModel() {
    /** 订单：status 0 待支付，1 已支付，2 已取消 */
    class ListModel(
        val id: String = "",
        val orderNumber: String = "",
        val name: String = "",
        val price: Double = 0.0,
        val status: Int = 0,
        val type: String = "",
        val createTime: String = ""
    )
}
