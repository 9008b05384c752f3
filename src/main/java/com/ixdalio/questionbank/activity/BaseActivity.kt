package com.ixdalio.questionbank.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ixdalio.questionbank.R

/** The question bank's screens: the layout of [getLayoutResId], its toolbar with the title and back, then [init]. */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun getLayoutResId(): Int

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            it.setNavigationOnClickListener { finish() }
        }
        init()
    }
}
