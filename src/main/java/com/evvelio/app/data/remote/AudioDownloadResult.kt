/*
 * Pairs a downloaded audio file's path with its duration in seconds.
 */
package com.evvelio.app.data.remote

data class AudioDownloadResult(
    val path: String,
    val durationSeconds: Int
)
