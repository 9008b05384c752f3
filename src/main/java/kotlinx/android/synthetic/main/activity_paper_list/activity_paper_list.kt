// The views of layout activity_paper_list that the code reads, as kotlinx.android.synthetic named them.
package kotlinx.android.synthetic.main.activity_paper_list

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixdalio.questionbank.R

val Activity.paper_list_view: RecyclerView get() = findViewById(R.id.paper_list_view)
val Activity.paper_list_refresh_layout: SwipeRefreshLayout get() = findViewById(R.id.paper_list_refresh_layout)
val Activity.no_data_tips: TextView get() = findViewById(R.id.no_data_tips)
