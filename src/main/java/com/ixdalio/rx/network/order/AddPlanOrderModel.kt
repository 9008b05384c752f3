/*
 * A created plan order with id and number only; order may be null.
 */
package com.ixdalio.rx.network.order

import com.ixdalio.rx.network.BaseModel

class AddPlanOrderModel(val order: OrderModel? = null) : BaseModel() {
    class OrderModel(val orderId: String = "", val orderNumber: String = "")
}
