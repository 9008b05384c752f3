package com.ixdalio.rx.fragment

import android.app.Activity
import com.ixdalio.planmodulekotlin.PlanModuleKotlin
import com.ixdalio.rx.activity.WelcomeActivity
import com.ixdalio.rx.network.ad.AdModel

/** An ad in the training plans (opened from the home flow) leads where the app's ads lead. */
class TrainAdClickListener(private val activity: Activity) : PlanModuleKotlin.PlanAdClickListener {
    override fun adClick(adEntity: AdModel) = WelcomeActivity.adClick(adEntity, activity)
}

/** The same, for the training plans opened from the course categories. */
typealias TrainActionListener = TrainAdClickListener
