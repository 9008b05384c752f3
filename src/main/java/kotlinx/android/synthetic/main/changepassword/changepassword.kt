// The views of layout changepassword that the code reads, as kotlinx.android.synthetic named them.
package kotlinx.android.synthetic.main.changepassword

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import com.ixdalio.qx.R

val Activity.setpassword_save_btn: Button get() = findViewById(R.id.setpassword_save_btn)
val Activity.oldpassword_edit: EditText get() = findViewById(R.id.oldpassword_edit)
val Activity.newpassword_edit: EditText get() = findViewById(R.id.newpassword_edit)
val Activity.setpassword_surepassword_edit: EditText get() = findViewById(R.id.setpassword_surepassword_edit)
