/*
 * Runs a phone-verification step that ends by opening ResetPassActivity. Text watchers copy each
 * trimmed field into the three string fields, and the buttons read those fields when clicked. The
 * phone watcher asks VerifyController for a picture code, and the controller answers through the
 * VerifyView callbacks here, which show the image or a toast. The user then requests an SMS code,
 * and Next checks it before moving on.
 */
package com.ixdalio.rx.activity

import android.graphics.Bitmap
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.ixdalio.qx.R
import com.ixdalio.rx.RxApplication
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.controller.VerifyController
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.utils.Tool
import com.ixdalio.rx.view.VerifyView

import kotlinx.android.synthetic.main.activity_verify.*

class VerifyActivity : BaseActivity(),VerifyView,View.OnClickListener{
    // Assigned by the text watchers below, each holding the trimmed field text; empty until that
    // field is edited.
    private var phone:String = ""
    private var pictureVerificationCode:String = ""
    private var textVerificationCode:String = ""

    // The controller is built with this activity as its VerifyView, so its results come back
    // through displayPictureVVerification, displayMessage and setVerificationCode.
    var controller = VerifyController(this)

    override fun getLayoutId(): Int = R.layout.activity_verify

    override fun initTitleBar() {

    }


    override fun initSubView() {

    }

    // Watchers and click listeners are registered here, before any input, so every edit reaches
    // the fields the buttons read.
    override fun initData() {
        commonTitleTv?.text = getText(R.string.get_verification_code)
        initPhoneWatcher()
        initPictureVerificationCodeWatcher()
        initVerificationCodeWatcher()

        verifyPictureCodeButton.setOnClickListener(this)
        verifyVerificationCodeButton.setOnClickListener(this)
        verifyNextButton.setOnClickListener(this)
    }

    private fun initPhoneWatcher() {
        verifyPhone.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // This runs after every edit, so each keystroke that leaves a valid number sends a
                // new picture-code request. A keystroke that makes the number invalid still
                // updates phone but sends nothing.
                phone = p0.toString().trim()
                if(Tool.isMobileNumber(phone)){
                    val tokenId = RxApplication.getTokenId()
                    controller.requestPictureVerificationCode(phone,tokenId)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
    }
    /**
     * 图片验证码
     */
    private fun initPictureVerificationCodeWatcher(){
        verifyPictureCode.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                pictureVerificationCode = p0.toString().trim()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
    }

    /**
     * 短信验证码
     */
    private fun initVerificationCodeWatcher(){
        verifyVerificationCode.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                textVerificationCode = p0.toString().trim()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
    }
    /**
     * 显示图片验证码
     */
    override fun displayPictureVVerification(bitmap: Bitmap) {
        // The picture-code area becomes visible only here, once the controller delivers an image,
        // and focus moves to the field for typing that code.
        verifyPictureCodeLayout.visibility = View.VISIBLE
        verifyPictureCode.requestFocus()
        verifyPictureCodeImageView.setImageBitmap(bitmap)
    }

    override fun displayMessage(msg: String) {
        val toast = Toast.makeText(this,msg,Toast.LENGTH_SHORT)
        toast.show()
    }

    // The code argument is not shown to the user; only a fixed confirmation toast appears.
    override fun setVerificationCode(code: String) {
        val toast = Toast.makeText(this,R.string.have_send_sms,Toast.LENGTH_SHORT)
        toast.show()
    }

    // The phone number travels to the next screen under the "PHONE" extra, and finish() removes
    // this screen from the back stack.
    private fun goToResetPass(){
        val intent = Intent(this, ResetPassActivity::class.java)
        intent.putExtra("PHONE",phone)
        startActivity(intent)
        finish()
    }

    private fun checkTextVerificationCode(){
        // Only onSuccess moves on. Failure and error both show the same toast and leave the user
        // here to retry.
        controller.requestCheckVerificationCode(phone,textVerificationCode,object :Network.OnResponseBaseListener{
            override fun onSuccess() {
                val toast = Toast.makeText(this@VerifyActivity,R.string.right_verification,Toast.LENGTH_SHORT)
                toast.show()
                goToResetPass()
            }

            override fun onFailure(status: Int, message: String) {
                val toast = Toast.makeText(this@VerifyActivity,R.string.error_verification,Toast.LENGTH_SHORT)
                toast.show()
            }

            override fun onError(message: String) {
                val toast = Toast.makeText(this@VerifyActivity,R.string.error_verification,Toast.LENGTH_SHORT)
                toast.show()
            }
        })
    }


    override fun onClick(v: View?) {
        when(v?.id){
            // This button sends the current phone as it is, without the isMobileNumber check the
            // watcher applies, and so fetches a new image.
            com.ixdalio.app.zyjnts.R.id.verifyPictureCodeButton->{
                val tokenId = RxApplication.getTokenId()
                controller.requestPictureVerificationCode(phone,tokenId)
            }
            com.ixdalio.app.zyjnts.R.id.verifyVerificationCodeButton->{
                // An SMS code is requested only when the phone is valid and a picture code has
                // been typed; otherwise the click does nothing and shows nothing.
                if(Tool.isMobileNumber(phone)){
                    if(pictureVerificationCode.isNotEmpty()){
                        controller.requestVerificationCode(phone,pictureVerificationCode)
                    }
                }

            }
            com.ixdalio.app.zyjnts.R.id.verifyNextButton->{
                // Next checks only that an SMS code was entered. The phone is not re-validated
                // here.
                if(textVerificationCode.isNotEmpty()){
                    checkTextVerificationCode()
                }else{
                    val toast = Toast.makeText(this,R.string.please_fill_verification,Toast.LENGTH_SHORT)
                    toast.show()
                }

            }
        }
    }
}
