package com.ixdalio.rx.face

/** The face authorization that once followed registration; registration reads and clears its result. */
class FaceAuthorizeActivity {
    companion object {
        var is_authorized = false
    }
}
