/*
 * Shows a popup dialog anchored to the bottom of the screen that offers login, registration or
 * closing. The login and register buttons start their activity with the host activity's simple
 * class name as the "from" extra, then dismiss the popup. A register click also sends an analytics
 * event. Callers create it with newInstance and then call show.
 */
package com.ixdalio.rx.view

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ixdalio.analytics.Analytics
import com.ixdalio.analytics.AnalyticsEvent
import com.ixdalio.qx.R
import com.ixdalio.rx.activity.LoginActivity
import com.ixdalio.rx.activity.RegisterActivity
import kotlin.jvm.JvmStatic

class LoginPopMenuNew : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it must be in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v: View = inflater.inflate(R.layout.login_popup_window, container, false)

        v.findViewById<TextView>(R.id.need_login).setOnClickListener {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("from", activity?.javaClass?.simpleName)
            startActivity(intent)
            dismiss()
        }
        v.findViewById<TextView>(R.id.need_register).setOnClickListener {
            Analytics.getInstance().trackEvent("registerClick",
                    AnalyticsEvent(event = mapOf("page_var" to activity?.javaClass?.simpleName)))
            val intent = Intent(activity, RegisterActivity::class.java)
            // Unlike the login branch, this falls back to "-" when the fragment has no host
            // activity.
            intent.putExtra("from", activity?.javaClass?.simpleName ?: "-")
            startActivity(intent)
            dismiss()
        }
        v.findViewById<Button>(R.id.close_btn).setOnClickListener { dismiss() }

        // Anchor the popup to the bottom of the screen with a transparent background
        val params = dialog?.window?.attributes
        params?.gravity = Gravity.BOTTOM
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return v
    }

    /**
     * 多次显示报错处理
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removing this same instance first lets super.show add it again; any exception is
            // printed and swallowed, so the popup just doesn't appear.
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
            super.show(manager, tag)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {

        /**
         * Lets Java callers write LoginPopMenuNew.newInstance() without going through Companion.
         */
        @JvmStatic
        fun newInstance(): LoginPopMenuNew {
            return LoginPopMenuNew()
        }

    }

}
