/*
 * Calls the API objects directly against the in-process test server, without any screen. Callback
 * calls get a Reply whose await blocks until the result arrives, while suspend calls run through
 * suspended. The server is reset before each test because tests create users and orders.
 */
package com.ixdalio.rx.network

import android.graphics.BitmapFactory
import android.util.Base64
import com.ixdalio.rx.Reply
import com.ixdalio.rx.network.app.ApiApp
import com.ixdalio.rx.network.app.ImageCodeModel
import com.ixdalio.rx.network.cs.ApiCustomService
import com.ixdalio.rx.network.order.AddCourseOrderModel
import com.ixdalio.rx.network.order.ApiOrder
import com.ixdalio.rx.network.user.ApiRemedialService
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.network.user.UserModel
import com.ixdalio.rx.server
import com.ixdalio.rx.suspended
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    @Before
    fun start() = server.reset()

    @Test
    fun imageCodeThenSmsCodeThenSignUp() {
        val mobile = "13912340001"
        // The picture code arrives Base64 encoded and must decode to a bitmap.
        val picture = Reply<ImageCodeModel.VCode>().also { ApiApp.imageCode(mobile, "register", it) }.await()
        val png = Base64.decode(picture.model.code, Base64.DEFAULT)
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.size))

        val wrong = Reply<String>().also { ApiApp.smsCode(mobile, "100", "register", it) }.await()
        assertEquals("图片验证码错误", wrong.message)
        val sms = Reply<String>().also { ApiApp.smsCode(mobile, server.sms().answer(mobile, "register"), "register", it) }.await()
        // A successful SMS request returns an empty value.
        assertEquals("", sms.value)

        val badCode = Reply<UserModel.UserInfoModel>().also { ApiUser.signUp(mobile, "新人", "Abc12345", "000000x", it) }.await()
        // Failures carry a code, a space, then the message.
        assertEquals("1 短信验证码错误", badCode.message)
        val code = server.sms().lastCode(mobile, "register")
        val user = Reply<UserModel.UserInfoModel>().also { ApiUser.signUp(mobile, "新人", "Abc12345", code, it) }.await()
        assertEquals(mobile, user.model.loginName)
        assertEquals("新人", user.model.nickName)
        val again = Reply<UserModel.UserInfoModel>().also { ApiUser.signIn("", mobile, "Abc12345", it) }.await()
        assertEquals(user.model.id, again.model.id)
    }

    @Test
    fun signInChecksThePassword() {
        val right = Reply<UserModel.UserInfoModel>().also { ApiUser.signIn("", "13800000001", "Abc12345", it) }.await()
        assertEquals("u1", right.model.id)
        // u1 belongs to two platforms.
        assertEquals(2, right.model.platform!!.size)
        val wrong = Reply<UserModel.UserInfoModel>().also { ApiUser.signIn("", "13800000001", "abc12345", it) }.await()
        assertEquals("1 密码错误", wrong.message)
        val nobody = Reply<UserModel.UserInfoModel>().also { ApiUser.signIn("", "13899999999", "Abc12345", it) }.await()
        assertEquals("1 账号不存在", nobody.message)
    }

    @Test
    fun myInfoAndNickName() {
        val info = Reply<UserModel>().also { ApiUser.info("px001", it) }.await()
        assertEquals("培训学员", info.model.userInfo!!.nickName)
        assertTrue(info.model.userInfo!!.isInternal)
        assertNotNull(info.model.count)
        val renamed = Reply<UserModel.UserInfoModel>().also { ApiUser.updateNickName("px001", "老学员", it) }.await()
        assertEquals("老学员", renamed.model.nickName)
        assertEquals("老学员", Reply<UserModel>().also { ApiUser.info("px001", it) }.await().model.userInfo!!.nickName)
    }

    @Test
    fun courseOrderThenPayInfo() {
        val order = Reply<AddCourseOrderModel.OrderModel>().also { ApiOrder.addCourseOrder("13800000001", "c1", "p1", it) }.await()
        assertTrue(order.model.orderNumber.isNotEmpty())
        val alipay = Reply<String>().also { ApiOrder.aliPayInfo("13800000001", order.model.orderId, "p1", it) }.await()
        // c1 on p1 costs 99.0.
        assertTrue(alipay.value.toString().contains("total_fee=99.0"))
        val weChat = Reply<String>().also { ApiOrder.weChatPayInfo("13800000001", order.model.orderId, "p1", it) }.await()
        // The WeChat pay info is Base64 text that starts with the order id.
        assertTrue(String(Base64.decode(weChat.value.toString(), Base64.DEFAULT)).startsWith("order_id=" + order.model.orderId))
        // Another user asking for the same order is told it does not exist.
        val stranger = Reply<String>().also { ApiOrder.aliPayInfo("px001", order.model.orderId, "p1", it) }.await()
        assertEquals("1 订单不存在", stranger.message)
    }

    @Test
    fun servicePhoneAndRemedialFlag() {
        assertEquals("400-800-1026", suspended { ApiCustomService.servicePhone().phoneNumber })
        // The default args add user_id to each request, which decides the remedial flag.
        Network.networkConfig.setDefaultArgs { hashMapOf("user_id" to "u1") }
        assertEquals(1, suspended { ApiRemedialService.validUser() })
        // for an unknown user the response has no data: the default
        Network.networkConfig.setDefaultArgs { hashMapOf("user_id" to "nobody") }
        assertEquals(0, suspended { ApiRemedialService.validUser() })
    }
}
