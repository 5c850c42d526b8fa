/*
 * Drives the application's audio recorder manager through a full take. It builds an output path
 * under filesDir/recordings, records, stops twice, and cancels a second take, then plays the first
 * file twice. Time comes only from idling the main looper, so durations and playback completion
 * follow a virtual clock rather than wall time. The steps must keep this order, because playback
 * reuses the file recorded at the start.
 */
package com.evvelio.app.ui.roadmap

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evvelio.app.EvveLioApplication
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** The app's AudioRecorderManager over Robolectric's MediaRecorder and MediaPlayer shadows. */
@RunWith(AndroidJUnit4::class)
class AudioRecorderManagerTest {
    private val app = ApplicationProvider.getApplicationContext<EvveLioApplication>()
    private val audio = app.audioRecorderManager

    /**
     * Advances the main looper's virtual clock by ms milliseconds and runs the work scheduled in
     * that window; recording time and playback completion move forward through this.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun recordsStopsCancelsAndPlays() {
        val path = audio.newOutputPath("child-1", 2, 5)
        assertTrue(path, path.startsWith(File(app.filesDir, "recordings").path + "/child-1_L2_A5_"))

        assertTrue(audio.startRecording(path))
        assertEquals(0, audio.maxAmplitude)
        idle(3_000)
        assertEquals(3, audio.stopRecording())
        assertEquals(0, audio.stopRecording()) // nothing left to stop

        // A cancelled take leaves no file behind.
        val cancelled = audio.newOutputPath("child-1", 2, 6)
        assertTrue(audio.startRecording(cancelled))
        File(cancelled).writeText("take")
        audio.cancelRecording()
        assertFalse(File(cancelled).exists())

        // Playback ends with onComplete; a stopped playback never completes.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        var completed = 0
        audio.playFile(path) { completed++ }
        // Every file reports a 1,000 ms duration, so idling 1,500 ms passes the end of the first
        // playback; the same wait after stopPlaybackIfAny leaves completed at 1.
        idle(1_500)
        assertEquals(1, completed)
        audio.playFile(path) { completed++ }
        audio.stopPlaybackIfAny()
        idle(1_500)
        assertEquals(1, completed)
    }
}
