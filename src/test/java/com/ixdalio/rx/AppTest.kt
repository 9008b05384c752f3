package com.ixdalio.rx

import android.view.View
import android.widget.TextView
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.utils.UserManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import phone.Device

/** A test that uses the app as the phone does: the server stand-in, a fresh device, nobody signed in. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var device: Device

    @Before
    fun startDevice() {
        server.reset()
        device = Device()
        UserManager.clearUser(device.app)
        Network.networkConfig.setDefaultArgs { HashMap() }
    }

    /** Signs in through the login screen. */
    fun signIn(name: String, password: String = "Abc12345") {
        device.start("LoginActivity")
        device.type("user_name", name)
        device.type("password", password)
        device.tap("sign_in_button")
    }

    fun text(target: String) = (device.find(target) as TextView).text.toString()

    fun shown(target: String) = device.findOrNull(target)?.visibility == View.VISIBLE

    fun assertToast(text: String) = assertEquals(text, device.newToasts().lastOrNull())

    fun assertScreen(name: String) = assertEquals(name, device.top?.javaClass?.simpleName)

    /** Holds back the requests that [block] sends, as a slow network would, and lets them go after it. */
    fun held(block: () -> Unit) {
        val gate = java.util.concurrent.CountDownLatch(1)
        Network.networkConfig.setDefaultArgs { gate.await(); HashMap() }
        try {
            block()
        } finally {
            Network.networkConfig.setDefaultArgs { HashMap() }
            gate.countDown()
        }
    }
}
