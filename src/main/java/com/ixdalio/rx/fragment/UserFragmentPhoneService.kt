/*
 * Shows the phone service row only when a number is given, dials that number on tap, and writes it
 * into the count text view.
 */
package com.ixdalio.rx.fragment

import android.content.Intent
import android.net.Uri
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixdalio.qx.R

internal fun UserFragment.setupPhoneService(phoneNumber: String) {
    view?.findViewById<ConstraintLayout>(R.id.phone_service_layout)?.apply {
        visibility = if (phoneNumber.isEmpty()) GONE else VISIBLE
        setOnClickListener {
            // This check keeps an empty number from starting a dial with a bare tel: URI.
            if (phoneNumber.isNotEmpty()) {
                context?.startActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:$phoneNumber")
                    )
                )
            }
        }
    }


    view?.findViewById<TextView>(R.id.phone_service_count)?.apply {
        text = phoneNumber
    }
}
