// The views of layout activity_verify that the code reads, as kotlinx.android.synthetic named them.
package kotlinx.android.synthetic.main.activity_verify

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.ixdalio.qx.R

/**
 * Each read repeats findViewById on the activity's current content, and a view absent from it
 * makes the non-null getter throw.
 */
val Activity.verifyPictureCodeButton: Button get() = findViewById(R.id.verifyPictureCodeButton)
val Activity.verifyVerificationCodeButton: Button get() = findViewById(R.id.verifyVerificationCodeButton)
val Activity.verifyNextButton: Button get() = findViewById(R.id.verifyNextButton)
/**
 * In the forgot-password flow, verifyPhone and verifyPictureCode are filled before
 * verifyVerificationCodeButton sends the code, and verifyNextButton then checks
 * verifyVerificationCode.
 */
val Activity.verifyPhone: EditText get() = findViewById(R.id.verifyPhone)
val Activity.verifyPictureCode: EditText get() = findViewById(R.id.verifyPictureCode)
val Activity.verifyVerificationCode: EditText get() = findViewById(R.id.verifyVerificationCode)
val Activity.verifyPictureCodeLayout: View get() = findViewById(R.id.verifyPictureCodeLayout)
val Activity.verifyPictureCodeImageView: ImageView get() = findViewById(R.id.verifyPictureCodeImageView)
