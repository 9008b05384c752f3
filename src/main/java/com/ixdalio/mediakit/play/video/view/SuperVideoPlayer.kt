/*
 * Wraps one MediaPlayer drawn on a SurfaceView under an inflated control bar. playCourseVideo
 * releases the old player, then builds and asynchronously prepares a new one. The prepared
 * listener seeks, starts playback and begins a one-second tick on the main looper; the tick
 * updates the seek bar, the time text, the furthest position watched and the callback. Pausing and
 * releasing save the position under the URL in MediaKit.progressRecord, and a later call with
 * position 0 resumes from it. The host must forward its onPause, onResume and onDestroy.
 */
package com.ixdalio.mediakit.play.video.view

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import com.ixdalio.mediakit.MediaKit
import com.ixdalio.qx.R
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.utils.NetUtil
import com.ixdalio.rx.utils.TimeUtils

/**
 * The course video player: a picture with a control bar (play/pause, time, progress, speed, full
 * screen, picture-in-picture, play list). It reports to a [VideoPlayCallback], the progress once a
 * second.
 */
class SuperVideoPlayer(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Events raised to the host. Members with empty bodies are optional; the rest must be
     * implemented.
     */
    interface VideoPlayCallback {
        fun onFileNotFound()
        fun onNetDisconnect()
        fun onPlayFinish()
        fun onBack()
        fun onSwitchPageType()
        fun onMediaControllerShow() {}
        fun onMediaControllerHide() {}
        fun onPlayBegin()
        /** duration and progress in seconds */
        fun onProgress(duration: Int, progress: Int)
        fun onSwitchPip() {}
        fun onPlaylist() {}
    }

    private var callback: VideoPlayCallback? = null
    private var player: MediaPlayer? = null
    /**
     * Key into MediaKit.progressRecord for the current video.
     */
    private var url = ""
    /**
     * True from the prepared callback until release; position, pause and speed calls wait on it
     * because MediaPlayer rejects them before preparation.
     */
    private var prepared = false
    /**
     * Set by onPause only when the video was playing, so onResume restarts only what the page
     * pause stopped.
     */
    private var resumeOnResume = false
    private var limitSeek = true
    /**
     * Furthest position reached, in ms; when limitSeek is set, user drags are clamped to it.
     */
    private var furthest = 0
    private var speed = 1f
    /**
     * Every removeCallbacksAndMessages(null) on this handler cancels the pending tick.
     */
    private val ticker = Handler(Looper.getMainLooper())
    private val surface: SurfaceView
    private val controller: View
    private val play: TextView
    private val time: TextView
    private val seek: SeekBar
    private val speedButton: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.super_video_player, this, true)
        surface = findViewById(R.id.video_surface)
        controller = findViewById(R.id.video_controller)
        play = findViewById(R.id.video_play)
        time = findViewById(R.id.video_time)
        seek = findViewById(R.id.video_seek)
        speedButton = findViewById(R.id.video_speed)
        surface.holder.addCallback(object : SurfaceHolder.Callback {
            // The player can exist before the surface does, so the display is attached here and
            // detached on destroy; the ?: Unit keeps the expression a Unit when there is no
            // player.
            override fun surfaceCreated(holder: SurfaceHolder) = player?.setDisplay(holder) ?: Unit

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) = player?.setDisplay(null) ?: Unit
        })
        surface.setOnClickListener {
            val show = controller.visibility != View.VISIBLE
            controller.visibility = if (show) View.VISIBLE else View.GONE
            if (show) callback?.onMediaControllerShow() else callback?.onMediaControllerHide()
        }
        play.setOnClickListener { if (player?.isPlaying == true) pausePlay(true) else goOnPlay() }
        findViewById<View>(R.id.video_fullscreen).setOnClickListener { callback?.onSwitchPageType() }
        findViewById<View>(R.id.video_back).setOnClickListener { callback?.onBack() }
        findViewById<View>(R.id.video_pip).setOnClickListener { callback?.onSwitchPip() }
        findViewById<View>(R.id.video_playlist).setOnClickListener { callback?.onPlaylist() }
        speedButton.setOnClickListener {
            // Cycles 1 → 1.5 → 2 → 1, and applies the new speed at once only when a prepared
            // player exists.
            speed = if (speed >= 2f) 1f else speed + 0.5f
            speedButton.text = "${speed}x"
            player?.let { p -> if (prepared) p.playbackParams = p.playbackParams.setSpeed(speed) }
        }
        seek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only drags move the player; the tick's own progress updates arrive with fromUser
            // false. Example: with furthest 30000 ms and limitSeek on, a drag to 60000 seeks to
            // 30000.
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // an unfinished section cannot be skipped past what has been watched
                if (fromUser) player?.seekTo(if (limitSeek) minOf(progress, furthest) else progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }

    fun setVideoPlayCallback(callback: VideoPlayCallback) {
        this.callback = callback
    }

    /** Whether the user may drag the progress back and forth. */
    fun enableTouchBackForward(enable: Boolean) {
        // A disabled bar blocks every drag, whatever limitSeek says.
        seek.isEnabled = enable
    }

    fun enablePlaySpeed(enable: Boolean) {
        speedButton.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /** Before a new video: with checkStatus the user cannot skip past what has been watched. */
    fun firstPlay(checkStatus: Boolean = true) {
        // Call this before playCourseVideo: furthest is reset here, and playCourseVideo only
        // raises it.
        limitSeek = checkStatus
        furthest = 0
    }

    /** Plays the video from positionSec (or where it was left when 0). */
    fun playCourseVideo(url: String, positionSec: Int, title: String, headers: Map<String, String>) {
        // Saves the previous video's position and frees its player before any early return.
        release()
        // Without a network, only onNetDisconnect is reported and no player is created.
        if (!NetUtil.isNetworkAvalibleService(context)) return callback?.onNetDisconnect() ?: Unit
        this.url = url
        // The start position is in ms. positionSec 90 gives 90000; 0 uses the recorded position,
        // or 0 when none is recorded.
        val start = if (positionSec > 0) positionSec * 1000 else MediaKit.progressRecord[url] ?: 0
        // The resume point counts as watched, so drags can reach it.
        furthest = maxOf(furthest, start)
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        try {
            mediaPlayer.setDataSource(context, Uri.parse(Network.server(url)), headers)
        } catch (e: Exception) {
            player = null
            mediaPlayer.release()
            return callback?.onFileNotFound() ?: Unit
        }
        mediaPlayer.setOnPreparedListener {
            prepared = true
            // The seek bar's max is in ms, so its progress and seekTo use the same unit.
            seek.max = it.duration
            if (start > 0) it.seekTo(start)
            it.start()
            play.text = "暂停"
            tick()
            callback?.onPlayBegin()
        }
        mediaPlayer.setOnCompletionListener {
            // A finished video no longer resumes part-way.
            MediaKit.progressRecord.remove(url)
            ticker.removeCallbacksAndMessages(null)
            play.text = "播放"
            callback?.onPlayFinish()
        }
        // Every playback error is reported as a disconnect. Returning true marks the error
        // handled, so MediaPlayer does not go on to call the completion listener.
        mediaPlayer.setOnErrorListener { _, _, _ ->
            callback?.onNetDisconnect()
            true
        }
        // When the surface is not ready yet, surfaceCreated attaches the display later.
        if (surface.holder.surface?.isValid == true) mediaPlayer.setDisplay(surface.holder)
        mediaPlayer.prepareAsync()
    }

    /**
     * Reschedules itself every 1000 ms while playing and stops when not prepared or paused. The
     * callback gets whole seconds, so 125400 ms is reported as 125.
     */
    private fun tick() {
        ticker.removeCallbacksAndMessages(null)
        val p = player ?: return
        if (!prepared || !p.isPlaying) return
        furthest = maxOf(furthest, p.currentPosition)
        seek.progress = p.currentPosition
        time.text = "${TimeUtils.getShortTimeStr(p.currentPosition.toLong())}/${TimeUtils.getShortTimeStr(p.duration.toLong())}"
        callback?.onProgress(p.duration / 1000, p.currentPosition / 1000)
        ticker.postDelayed({ tick() }, 1000)
    }

    /**
     * With isPause false this does nothing.
     */
    fun pausePlay(isPause: Boolean) {
        val p = player ?: return
        if (isPause && prepared && p.isPlaying) {
            p.pause()
            // Recorded so a later playCourseVideo with position 0 resumes here.
            MediaKit.progressRecord[url] = p.currentPosition
            ticker.removeCallbacksAndMessages(null)
            play.text = "播放"
        }
    }

    /**
     * The tick is restarted because pausing cancelled it.
     */
    fun goOnPlay() {
        val p = player ?: return
        if (prepared && !p.isPlaying) {
            p.start()
            play.text = "暂停"
            tick()
        }
    }

    fun onResume() {
        if (resumeOnResume) goOnPlay()
        resumeOnResume = false
    }

    fun onPause() {
        // Read before pausing, since pausePlay changes isPlaying.
        resumeOnResume = prepared && player?.isPlaying == true
        pausePlay(true)
    }

    fun onDestroy() = release()

    private fun release() {
        ticker.removeCallbacksAndMessages(null)
        // A position is saved only for a prepared player that is short of the end.
        player?.let { if (prepared && it.currentPosition < it.duration) MediaKit.progressRecord[url] = it.currentPosition }
        player?.release()
        player = null
        // Makes the guarded calls skip until the next player is prepared.
        prepared = false
    }
}
