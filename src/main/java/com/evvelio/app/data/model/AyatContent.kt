package com.evvelio.app.data.model

/**
 * AyatContent mewakili satu ayat beserta konten audionya.
 *
 * @param nomor nomor ayat
 * @param teksArab teks Arab ayat
 * @param ringkasanMakna ringkasan makna
 * @param latinText transliterasi Latin, kosong bila tidak ada
 * @param audioUrl URL audio, kosong jika belum diset
 * @param localAudioPath path file audio lokal, null bila belum tersedia
 * @param referenceDurationSeconds durasi audio referensi dalam detik
 */
data class AyatContent(
    val nomor: Int,
    val teksArab: String,
    val ringkasanMakna: String,
    val latinText: String = "",
    val audioUrl: String = "",
    val localAudioPath: String? = null,
    val referenceDurationSeconds: Int = 0
) {
    /** True bila audio sudah tersedia secara lokal. */
    val hasAudio: Boolean
        get() = !localAudioPath.isNullOrBlank()
}
