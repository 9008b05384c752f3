// The views of layout activity_login that the code reads, as kotlinx.android.synthetic named them.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import com.ixdalio.qx.R

/**
 * Each property runs findViewById on every read, with no caching. It throws when the id is missing
 * from the activity's current layout.
 */
val Activity.progressbar_login: ProgressBar get() = findViewById(R.id.progressbar_login)
/**
 * activity_register's package also has a password property on Activity; the import decides which
 * one applies.
 */
val Activity.password: EditText get() = findViewById(R.id.password)
val Activity.sign_in_button: Button get() = findViewById(R.id.sign_in_button)
val Activity.user_name: EditText get() = findViewById(R.id.user_name)
/**
 * Typed as plain View, so only View members are reachable.
 */
val Activity.visitor: View get() = findViewById(R.id.visitor)
val Activity.registerButton: View get() = findViewById(R.id.registerButton)
val Activity.forgotPassButton: View get() = findViewById(R.id.forgotPassButton)
