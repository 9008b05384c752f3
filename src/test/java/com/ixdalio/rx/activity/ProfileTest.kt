/*
 * Tests for the account and profile screens: switching accounts, picking tags, changing the
 * password, nick name, signature and mobile, editing profile fields, and uploading the ID card.
 * Results are checked either in UserManager's stored values or in the user records of server.db.
 * Input fields keep their text between taps, so each step changes only the field under test.
 */
package com.ixdalio.rx.activity

import com.ixdalio.rx.AppTest
import com.ixdalio.rx.server
import com.ixdalio.rx.utils.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ProfileTest : AppTest() {
    @Test
    fun switchToALinkedAccountOrAnother() {
        signIn("13800000001")
        device.start("SwitchAccountActivity")
        // The current account is the one marked checked.
        assertTrue(shown("checked"))
        device.tap("px001")
        assertToast("账号切换成功")
        assertEquals("px001", UserManager.getLoginName(device.app))
        device.start("SwitchAccountActivity")
        // Choosing another account clears the stored login name and opens the login screen.
        device.tap("登录其他账号")
        assertScreen("LoginActivity")
        assertEquals("", UserManager.getLoginName(device.app))
    }

    @Test
    fun pickTags() {
        device.start("TagsActivity", mapOf("login_name" to "13800000001"))
        device.tap("医护")
        device.tap("摄影")
        device.tap("confirm")
        // Confirming finishes the screen. The tags are saved comma-joined in the order they were
        // tapped.
        assertNull(device.top)
        assertEquals("医护,摄影", server.db.getAsJsonArray("users")[0].asJsonObject["tags"].asString)
    }

    @Test
    fun changePassword() {
        signIn("13800000005")
        device.start("SettingActivity")
        device.tap("setting_password")
        // Checks run in this order: old password empty, new password empty, new shorter than 8,
        // confirmation differs, then strength. Only after that does the server check the old
        // password.
        device.tap("setpassword_save_btn")
        assertToast("请输入原密码")
        device.type("oldpassword_edit", "Abc12345")
        device.tap("setpassword_save_btn")
        assertToast("请输入新密码")
        device.type("newpassword_edit", "Abc1234")
        device.tap("setpassword_save_btn")
        assertToast("密码不能小于8位")
        device.type("newpassword_edit", "abcdefgh")
        device.type("setpassword_surepassword_edit", "abcdefgh1")
        device.tap("setpassword_save_btn")
        assertToast("两次输入的新密码不一致")
        device.type("setpassword_surepassword_edit", "abcdefgh")
        device.tap("setpassword_save_btn")
        // "abcdefgh" passes the length and match checks but has no uppercase letter or digit.
        assertToast("密码须为8-16位，且含大写字母、小写字母和数字")
        device.type("oldpassword_edit", "Wrong1234")
        device.type("newpassword_edit", "Newpass12")
        device.type("setpassword_surepassword_edit", "Newpass12")
        device.tap("setpassword_save_btn")
        // The wrong old password is rejected by the server, whose message carries a code before
        // the text.
        assertToast("1 原密码错误")
        device.type("oldpassword_edit", "Abc12345")
        device.tap("setpassword_save_btn")
        assertToast("密码修改成功")
        assertScreen("SettingActivity")
        device.tap("setting_logout")
        assertEquals("", UserManager.getLoginName(device.app))
        // After logout, only the new password signs in.
        signIn("13800000005", "Newpass12")
        assertToast("登录成功")
    }

    @Test
    fun changeNickNameSignatureAndMobile() {
        signIn("px001")
        device.start("UserInfoChanegActivity", mapOf("changeType" to 9995))
        // An empty save comes first. Only the later non-empty save is checked.
        device.type("change_input", "")
        device.tap("change_save")
        device.type("change_input", "新昵称")
        device.tap("change_save")
        assertEquals("新昵称", UserManager.getNickName(device.app))
        device.start("UserInfoChanegActivity", mapOf("changeType" to 9992))
        device.type("change_input", "天天向上")
        device.tap("change_save")
        assertEquals("天天向上", UserManager.getSignature(device.app))
        device.start("MobileChangeActivity")
        device.type("new_mobile", "13912340004")
        // The picture code must be right before an SMS code is sent. Both codes are read back from
        // the test server.
        device.type("picture_code", server.sms().answer("13912340004", "update"))
        device.tap("get_sms_code")
        device.type("sms_code", server.sms().lastCode("13912340004", "update"))
        device.tap("mobile_save")
        assertToast("修改成功")
        assertEquals("13912340004", UserManager.getMobile(device.app))
    }

    /**
     * Throws if no user has that id.
     */
    private fun user(id: String) = server.db.getAsJsonArray("users").map { it.asJsonObject }.first { it["id"].asString == id }

    @Test
    fun theProfileShowsTheUserAndChangesIt() {
        signIn("13800000001")
        device.start("UserInfoSettingActivity")
        assertEquals("学员小王", text("nickname_label"))
        assertEquals("13800000001", text("username_label"))
        assertEquals("男", text("sex_label"))
        assertEquals("省级平台", text("platform_label"))
        assertEquals("未上传", text("sub_id_card_status"))
        device.tap("sub_service_user")
        // Tapping the avatar row uploads a picture, whose stored URL points under /files/.
        assertTrue(user("u1")["avatarUrl"].asString.contains("/files/"))
        device.tap("sub_service_sex")
        device.tap("女")
        // Choosing the female option stores "F".
        assertEquals("F", user("u1")["sex"].asString)
        device.tap("sub_service_platform")
        device.tap("市级平台")
        // The city-level platform is stored as p2.
        assertEquals("p2", user("u1")["activePlatform"].asString)
        device.tap("sub_service_nickname")
        device.type("change_input", "王同学")
        device.tap("change_save")
        assertEquals("王同学", text("nickname_label"))
    }

    @Test
    fun uploadTheIdCard() {
        signIn("13800000001")
        device.start("UserInfoSettingActivity")
        device.tap("sub_id_card")
        device.tap("uploadIdCardSubmitButton")
        assertToast("请拍摄身份证的正反两面")
        device.tap("uploadIdCardFrontButton")
        // Only the front side is not enough. The submit succeeds only when both sides are taken.
        device.tap("uploadIdCardSubmitButton")
        assertToast("请拍摄身份证的正反两面")
        device.tap("uploadIdCardBackButton")
        device.tap("uploadIdCardSubmitButton")
        assertToast("提交成功")
        assertTrue(user("u1")["cardBackPhotoUrl"].asString.contains("idcard"))
        device.back()
        assertEquals("已上传", text("sub_id_card_status"))
        // After switching to px001, the status shown is that user's own.
        device.tap("sub_service_account")
        device.tap("px001")
        assertEquals("未上传", text("sub_id_card_status"))
    }
}
