/*
 * Drives the account screens through the device: sign-in with its field checks, and the follow-up
 * screens an account can lead to (real-name check, face check, title choice, mobile binding). It
 * also covers registration, password reset, the login prompt, and the protocol pages and dialog.
 * Each test starts from AppTest's fresh device with nobody signed in. Which follow-up screen
 * appears depends on the account name used. Picture and SMS codes are read back from server.sms()
 * for a number and purpose instead of being typed from fixed values.
 */
package com.ixdalio.rx.activity

import android.widget.EditText
import com.ixdalio.rx.AppTest
import com.ixdalio.rx.server
import com.ixdalio.rx.utils.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowWebView
import org.robolectric.Shadows.shadowOf

class AccountTest : AppTest() {
    /**
     * Reads the error set on an EditText, or null when none is set, so field validation is checked
     * apart from toasts.
     */
    private fun error(id: String) = (device.find(id) as EditText).error?.toString()

    @Test
    fun signIn() {
        device.start("LoginActivity")
        // With both fields empty, the user-name field error is expected rather than a toast.
        device.tap("sign_in_button")
        assertEquals("请输入账号", error("user_name"))
        device.type("user_name", "13800000001")
        device.type("password", "wrong")
        device.tap("sign_in_button")
        assertToast("1 密码错误")
        assertScreen("LoginActivity")
        device.type("password", "Abc12345")
        device.tap("sign_in_button")
        assertToast("登录成功")
        // A good sign-in finishes the login screen, leaving nothing on top, and stores the login
        // name.
        assertNull(device.top)
        assertEquals("13800000001", UserManager.getLoginName(device.app))
    }

    @Test
    fun signInWithTheRealNameCheck() {
        signIn("13800000003")
        assertScreen("RealNameAuthActivity")
        assertEquals("李华", text("realName"))
        device.tap("realNameNextButton")
        // The real-name step completes asynchronously, so the test waits for the stack to empty
        // before checking the stored user.
        device.until { device.top == null }
        // The identity number sent for the check must not appear in any log line.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogs().none { "110101199203034567" in it.msg })
        assertEquals(1, UserManager.getUser(device.app).isGatherFace)
        assertEquals("u3", UserManager.getUserId(device.app))
    }

    @Test
    fun signInWithAFaceCheck() {
        signIn("13800000004")
        device.until { device.top == null }
        assertEquals("u4", UserManager.getUserId(device.app))
        // With camera.face set, the second sign-in's face check fails: the stack falls back to the
        // login screen alone and a failure toast shows. The property is cleared in finally so a
        // failed assertion cannot carry it into later tests.
        System.setProperty("camera.face", "someone else")
        try {
            signIn("13800000004")
            device.until { device.top is LoginActivity && device.stack.size == 1 }
            assertToast("1人脸比对失败")
        } finally {
            System.clearProperty("camera.face")
        }
    }

    @Test
    fun aCameraRefusedForGoodIsNotAskedForAgain() {
        val camera = android.Manifest.permission.CAMERA
        // The camera permission is denied for the app, the liveness activity is built directly,
        // and each of its permission requests is answered by hand with a denied result.
        shadowOf(device.app).denyPermissions(camera)
        val face = org.robolectric.Robolectric.buildActivity(com.ixdalio.rx.face.BdFaceLivenessActivity::class.java).setup().get()
        // the user says no to the camera; true when the screen asks again
        fun deny(): Boolean {
            val request = shadowOf(face).nextStartedActivityForResult
            shadowOf(face).receiveResult(request.intent, android.app.Activity.RESULT_OK, android.content.Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(camera))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED)))
            // peek rather than next, so the check does not consume the request it looks for.
            return shadowOf(face).peekNextStartedActivityForResult() != null
        }
        // With the rationale flag true, a denial leads to another request. With it false (refused
        // for good), the screen asks no more.
        shadowOf(device.app.packageManager).setShouldShowRequestPermissionRationale(camera, true)
        assertTrue(deny())
        shadowOf(device.app.packageManager).setShouldShowRequestPermissionRationale(camera, false)
        assertFalse(deny())
    }

    @Test
    fun signInThenChooseATitle() {
        signIn("13800000005")
        assertScreen("UserTitleActivity")
        device.tap("中级电工")
        device.tap("title_confirm")
        assertNull(device.top)
        // Signing in again goes straight through, so the chosen title was kept.
        signIn("13800000005")
        assertNull(device.top)
    }

    @Test
    fun signInThenBindAMobile() {
        signIn("px002")
        assertScreen("UserSureActivity")
        device.type("sure_mobile", "13912340002")
        device.type("picture_code", server.sms().answer("13912340002", "bind"))
        device.tap("get_sms_code")
        device.type("sms_code", server.sms().lastCode("13912340002", "bind"))
        device.tap("sure_confirm")
        assertToast("登录成功")
        assertEquals("13912340002", UserManager.getMobile(device.app))
    }

    @Test
    fun theLoginPromptOpensLoginAndRegister() {
        device.start("VerifyActivity")
        assertFalse(UserManager.isLogin(device.top!!))
        device.settle()
        device.tap("need_login")
        assertScreen("LoginActivity")
        device.back()
        // Called again only for its effect: as on the first call, it brings up the prompt whose
        // need_register button is tapped next.
        UserManager.isLogin(device.top!!)
        device.settle()
        device.tap("need_register")
        assertScreen("RegisterActivity")
    }

    @Test
    fun register() {
        device.start("RegisterActivity")
        device.type("phone_num", "13912340003")
        assertTrue(shown("image"))
        device.tap("get_sns_code")
        assertEquals("请输入图片验证码", error("image_code"))
        device.type("image_code", server.sms().answer("13912340003", "register"))
        device.tap("get_sns_code")
        // The button shows the seconds left followed by 秒. Right after sending, the count is
        // between 50 and 59 and the button is disabled.
        val left = text("get_sns_code").removeSuffix("秒").toInt()
        assertTrue(left in 50..59 && !device.find("get_sns_code").isEnabled)
        // 2.5 s later the count should drop by 2 or 3; for example 58 becomes 56 or 55.
        device.run(2500)
        // once a second: two or three ticks, by where in a second the reading fell
        assertTrue(text("get_sns_code") in listOf("${left - 2}秒", "${left - 3}秒"))
        // The register checks give one error per tap, in a fixed order: empty password, fewer than
        // 6 characters, empty SMS code, empty nickname, nickname characters, then the 8–16
        // mixed-case-and-digit rule, and last the agreement box. So abcdefgh passes at first and
        // fails only once the nickname is valid.
        device.tap("register")
        assertEquals("请输入密码", error("password"))
        device.type("password", "abc")
        device.tap("register")
        assertEquals("密码不能少于6位", error("password"))
        device.type("password", "abcdefgh")
        device.tap("register")
        assertEquals("请输入短信验证码", error("sns_code"))
        device.type("sns_code", server.sms().lastCode("13912340003", "register"))
        device.tap("register")
        assertEquals("请输入昵称", error("nick_name"))
        device.type("nick_name", "小明!")
        device.tap("register")
        assertEquals("只能包含字母、数字、汉字和下划线", error("nick_name"))
        device.type("nick_name", "小明")
        device.tap("register")
        assertEquals("密码须为8-16位，且含大写字母、小写字母和数字", error("password"))
        device.type("password", "Abcdefg1")
        // The box starts ticked: the first tap unticks it, giving the agreement toast, and the
        // second ticks it again.
        device.tap("checkbox")
        device.tap("register")
        assertToast("请阅读注册协议")
        device.tap("checkbox")
        device.tap("register")
        assertToast("注册成功")
        assertEquals("小明", UserManager.getNickName(device.app))
    }

    @Test
    fun forgotPassword() {
        device.start("LoginActivity")
        device.tap("forgotPassButton")
        device.tap("verifyVerificationCodeButton")
        // Next with an empty code gives the missing-code toast, and a wrong code later gives a
        // different one.
        device.tap("verifyNextButton")
        assertToast("请输入短信验证码")
        device.type("verifyPhone", "13800000007")
        device.type("verifyPictureCode", server.sms().answer("13800000007", "reset"))
        device.tap("verifyVerificationCodeButton")
        assertToast("验证码已发送")
        device.type("verifyVerificationCode", "000000")
        device.tap("verifyNextButton")
        assertToast("验证码错误")
        device.type("verifyVerificationCode", server.sms().lastCode("13800000007", "reset"))
        device.tap("verifyNextButton")
        assertScreen("ResetPassActivity")
        device.tap("resetPassNewConfirmButton")
        // An empty and a too-short new password give the same toast. Newpass123 meets the 8–16,
        // mixed-case and digit rule, and the sign-in below proves it was stored.
        assertToast("请输入8-16位、含大小写字母和数字的新密码")
        device.type("resetPassNew", "short")
        device.tap("resetPassNewConfirmButton")
        assertToast("请输入8-16位、含大小写字母和数字的新密码")
        device.type("resetPassNew", "Newpass123")
        device.tap("resetPassNewConfirmButton")
        assertToast("修改成功")
        signIn("13800000007", "Newpass123")
        assertToast("登录成功")
    }

    @Test
    fun protocolPagesAndDialog() {
        // Both the title and the route at the end of the loaded URL are checked for this protocol
        // type.
        device.start("ProcotolActivity", mapOf("ProtocolType" to 9993))
        assertEquals("隐私政策", text("common_title_tv"))
        assertTrue(shadowOf(device.find("web_view") as android.webkit.WebView).lastLoadedUrl.endsWith("#/m/protocol/privacy"))
        device.back()
        device.start("LoginActivity")
        // The dialog is built on the login activity directly. Cancel keeps it open with a toast.
        // Only the positive button closes it and stores the agreement and a last version in
        // PreferenceUtils.
        val dialog = com.ixdalio.rx.dialog.ProtocolDialog(device.top!!, null)
        dialog.showDialog()
        device.tap("《服务协议》")
        assertScreen("ProcotolActivity")
        assertEquals("服务协议", text("common_title_tv"))
        device.back()
        device.tap("cancel_button")
        assertToast("同意协议后方可使用我们的服务")
        assertTrue(dialog.isShowing)
        device.tap("positive_button")
        assertFalse(dialog.isShowing)
        val prefs = com.ixdalio.rx.utils.PreferenceUtils(device.app)
        assertTrue(prefs.getProtocol())
        assertEquals(1026, prefs.getLastVersion())
    }
}
