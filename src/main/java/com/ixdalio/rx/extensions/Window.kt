/*
 * Small helpers over a context and a window: the display metrics, and adding or clearing the
 * full-screen flag to hide or show the status bar.
 */
package com.ixdalio.rx.extensions

import android.content.Context
import android.util.DisplayMetrics
import android.view.Window
import android.view.WindowManager

fun display(context: Context): DisplayMetrics = context.resources.displayMetrics

/** 全屏：隐藏状态栏 */
fun hideBar(window: Window) = window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

fun showBar(window: Window) = window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
