/*
 * Sets a new password for the phone number passed in the intent and sends it through
 * ResetPassController. The activity acts as the controller's ResetPassView and as the button's
 * click listener. A text watcher keeps newPass in sync with the field, onClick validates it, and
 * resetPassword sends it together with the phone and the active platform.
 */
package com.ixdalio.rx.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton

import com.ixdalio.qx.R
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.controller.ResetPassController
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.utils.UserManager
import com.ixdalio.rx.utils.VerificationUtil
import com.ixdalio.rx.view.ResetPassView

class ResetPassActivity : BaseActivity(), ResetPassView, View.OnClickListener {
    /**
     * Built during construction, with the activity as its view.
     */
    private var controller: ResetPassController  = ResetPassController(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_reset_pass
    }

    override fun initSubView() {
    }

    override fun initTitleBar() {
    }

    override fun initData() {
        commonTitleTv?.text = getText(R.string.reset_password)
        initPhone()
        initNewPasswordWatcher()
        findViewById<AppCompatButton>(R.id.resetPassNewConfirmButton).setOnClickListener(this)
    }

    private fun initPhone(){
        // The PHONE extra is required; if it is absent, !! throws and phone stays unset.
        phone = intent.getStringExtra("PHONE")!!
    }

    private fun initNewPasswordWatcher(){
        findViewById<EditText>(R.id.resetPassNew).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Trimmed, so surrounding spaces don't count toward the length check.
                newPass = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    private fun resetPassword(){
        // Only success closes the screen; failure and error show the same message and leave the
        // field open for another try.
        controller.resetPassword(newPass, phone, UserManager.getActivePlatform(this), object : Network.OnResponseBaseListener{
            override fun onSuccess() {
                Toast.makeText(this@ResetPassActivity, R.string.modify_success, Toast.LENGTH_SHORT).show()
                finish()
            }

            override fun onFailure(status: Int, message: String) {
                Toast.makeText(this@ResetPassActivity, R.string.modify_failed, Toast.LENGTH_SHORT).show()
            }

            override fun onError(message: String) {
                Toast.makeText(this@ResetPassActivity, R.string.modify_failed, Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * Set in initData through initPhone; resetPassword reads it, and that can only happen after a
     * click, which comes later.
     */
    private lateinit var phone: String
    /**
     * Assigned by the text watcher; empty until the field has been edited.
     */
    private var newPass: String = ""

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.resetPassNewConfirmButton->{
                // A password needs at least 8 characters and must pass isPasswordChecked;
                // "abc1234" fails on length before isPasswordChecked runs.
                if (newPass.isNotEmpty() && newPass.length >= 8 && VerificationUtil.getInstance().isPasswordChecked(newPass)) {
                    resetPassword()
                } else {
                    Toast.makeText(this, R.string.please_input_new_pass, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


}
