package com.draretec.neoVault.home.media

import android.os.Bundle
import app.player.VideoPlayerInitializer
import com.draretec.neoVault.BaseActivity
import com.draretec.neoVault.R
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Plays the vault video at the "videoURL" extra: it is decrypted off the main thread, then played
 * in a loop. The player is released when the screen goes.
 */
class VideoPlayerActivity : BaseActivity() {
    @JvmField var url: String = ""
    @JvmField var player: SimpleExoPlayer? = null
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        url = intent.getStringExtra("videoURL") ?: ""
        initializePlayer()
    }

    fun initializePlayer() {
        player = SimpleExoPlayer.Builder(this).build()
        val task = VideoPlayerInitializer(this, findViewById<PlayerView>(R.id.playerView)!!, null)
        @Suppress("UNCHECKED_CAST")
        scope.launch(Dispatchers.IO, block = task as suspend CoroutineScope.() -> Unit)
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        player?.release()
        player = null
    }
}
