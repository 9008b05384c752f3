// The views of layout activity_register that the code reads, as kotlinx.android.synthetic named them.
package kotlinx.android.synthetic.main.activity_register

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.ixdalio.qx.R

/**
 * Each read runs findViewById again; none of these is cached, and a missing id throws.
 */
val Activity.checkbox: CheckBox get() = findViewById(R.id.checkbox)
val Activity.progressbar: ProgressBar get() = findViewById(R.id.progressbar)
val Activity.phone_num: EditText get() = findViewById(R.id.phone_num)
/**
 * Typed as plain View, so only View members such as visibility are reachable.
 */
val Activity.image_code_layout: View get() = findViewById(R.id.image_code_layout)
val Activity.line: View get() = findViewById(R.id.line)
val Activity.image_code: EditText get() = findViewById(R.id.image_code)
val Activity.register: Button get() = findViewById(R.id.register)
val Activity.sns_code: EditText get() = findViewById(R.id.sns_code)
/**
 * Shares the name password with activity_login's package; the import decides which one applies.
 */
val Activity.password: EditText get() = findViewById(R.id.password)
val Activity.nick_name: EditText get() = findViewById(R.id.nick_name)
val Activity.get_sns_code: Button get() = findViewById(R.id.get_sns_code)
/**
 * Typed as plain View, like image_code_layout and line.
 */
val Activity.refresh_image_code: View get() = findViewById(R.id.refresh_image_code)
val Activity.procotol_text1: TextView get() = findViewById(R.id.procotol_text1)
/**
 * An ImageView with id image, separate from the image_code text field.
 */
val Activity.image: ImageView get() = findViewById(R.id.image)
