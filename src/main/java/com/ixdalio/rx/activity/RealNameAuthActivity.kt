/*
 * Collects a real name and ID number, checks them locally and passes them to FaceKit for
 * face-based verification, finishing with result code 17 on success. initData fills both fields
 * from intent extras and adds text watchers that keep name and idCard equal to the trimmed field
 * text. goToFacePick therefore reads those properties rather than the views.
 */
package com.ixdalio.rx.activity

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.ixdalio.analytics.Analytics
import com.ixdalio.qx.R
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.face.FaceKit

class RealNameAuthActivity : BaseActivity() {

    /**
     * Trimmed copies of the two inputs, so whitespace-only text counts as empty in the checks.
     */
    private var name: String = ""
    private var idCard: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_real_name_auth
    }

    override fun initSubView() {}

    override fun initTitleBar() {

    }

    override fun initData() {
        commonTitleTv?.text = getText(R.string.real_name_auth)
        val decorView = this.window.decorView
        decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.background))
        // Both extras are required; if either is missing, !! throws here.
        name = intent.getStringExtra("realName")!!
        idCard = intent.getStringExtra("idCard")!!
        // The hint shows whenever the caller passed any existing value, even if only one of the
        // two.
        if (name.isNotEmpty() || idCard.isNotEmpty()) {
                findViewById<TextView>(R.id.tip).visibility = View.VISIBLE

        } else {
            findViewById<TextView>(R.id.tip).visibility = View.GONE
        }
        findViewById<AppCompatEditText>(R.id.realName).setText(name)
        findViewById<AppCompatEditText>(R.id.realNameId).setText(idCard)
        // The setText calls above run before these watchers exist, so they don't trigger
        // onTextChanged; name and idCard already hold those values anyway.
        initRealNameWatcher()
        initIdWatcher()
        findViewById<AppCompatButton>(R.id.realNameNextButton).setOnClickListener {
            goToFacePick()
        }
    }

    private fun initRealNameWatcher() {
        findViewById<AppCompatEditText>(R.id.realName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                name = s.toString().trim()
            }

        })
    }

    private fun initIdWatcher() {
        findViewById<AppCompatEditText>(R.id.realNameId).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                idCard = s.toString().trim()
            }

        })
    }

    /**
     * Checks run in order and stop at the first failure: name, then ID, then ID length.
     */
    private fun goToFacePick() {
        if (name.isEmpty() || name == "") {
            Toast.makeText(this, getText(R.string.please_fill_name), Toast.LENGTH_SHORT).show()
            return
        }
        if (idCard.isEmpty() || idCard == "") {
            Toast.makeText(this, getText(R.string.please_fill_id), Toast.LENGTH_SHORT).show()
            return
        }
        // Only a minimum length is checked: a 14-character ID is rejected, while 15 or 18
        // characters go on to FaceKit.
        if (idCard.length < 15) {
            Toast.makeText(this, getText(R.string.please_input_right_id_card), Toast.LENGTH_SHORT).show()
            return
        }
        Log.d(RealNameAuthActivity::class.simpleName, "realNameAuth")
        FaceKit.realNameAuth(this, name, idCard) {
            // On a false result the screen stays open and this code shows no message.
            if (it) {
                Toast.makeText(this, getText(R.string.auth_success), Toast.LENGTH_SHORT).show()
                // The caller gets result code 17 only after a successful check.
                setResult(17)
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.getInstance().trackEvent("authenticationPageView")
    }

}
