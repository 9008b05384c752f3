/*
 * Maps null or blank text to a dash; other text is returned unchanged.
 */
package com.ixdalio.analytics

object StringExtension {
    fun CharSequence?.replaceBlank(): CharSequence {
        if (this == null) return "-"
        else if (this.isBlank()) return "-"
        return this
    }

}
