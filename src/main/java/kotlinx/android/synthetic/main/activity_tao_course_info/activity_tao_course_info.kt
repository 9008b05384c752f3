// The views of layout activity_tao_course_info that the code reads, as kotlinx.android.synthetic named them.
package kotlinx.android.synthetic.main.activity_tao_course_info

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.ixdalio.qx.R

/**
 * Each getter runs findViewById again on every read, so nothing is cached. A view missing from the
 * activity's current content view fails the non-null return type with an exception rather than
 * giving null.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
val Activity.root: RelativeLayout get() = findViewById(R.id.root)
val Activity.app_bar: AppBarLayout get() = findViewById(R.id.app_bar)
val Activity.video_layout: View get() = findViewById(R.id.video_layout)
/**
 * The declared types act as casts: if the view under an id is of another class, the read throws
 * ClassCastException.
 */
val Activity.video_view: com.ixdalio.mediakit.play.video.view.SuperVideoPlayer get() = findViewById(R.id.video_view)
/**
 * The course tests start playback by tapping this view.
 */
val Activity.cover_layout: View get() = findViewById(R.id.cover_layout)
val Activity.cover: ImageView get() = findViewById(R.id.cover)
val Activity.play_iv: View get() = findViewById(R.id.play_iv)
val Activity.tip_layout: View get() = findViewById(R.id.tip_layout)
/**
 * The course tests read the end-of-preview and next-section messages from this view.
 */
val Activity.tip_text: TextView get() = findViewById(R.id.tip_text)
val Activity.replay_btn: View get() = findViewById(R.id.replay_btn)
val Activity.next_pb: com.ixdalio.rx.view.CountdownProgressBar get() = findViewById(R.id.next_pb)
val Activity.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)
val Activity.pager: ViewPager get() = findViewById(R.id.pager)
val Activity.container: View get() = findViewById(R.id.container)
val Activity.bootom_layout: View get() = findViewById(R.id.bootom_layout)
/**
 * For an expired course the tests expect this view shown and bootom_layout hidden, and tapping it
 * opens the course categories.
 */
val Activity.expiried_ll: View get() = findViewById(R.id.expiried_ll)
val Activity.buy_button: View get() = findViewById(R.id.buy_button)
val Activity.comment_tool_layout: View get() = findViewById(R.id.comment_tool_layout)
val Activity.comment_text: com.ixdalio.rx.view.BackEditText get() = findViewById(R.id.comment_text)
val Activity.comment_btn: View get() = findViewById(R.id.comment_btn)
val Activity.progressbar_login: View get() = findViewById(R.id.progressbar_login)
