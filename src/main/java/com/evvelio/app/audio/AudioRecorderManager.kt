package com.evvelio.app.audio

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.SystemClock
import android.util.Log
import java.io.File

/**
 * Perekam setoran (MediaRecorder, AAC dalam .m4a) dan pemutar audio (MediaPlayer) untuk seluruh
 * aplikasi. Satu rekaman dan satu pemutaran paling banyak pada satu waktu.
 */
class AudioRecorderManager(private val context: Context) {

    private var recorder: MediaRecorder? = null
    private var player: MediaPlayer? = null
    private var currentPath: String? = null
    private var startedAtMs = 0L

    /** Path file rekaman baru di filesDir/recordings untuk anak, level, dan ayat itu. */
    fun newOutputPath(childId: String, level: Int, ayatNumber: Int): String {
        val dir = File(context.filesDir, "recordings").apply { mkdirs() }
        return File(dir, "${childId}_L${level}_A${ayatNumber}_${System.currentTimeMillis()}.m4a").absolutePath
    }

    /** Mulai merekam ke [path]; false bila perekam gagal dimulai. */
    fun startRecording(path: String): Boolean {
        cancelRecording()
        @Suppress("DEPRECATION")
        val r = MediaRecorder()
        return try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC)
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            r.setOutputFile(path)
            r.prepare()
            r.start()
            recorder = r
            currentPath = path
            startedAtMs = SystemClock.elapsedRealtime()
            true
        } catch (e: Exception) {
            Log.w(TAG, "Gagal mulai merekam", e)
            r.release()
            false
        }
    }

    /** Amplitudo puncak sejak pembacaan terakhir; 0 bila tidak sedang merekam. */
    val maxAmplitude: Int
        get() = try { recorder?.maxAmplitude ?: 0 } catch (e: Exception) { 0 }

    /** Hentikan rekaman dan simpan filenya; mengembalikan durasi dalam detik penuh (0 bila tidak ada). */
    fun stopRecording(): Int {
        val r = recorder ?: return 0
        recorder = null
        currentPath = null
        try { r.stop() } catch (e: Exception) { Log.w(TAG, "Gagal menghentikan rekaman", e) }
        r.release()
        return ((SystemClock.elapsedRealtime() - startedAtMs) / 1000).toInt()
    }

    /** Batalkan rekaman yang berjalan dan hapus filenya. */
    fun cancelRecording() {
        val path = currentPath
        stopRecording()
        path?.let { File(it).delete() }
    }

    /** Putar file audio; pemutaran sebelumnya dihentikan, [onComplete] dipanggil saat selesai atau gagal. */
    fun playFile(path: String, onComplete: () -> Unit = {}) {
        stopPlaybackIfAny()
        val p = MediaPlayer()
        try {
            p.setDataSource(path)
            p.setOnCompletionListener {
                if (player === it) stopPlaybackIfAny()
                onComplete()
            }
            p.prepare()
            p.start()
            player = p
        } catch (e: Exception) {
            Log.w(TAG, "Gagal memutar $path", e)
            p.release()
            onComplete()
        }
    }

    /** Hentikan pemutaran yang sedang berjalan, bila ada. */
    fun stopPlaybackIfAny() {
        val p = player ?: return
        player = null
        try { p.stop() } catch (e: Exception) { Log.w(TAG, "Gagal menghentikan pemutaran", e) }
        p.release()
    }

    private companion object {
        const val TAG = "AudioRecorderManager"
    }
}
