// The views of layout user_fragment_layout that the code reads, as kotlinx.android.synthetic named them.
package kotlinx.android.synthetic.main.user_fragment_layout

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ixdalio.qx.R

/**
 * Each getter goes through requireView(), so a read before the fragment's view exists or after it
 * is destroyed throws IllegalStateException instead of returning null. Each read also repeats the
 * lookup. Activity.toolbar in another package shares this name and id, so the import decides which
 * one is used.
 */
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.top_user_layout: View get() = requireView().findViewById(R.id.top_user_layout)
val Fragment.service_phone_tv: TextView get() = requireView().findViewById(R.id.service_phone_tv)
val Fragment.nick_name_tv: TextView get() = requireView().findViewById(R.id.nick_name_tv)
val Fragment.user_real_name: TextView get() = requireView().findViewById(R.id.user_real_name)
val Fragment.user_avatar: ImageView get() = requireView().findViewById(R.id.user_avatar)
val Fragment.remedial_layout: View get() = requireView().findViewById(R.id.remedial_layout)
/**
 * These counts are TextViews, so numbers must be set as text: an Int passed to setText is read as
 * a string resource id.
 */
val Fragment.course_count: TextView get() = requireView().findViewById(R.id.course_count)
val Fragment.class_count: TextView get() = requireView().findViewById(R.id.class_count)
val Fragment.down_count: TextView get() = requireView().findViewById(R.id.down_count)
val Fragment.message_count: TextView get() = requireView().findViewById(R.id.message_count)
val Fragment.course_layout: View get() = requireView().findViewById(R.id.course_layout)
val Fragment.class_layout: View get() = requireView().findViewById(R.id.class_layout)
val Fragment.down_layout: View get() = requireView().findViewById(R.id.down_layout)
val Fragment.message_layout: View get() = requireView().findViewById(R.id.message_layout)
val Fragment.online_service_layout: View get() = requireView().findViewById(R.id.online_service_layout)
