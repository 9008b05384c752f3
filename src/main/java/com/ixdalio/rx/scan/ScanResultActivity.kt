/*
 * Shows the string from the ARG_SHOW_TEXT intent extra under a toolbar, and closes the screen when
 * the toolbar's up arrow is pressed.
 */
package com.ixdalio.rx.scan

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ixdalio.qx.R
import com.leaf.library.StatusBarUtil

class ScanResultActivity : AppCompatActivity() {

    companion object {
        const val ARG_SHOW_TEXT = "ARG_SHOW_TEXT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_result)
        // The same toolbar is styled here and then installed as the action bar.
        StatusBarUtil.setGradientColor(this, findViewById<Toolbar>(R.id.toolbar))
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val actionBar = supportActionBar
        // This up arrow arrives in onOptionsItemSelected as android.R.id.home.
        actionBar?.setDisplayHomeAsUpEnabled(true)

        val showTextView = findViewById<TextView>(R.id.scan_result_text)
        // A missing extra shows empty text.
        val showText = intent.getStringExtra(ARG_SHOW_TEXT)
        showTextView.text = showText ?: ""

    }

    /**
     * Only the home item finishes the activity and returns true; null and other items get default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item == null) {
            super.onOptionsItemSelected(item)
        } else if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
