/*
 * Loads pictures over OkHttp into image views, with an in-memory cache of decoded bitmaps keyed by
 * URL. Every show call goes through load, which tags the view with its URL and serves a cache hit
 * at once. Otherwise it fetches on OkHttp's threads, decodes there, and posts the result to the
 * main thread. The gallery pick registers a one-off result launcher on the activity and copies the
 * picked content into the cache directory.
 */
package com.longsichao.app.rx.base.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Outline
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import com.ixdalio.qx.R
import com.ixdalio.rx.network.Network
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * The app's image helper: loads pictures from their URLs into image views (keeping the latest in
 * memory), and lets the user pick a picture from the gallery.
 */
object BaseImage {
    /**
     * No sizeOf override, so the limit is 48 entries, not bytes.
     */
    private val cache = LruCache<String, Bitmap>(48)
    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())
    /**
     * A counter that makes each launcher's registry key new, so picks never share a key.
     */
    private var picks = 0

    @JvmStatic
    fun showImage(url: String?, view: ImageView) = load(view, url, 0) {}

    /** Shows the placeholder until the picture arrives, then tells onLoaded (null: no picture). */
    @JvmStatic
    fun showImage(view: ImageView, url: String?, @DrawableRes placeholder: Int, onLoaded: (Bitmap?) -> Unit) =
        load(view, url, placeholder, onLoaded)

    /** A picture with rounded corners. */
    @JvmStatic
    fun showRoundImage(url: String?, view: ImageView) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) = outline.setRoundRect(0, 0, v.width, v.height, 16f)
        }
        view.clipToOutline = true
        load(view, url, 0) {}
    }

    @JvmStatic
    fun setAvatar(url: String?, view: ImageView) = load(view, url, R.drawable.user_default_avatar) {}

    private fun load(view: ImageView, url: String?, placeholder: Int, onLoaded: (Bitmap?) -> Unit) {
        // The tag records the URL this view wants last; a later answer for an older URL is cached
        // but not shown.
        view.tag = url
        if (placeholder != 0) view.setImageResource(placeholder)
        // For a blank URL, onLoaded(null) runs at once; the view keeps the placeholder or, with
        // placeholder 0, what it showed before.
        if (url.isNullOrBlank()) return onLoaded(null)
        cache.get(url)?.let {
            view.setImageBitmap(it)
            return onLoaded(it)
        }
        client.newCall(Request.Builder().url(Network.server(url)).build()).enqueue(object : Callback {
            // A failed call leaves the view alone; only onLoaded hears null, on the main thread.
            override fun onFailure(call: Call, e: IOException) = main.post { onLoaded(null) }.let {}

            override fun onResponse(call: Call, response: Response) {
                // Decoding runs on the OkHttp thread; bytes that do not decode give null.
                val bitmap = response.use { r -> r.body?.bytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) } }
                main.post {
                    if (bitmap != null) {
                        cache.put(url, bitmap)
                        // Cache puts and view updates happen on the main thread.
                        if (view.tag == url) view.setImageBitmap(bitmap)
                    }
                    onLoaded(bitmap)
                }
            }
        })
    }

    /** Lets the user pick a picture from the gallery; hands back the path of a copy (empty: none picked). */
    fun openGalleryForAvatar(context: Context, onResult: (List<String>) -> Unit) {
        // context must be a ComponentActivity, or this cast throws ClassCastException.
        val activity = context as ComponentActivity
        var launcher: ActivityResultLauncher<String>? = null
        // Registering on the registry with no lifecycle owner works at any time; the launcher
        // unregisters itself once it answers.
        launcher = activity.activityResultRegistry.register("gallery_${picks++}", ActivityResultContracts.GetContent()) { uri: Uri? ->
            launcher?.unregister()
            if (uri == null) return@register onResult(emptyList())
            val file = File(activity.cacheDir, "avatar_${System.currentTimeMillis()}.jpg")
            // When openInputStream gives null, nothing is copied, yet the path is still handed
            // back.
            activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            onResult(listOf(file.path))
        }
        launcher.launch("image/*")
    }
}
