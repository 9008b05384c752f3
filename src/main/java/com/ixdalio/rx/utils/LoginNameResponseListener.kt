package com.ixdalio.rx.utils

import android.content.Context
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.user.UserModel

/** Stores the user that my_info returns, once per run (UserManager.getLoginName asks while the mobile is unchecked). */
class LoginNameResponseListener(private val context: Context) : Network.OnResponseModelListener<UserModel> {
    override fun onSuccess(model: UserModel?) {
        UserManager.setGetInfo(true)
        model?.userInfo?.let { UserManager.setUser(context, it) }
    }

    override fun onFailure(status: Int, message: String) {}

    override fun onError(message: String) {}
}
