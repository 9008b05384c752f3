/*
 * Carries a face capture's purpose and request values between activities as a Parcelable.
 * writeToParcel and CREATOR must keep the same order: the enum name, five strings, the position
 * int, then two more strings.
 */
package com.ixdalio.rx.face

import android.os.Parcel
import android.os.Parcelable

/** What the face capture is for (apiType) and the values its request sends. */
class FaceRequestData(
    val apiType: FaceVerifyApiType = FaceVerifyApiType.Verify,
    val idCard: String = "",
    val realName: String = "",
    val token: String = "",
    val courseId: String = "",
    val sectionId: String = "",
    val playPosition: Int = 0,
    val packageId: String = "",
    val studyId: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum travels as its name, and valueOf throws on reading if that name matches no
        // constant.
        parcel.writeString(apiType.name)
        for (value in listOf(idCard, realName, token, courseId, sectionId)) parcel.writeString(value)
        parcel.writeInt(playPosition)
        parcel.writeString(packageId)
        parcel.writeString(studyId)
    }

    /**
     * Nothing here is a file descriptor, so the flags are zero.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FaceRequestData> {
            // Each string is written from a non-null property, so the !! asserts hold for parcels
            // written by this class.
            override fun createFromParcel(p: Parcel) = FaceRequestData(
                FaceVerifyApiType.valueOf(p.readString()!!), p.readString()!!, p.readString()!!, p.readString()!!,
                p.readString()!!, p.readString()!!, p.readInt(), p.readString()!!, p.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<FaceRequestData>(size)
        }
    }
}
