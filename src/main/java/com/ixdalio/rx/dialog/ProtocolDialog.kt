/*
 * Shows a consent dialog whose message turns two protocol titles into links that open
 * ProcotolActivity with a protocol type code. Callers construct it and then call showDialog, which
 * builds the text, wires the buttons and displays it. Refusing only shows a toast and leaves the
 * dialog open. Accepting dismisses it, stores consent and a version value through PreferenceUtils,
 * and then notifies the optional listener.
 */
package com.ixdalio.rx.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.ixdalio.qx.R
import com.ixdalio.rx.activity.ProcotolActivity
import com.ixdalio.rx.config.Constants
import com.ixdalio.rx.utils.PreferenceUtils

/**
 * The listener may be null, in which case accepting only saves the preferences.
 */
class ProtocolDialog(context: Context,private var listener: ProtocolDialog.ProtocolClickListener?) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_protocol_layout)
        setCanceledOnTouchOutside(false)
    }

    fun showDialog(){
        val message =
            "请您务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各条款，包括但不限于：为了向您提供网络服务，我们需要收集您的设备信息、操作日志等个人信息。您可以在\"设置\"中查看、变更 、删除个人信息并管理您的授权。\n" +
                    "您可阅读《服务协议》和《隐私政策》了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。"

        val spannableString = SpannableString(message)
        // 点击协议名称跳转到对应协议页面
        val serviceSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#9903cca9")
            }
            override fun onClick(p0: View) {
                context.startActivity(Intent(context,ProcotolActivity::class.java).putExtra("ProtocolType",Constants.SERVICE_PROCOTOL))
            }
        }

        val privacySpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#9903cca9")
            }
            override fun onClick(p0: View) {
                context.startActivity(Intent(context,ProcotolActivity::class.java).putExtra("ProtocolType",Constants.PRIVATE_PROCOTOL))
            }
        }
        // This span covers 《服务协议》, from 《服 up to but not including 和《. If a marker were missing,
        // indexOf would return -1 and setSpan would throw.
        spannableString.setSpan(serviceSpan,
            message.indexOf("《服"),
            message.indexOf("和《"),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // This span covers 《隐私政策》. The earlier quoted names use plain quotes instead of 《, so
        // indexOf matches only the second sentence.
        spannableString.setSpan(privacySpan,
            message.indexOf("《隐"),
            message.indexOf("了解详细"),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Setup and show() run only when window is non-null.
        window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)

            val layoutParams =  it.attributes
            layoutParams.gravity = Gravity.CENTER
            it.attributes = layoutParams

            // LinkMovementMethod is what delivers taps to the ClickableSpans.
            findViewById<TextView>(R.id.message_tv).movementMethod =
                LinkMovementMethod.getInstance()
            findViewById<TextView>(R.id.message_tv).text =
                spannableString

            findViewById<Button>(R.id.cancel_button).setOnClickListener { _ ->
                Toast.makeText(it.context,"同意协议后方可使用我们的服务",Toast.LENGTH_LONG).show()
            }
            // The dialog is dismissed, then consent is persisted, and the listener is called last
            // so it runs after consent is recorded.
            findViewById<Button>(R.id.positive_button).setOnClickListener { _ ->
                dismiss()
                PreferenceUtils(it.context).saveProtocol(true)
                PreferenceUtils(it.context).saveLastVersion(1026)
                listener?.protocolClick()
            }

            show()
        }

    }

    interface ProtocolClickListener{
        fun protocolClick()
    }

}
