/*
 * Shows the user's orders and lets unpaid ones be cancelled. onCreate attaches the inner Adapter,
 * which reads the activity's orders list; load() then fills that list from ApiOrder.list and
 * refreshes the rows and the empty-state view. A successful cancel reloads the whole list, so
 * status changes come from the server rather than being patched locally. Failures and errors only
 * show a toast and leave the current rows in place.
 */
package com.ixdalio.rx.payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.order.ApiOrder
import com.ixdalio.rx.network.order.OrderListModel
import com.ixdalio.rx.payment.R
import com.ixdalio.rx.utils.ToastUtils

/**
 * 我的订单（LoginName）：待支付的订单可以取消
 */
class UserOrderActivity : AppCompatActivity() {
    /**
     * The backing list is owned by the activity and only replaced wholesale in load's onSuccess,
     * followed by notifyDataSetChanged.
     */
    private val orders = ArrayList<OrderListModel.ListModel>()
    /**
     * Read from the intent on every use; a missing extra becomes an empty string.
     */
    private val loginName get() = intent.getStringExtra("LoginName") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_activity_user_order)
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.payment_toolbar).setNavigationOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.payment_order_list).apply {
            layoutManager = LinearLayoutManager(this@UserOrderActivity)
            adapter = Adapter()
        }
        load()
    }

    private fun load() = ApiOrder.list(loginName, -1, 1, object : Network.OnResponseListListener<OrderListModel.ListModel> {
        override fun onSuccess(list: List<OrderListModel.ListModel>?) {
            orders.clear()
            // A null list is treated as empty, which also shows the no-order view.
            orders.addAll(list.orEmpty())
            findViewById<RecyclerView>(R.id.payment_order_list).adapter?.notifyDataSetChanged()
            findViewById<View>(R.id.payment_no_order).visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
        }

        override fun onFailure(status: Int, message: String) = ToastUtils.showToast(this@UserOrderActivity, message)

        override fun onError(message: String) = ToastUtils.showToast(this@UserOrderActivity, message)
    })

    private fun cancel(order: OrderListModel.ListModel) = ApiOrder.cancelOrder(loginName, order.id, order.type, object : Network.OnResponseBaseListener {
        override fun onSuccess() {
            ToastUtils.showToast(this@UserOrderActivity, "订单已取消")
            load()
        }

        override fun onFailure(status: Int, message: String) = ToastUtils.showToast(this@UserOrderActivity, message)

        override fun onError(message: String) = ToastUtils.showToast(this@UserOrderActivity, message)
    })

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.payment_item_order, parent, false)) {}

        override fun getItemCount() = orders.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val order = orders[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.payment_item_name).text = order.name
            view.findViewById<TextView>(R.id.payment_item_number).text = getString(R.string.payment_format_order_number, order.orderNumber)
            view.findViewById<TextView>(R.id.payment_item_price).text = getString(R.string.payment_format_rmb, order.price)
            // Status 0 reads 待支付, 1 reads 已支付, and every other value, e.g. 2 or 5, reads 已取消.
            view.findViewById<TextView>(R.id.payment_item_status).text = when (order.status) {
                0 -> "待支付"
                1 -> "已支付"
                else -> "已取消"
            }
            view.findViewById<Button>(R.id.payment_item_cancel).apply {
                // Visibility is set in both cases because rows are recycled, and a reused row must
                // not keep a cancel button from an unpaid order.
                visibility = if (order.status == 0) View.VISIBLE else View.GONE
                // The listener is reset on each bind so it captures this row's order, not the one
                // the row was first bound to.
                setOnClickListener { cancel(order) }
            }
        }
    }
}
