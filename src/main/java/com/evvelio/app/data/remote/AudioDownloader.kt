/*
 * Downloads one verse's audio into a quran_audio folder in app-private storage, or reuses a
 * non-empty file already there, and reports the file's path and duration. The file is fetched with
 * a blocking OkHttp call, and readDurationSeconds then reads its length from media metadata. On an
 * exception the download is logged, the partial file is deleted and null is returned.
 */
package com.evvelio.app.data.remote

import android.content.Context
import android.media.MediaMetadataRetriever
import android.util.Log
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

private const val TAG = "AudioDownloader"

class AudioDownloader(private val context: Context) {

    /**
     * One client serves every download; connecting may take up to 20 seconds and each read up to
     * 30.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Computed on each access, so the folder is recreated if it was removed.
     */
    private val audioDir: File
        get() = File(context.filesDir, "quran_audio").also { it.mkdirs() }

    /**
     * Unduh audio satu ayat dan kembalikan info file beserta durasi
     * (dibaca via MediaMetadataRetriever). Return null kalau url kosong,
     * gagal diunduh, atau error.
     *
     * Kalau file sudah ada, langsung dipakai ulang tanpa mengunduh ulang.
     */
    fun download(levelId: Int, ayatNumber: Int, audioUrl: String): AudioDownloadResult? {
        if (audioUrl.isBlank()) return null

        // The extension comes from the last path segment, without the query: a URL ending in
        // "001.mp3?x=1.2" gives "mp3"; a segment with no dot, or one ending in a dot, falls back to
        // "mp3".
        val ext = audioUrl.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "mp3").ifBlank { "mp3" }
        // Level 3, verse 7 gives the file 3_7.mp3, so each pair maps to one cached file.
        val target = File(audioDir, "${levelId}_${ayatNumber}.$ext")

        // A zero-length leftover is not reused and is downloaded again.
        if (target.exists() && target.length() > 0) {
            return AudioDownloadResult(target.absolutePath, readDurationSeconds(target))
        }

        try {
            val request = Request.Builder().url(audioUrl).build()
            // execute() blocks the calling thread; use closes the response on every path,
            // including the early returns.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.w(
                        TAG,
                        "Gagal unduh audio level=$levelId ayat=$ayatNumber: HTTP " +
                            "${response.code} url=$audioUrl"
                    )
                    return null
                }
                val body = response.body ?: return null
                target.outputStream().use { out -> body.byteStream().copyTo(out) }
            }
            return AudioDownloadResult(target.absolutePath, readDurationSeconds(target))
        } catch (e: Exception) {
            // URL http:// biasa bisa diblokir oleh kebijakan keamanan jaringan
            // default Android (cleartext); penyebabnya dicatat di Logcat.
            Log.w(
                TAG,
                "Gagal unduh audio level=$levelId ayat=$ayatNumber url=$audioUrl" +
                    if (audioUrl.startsWith("http://")) {
                        " (URL memakai http:// biasa -- kemungkinan diblokir kebijakan " +
                            "keamanan jaringan default Android)"
                    } else {
                        ""
                    },
                e
            )
        }
        // Hapus file yang sempat terbentuk tapi tidak lengkap agar tidak menyesatkan
        target.delete()
        return null
    }

    private fun readDurationSeconds(file: File): Int {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            // A missing or non-numeric duration counts as 0; 2999 ms truncates to 2 seconds.
            val durationMs = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L
            (durationMs / 1000L).toInt()
        } catch (e: Exception) {
            Log.w(TAG, "Gagal membaca durasi audio: ${file.absolutePath}", e)
            0
        } finally {
            // The retriever is released even when reading fails, and a failed release is ignored.
            runCatching { retriever.release() }
        }
    }
}
