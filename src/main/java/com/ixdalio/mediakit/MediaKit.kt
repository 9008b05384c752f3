package com.ixdalio.mediakit

/** The media kit's memory of where each video was left (ms), which the player resumes from. */
object MediaKit {
    internal val progressRecord = HashMap<String, Int>()

    /** Forgets every position (e.g. when the user is signed out). */
    fun clearProgressRecord() = progressRecord.clear()
}
