/*
 * Lets the user photograph both sides of an ID card, uploads each photo and submits the two
 * returned addresses. initSubView wires two launchers: a camera permission request that, when
 * granted, starts a preview capture. Each captured bitmap is saved as a JPEG in filesDir and
 * passed to uploadImage, which stores the returned address in frontImageUrl or backImageUrl. The
 * isFront field, set by whichever side's button was tapped, decides which side a capture belongs
 * to. Submitting needs both addresses; on success the stored user is updated and uploadSuccess is
 * set, which finish returns to the caller.
 */
package com.ixdalio.rx.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixdalio.qx.R
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.network.Network.OnResponseBaseListener
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.utils.ToastUtils.showToast
import com.ixdalio.rx.utils.UploadUtil
import com.ixdalio.rx.utils.UserManager.getIdCardBackImageUrl
import com.ixdalio.rx.utils.UserManager.getIdCardFrontImageUrl
import com.ixdalio.rx.utils.UserManager.getLoginName
import com.ixdalio.rx.utils.UserManager.getUser
import com.ixdalio.rx.utils.UserManager.setUser
import com.longsichao.app.rx.base.image.BaseImage
import java.io.File
import java.io.FileOutputStream

class UploadIdCardActivity  : BaseActivity() {

    /**
     * The capture callback runs after the camera returns, so this must already hold the tapped
     * side; the two click handlers set it before launching the permission request.
     */
    private var isFront = true
    private var frontImage: File? = null
    private var backImage: File? = null
    var frontImageUrl: String? = null
    var backImageUrl: String? = null
    var uploadSuccess = false

    override fun initTitleBar() {
        commonTitleTv?.setText(getText(R.string.upload_id_card))
    }

    override fun initSubView() {
        // 设置窗口背景颜色
        window.decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.background))
        // 打开相机获取结果
        val takePictureLauncher = registerForActivityResult(
            ActivityResultContracts.TakePicturePreview()) {
            // TakePicturePreview gives null when the user cancels the camera, in which case
            // images, files and addresses stay unchanged.
            if (it != null) {
                val image: File
                if (isFront) {
                    image = File(filesDir, "idFront.jpg")
                    frontImage = image
                    findViewById<AppCompatTextView>(R.id.uploadIdCardFrontTip).visibility = View.INVISIBLE
                    findViewById<AppCompatImageView>(R.id.uploadIdCardFrontImage).setImageBitmap(it)
                } else {
                    image = File(filesDir, "idBack.jpg")
                    backImage = image
                    findViewById<AppCompatTextView>(R.id.uploadIdCardBackTip).visibility = View.INVISIBLE
                    findViewById<AppCompatImageView>(R.id.uploadIdCardBackImage).setImageBitmap(it)
                }
                // Each side uses a fixed file name, so a retake overwrites the earlier file; the
                // current isFront is passed to uploadImage so the upload result is tied to the
                // side captured now.
                val bos = FileOutputStream(image)
                it.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                bos.flush()
                bos.close()
                // 上传保存好的图片
                uploadImage(image, isFront)
            }
        }
        // 打开相机权限申请及结果
        // 1. 动态权限申请
        val permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()) {

            // 授权后再调用系统相机API
            if (it) {
                // 启动相机
                takePictureLauncher.launch(null)
            }
        }
        // 2.选择照片按钮
        val frontChoiceBtn = findViewById<AppCompatImageButton>(R.id.uploadIdCardFrontButton)
        // Both buttons share the same permission and camera launchers; only the isFront value they
        // set differs.
        frontChoiceBtn.setOnClickListener {
            isFront = true
            // 申请打开相机的权限
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
        val backChoiceBtn = findViewById<AppCompatImageButton>(R.id.uploadIdCardBackButton)
        backChoiceBtn.setOnClickListener {
            isFront = false
            // 申请打开相机的权限
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }

        // 3.初始化文件资源地址
        frontImageUrl = getIdCardFrontImageUrl(context)
        // Addresses saved earlier are preloaded, so if only one side was stored before, submitting
        // needs just the other side to be uploaded again.
        backImageUrl = getIdCardBackImageUrl(context)
        // Only when both stored addresses are non-empty does the screen switch to modify mode,
        // hiding the tips and loading the remote images.
        if (getIdCardFrontImageUrl(context).isNotEmpty() && getIdCardBackImageUrl(context).isNotEmpty()) {
            // 3-1.按钮修改文字
            findViewById<AppCompatButton>(R.id.uploadIdCardSubmitButton).text = getText(R.string.modify)
            // 3-2.隐藏提示
            findViewById<AppCompatTextView>(R.id.uploadIdCardFrontTip).visibility = View.INVISIBLE
            findViewById<AppCompatTextView>(R.id.uploadIdCardBackTip).visibility = View.INVISIBLE
            // 3-3.刷新图片
            BaseImage.showImage(getIdCardFrontImageUrl(context), findViewById<AppCompatImageView>(R.id.uploadIdCardFrontImage))
            BaseImage.showImage(getIdCardBackImageUrl(context), findViewById<AppCompatImageView>(R.id.uploadIdCardBackImage))
        }
        // 4.提交按钮上传图片
        val submitButton = findViewById<AppCompatButton>(R.id.uploadIdCardSubmitButton)
        submitButton.setOnClickListener {
            // 提交身份证正反面图片资源地址
            submitIdCardImages()
        }
    }

    /**
     * 上传图片，成功后记录正面或反面的图片地址
     */
    private fun uploadImage(imageFile: File?, isFront: Boolean) {
        // A null file starts no upload.
        if (imageFile != null) {
            // 上传图片 传登录名
            UploadUtil.upload(getLoginName(this), "idcard",
                listOf<String>(imageFile.path),
                object : UploadUtil.UploadListener {
                    // isFront here is the parameter, which shadows the field, so a later button
                    // tap cannot redirect this result to the other side.
                    override fun success(images: String) {
                        if (isFront) {
                            frontImageUrl = images
                        } else {
                            backImageUrl = images
                        }
                    }

                    // On failure the side's previous address is kept, even though its preview
                    // already shows the new photo.
                    override fun fail(message: String?) {
                        showToast(context,message)
                    }
                })
        }
    }

    /**
     * 提交 上传的身份证 图片资源地址
     */
    private fun submitIdCardImages() {
        // A null or empty address on either side shows the hint and sends no request.
        if (frontImageUrl.isNullOrEmpty() || backImageUrl.isNullOrEmpty()) {
            showToast(context, R.string.upload_id_card_hint)
            return
        }
        // Both addresses are non-empty here because of the check above.
        ApiUser.submitIdCard(frontImageUrl!!, backImageUrl!!, object : OnResponseBaseListener {
            override fun onSuccess() {
                showToast(context, R.string.submit_success)
                // The submitted addresses are written into the locally stored user.
                val user = getUser(this@UploadIdCardActivity)
                user.cardFrontPhotoUrl = frontImageUrl
                user.cardBackPhotoUrl = backImageUrl
                setUser(this@UploadIdCardActivity, user)

                // This flag is read in finish and sent back as the "upload" extra.
                uploadSuccess = true
            }

            // Both failure paths show the same toast and leave uploadSuccess as it was.
            override fun onFailure(status: Int, message: String) {
                showToast(context, R.string.submit_fail)
            }

            override fun onError(message: String) {
                showToast(context, R.string.submit_fail)
            }
        })
    }

    /**
     * Every way of closing the screen passes through here, so the caller always gets result code
     * 17 with the upload flag, false unless a submit succeeded.
     */
    override fun finish() {
        val intent = Intent(this,UserInfoSettingActivity::class.java)
        intent.putExtra("upload", uploadSuccess)
        setResult(17,intent)
        super.finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_upload_id_card
    }

    /**
     * No data loading is needed beyond what initSubView does.
     */
    override fun initData() {

    }
}
