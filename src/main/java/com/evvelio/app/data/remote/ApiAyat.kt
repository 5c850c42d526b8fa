/*
 * Holds one verse's texts and audio URL; a blank URL means no audio.
 */
package com.evvelio.app.data.remote

data class ApiAyat(
    val ayatNumber: Int,
    val arabicText: String,
    val latinText: String,
    val translationId: String,
    val audioUrl: String
) {
    val hasAudio: Boolean get() = audioUrl.isNotBlank()
}
