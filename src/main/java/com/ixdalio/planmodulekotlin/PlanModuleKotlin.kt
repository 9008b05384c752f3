package com.ixdalio.planmodulekotlin

import com.ixdalio.rx.network.ad.AdModel

/** The training plan module; the app tells it where its ads lead. */
object PlanModuleKotlin {
    interface PlanAdClickListener {
        fun adClick(adEntity: AdModel)
    }

    var adClickListener: PlanAdClickListener? = null
}
