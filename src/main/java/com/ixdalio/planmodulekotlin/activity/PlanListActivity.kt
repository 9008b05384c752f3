/*
 * Shows the user's training plans in a ListView and, when the response carries ads, the first ad
 * as a clickable image. onCreate binds an adapter over the plans list, then requests plans for the
 * login name through Retrofit. On success the plans are appended and the adapter refreshed; on
 * failure the message is toasted and also placed in the empty text. Ad taps go to
 * PlanModuleKotlin.adClickListener and do nothing when none is set.
 */
package com.ixdalio.planmodulekotlin.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ixdalio.planmodulekotlin.PlanModuleKotlin
import com.ixdalio.qx.R
import com.ixdalio.rx.adapter.CommonAdapter
import com.ixdalio.rx.network.BaseModel
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.ad.AdModel
import com.ixdalio.rx.network.callback.RxCallback
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.UserManager
import com.ixdalio.rx.utils.ViewHolder
import com.longsichao.app.rx.base.image.BaseImage
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 培训计划：计划列表与培训广告；点广告交给 PlanModuleKotlin.adClickListener
 */
class PlanListActivity : AppCompatActivity() {
    class Plan(val id: String = "", val name: String = "", val description: String = "")

    class PlanModel(val plans: List<Plan> = ArrayList(), val ads: List<AdModel> = ArrayList()) : BaseModel()

    private interface Api {
        @GET("list")
        fun plans(@Query("login_name") loginName: String): Call<PlanModel>
    }

    /**
     * The adapter reads this same list, so it is filled in place and then notified.
     */
    private val plans = ArrayList<Plan>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plan_activity_list)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        val list = findViewById<ListView>(R.id.plan_list)
        list.adapter = object : CommonAdapter<Plan>(plans, R.layout.item_comment) {
            override fun convert(holder: ViewHolder, item: Plan) {
                // Reuses the comment item layout, with its time field blanked.
                holder.setText(R.id.comment_name, item.name).setText(R.id.comment_content, item.description).setText(R.id.comment_time, "")
            }
        }
        Network.INSTANCE.load(Api::class.java, "https://api.example/plan/").plans(UserManager.getLoginName(this))
            .enqueue(object : RxCallback<PlanModel>() {
                override fun onResponse(body: PlanModel) {
                    // Appended, not replaced; one request is made per onCreate.
                    plans.addAll(body.plans)
                    (list.adapter as CommonAdapter<*>).notifyDataSetChanged()
                    // Only the first ad is shown; with no ads, the image keeps its layout
                    // visibility.
                    val ad = body.ads.firstOrNull() ?: return
                    val image = findViewById<ImageView>(R.id.plan_ad)
                    image.visibility = View.VISIBLE
                    image.contentDescription = ad.title
                    BaseImage.showImage(ad.imageUrl, image)
                    // The listener is read on each tap, so one set after this point still applies.
                    image.setOnClickListener { PlanModuleKotlin.adClickListener?.adClick(ad) }
                }

                override fun onFailure(code: Int, message: String) {
                    ToastUtils.showToast(this@PlanListActivity, message)
                    // The message shows both as a toast and as the page's empty text.
                    findViewById<TextView>(R.id.plan_empty).text = message
                }
            })
    }
}
