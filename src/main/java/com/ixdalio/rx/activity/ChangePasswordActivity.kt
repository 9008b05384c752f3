/*
 * Screen where the logged-in user changes their password. initData sets the title and wires the
 * save button, whose handler checks the three input fields and only then calls
 * changePasswordByNet. That method shows a loading indicator and sends the login name with the old
 * and new passwords through ApiUser.updatePassword. Every callback hides the indicator; success
 * stores the returned user and closes the screen, while failure or error shows the server message.
 * onResume and onPause bracket the page for two analytics services under one page name.
 */
package com.ixdalio.rx.activity

import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.ixdalio.qx.R
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.network.user.UserModel
import com.ixdalio.rx.rongxueanalytics.RXAnalyties
import com.ixdalio.rx.utils.UserManager
import com.ixdalio.rx.utils.VerificationUtil
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.changepassword.*

class ChangePasswordActivity:BaseActivity(){
    override fun initTitleBar() {

    }

    override fun initSubView() {

    }

    override fun initData() {
        commonTitleTv?.text="修改密码"
        // The checks run in order and stop at the first one that fails, showing a tip and, except
        // for the complexity check, focusing that field; e.g. a 7-character new password stops
        // here even if the confirmation matches.
        setpassword_save_btn.setOnClickListener {
            val oldPassword=oldpassword_edit.editableText.toString()
            val newPassword=newpassword_edit.editableText.toString()
            val sureNewPassword=setpassword_surepassword_edit.editableText.toString()
            if(TextUtils.isEmpty(oldPassword)){
                Toast.makeText(context,R.string.old_pwd_null_tips,Toast.LENGTH_SHORT).show();
                oldpassword_edit.requestFocus();
                return@setOnClickListener;
            }
            if(TextUtils.isEmpty(newPassword)){
                Toast.makeText(context,R.string.new_pwd_null_tips,Toast.LENGTH_SHORT).show();
                newpassword_edit.requestFocus();
                return@setOnClickListener;
            }
            // The length counts characters, so "abc12345" (8) passes on to the match check.
            if(newPassword.length<8){
                Toast.makeText(context,"密码不能小于8位",Toast.LENGTH_SHORT).show();
                newpassword_edit.requestFocus();
                return@setOnClickListener;
            }
            // This also catches an empty confirmation, since newPassword is known to be non-empty
            // here.
            if(newPassword!=sureNewPassword){
                Toast.makeText(context,R.string.sure_pwd_null_tips,Toast.LENGTH_SHORT).show();
                setpassword_surepassword_edit.requestFocus();
                return@setOnClickListener;
            }
            if (!VerificationUtil.getInstance().isPasswordChecked(newPassword)){
                Toast.makeText(context,R.string.password_too_simple,Toast.LENGTH_SHORT).show();
                return@setOnClickListener;
            }
            changePasswordByNet(oldPassword,newPassword)
        }
    }

    override fun onResume() {
        super.onResume()
        // The page name must equal the one in onPause so start and end pair up.
        MobclickAgent.onPageStart("修改密码页面")
        RXAnalyties.onResume(this,"修改密码页面");
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("修改密码页面")
        RXAnalyties.onPuase(this,"修改密码页面");
    }

    private fun changePasswordByNet(oldPassword:String, newPassword:String) {
        showLoading()
        ApiUser.updatePassword(UserManager.getLoginName(this), oldPassword, newPassword, object : Network.OnResponseModelListener<UserModel.UserInfoModel> {
            override fun onSuccess(model: UserModel.UserInfoModel?) {
                hideLoading()
                //保存用户信息
                UserManager.setUser(context, model!!)
                Toast.makeText(applicationContext, getString(R.string.save_pwd_success), Toast.LENGTH_SHORT).show()
                finish()
            }

            override fun onFailure(status:Int, message: String) {
                Log.d(TAG, "onFailure: $status $message")
                hideLoading()
                Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
            }

            override fun onError(message: String) {
                Log.d(TAG, "onError: $message")
                hideLoading()
                Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
            }

        })
    }

    override fun getLayoutId(): Int =R.layout.changepassword

    companion object {
        private const val TAG = "ChangePasswordActivity"
    }
}
