package com.ixdalio.rx.base

import androidx.fragment.app.Fragment

/** A tab's base; the host calls [onFragmentVisibleChange] when the tab is shown or left. */
open class KBaseFragment : Fragment() {
    open fun onFragmentVisibleChange(isVisible: Boolean) {}
}
