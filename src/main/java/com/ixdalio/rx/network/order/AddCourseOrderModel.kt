/*
 * A created course order; order may be null, and its ids default to empty.
 */
package com.ixdalio.rx.network.order

import com.ixdalio.rx.network.BaseModel

class AddCourseOrderModel(val order: OrderModel? = null) : BaseModel() {
    class OrderModel(val orderId: String = "", val platformId: String = "", val orderNumber: String = "")
}
