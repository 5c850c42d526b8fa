package com.evvelio.app.data.db

import androidx.room.Entity

/**
 * Live ayat content fetched from the API.
 * One row per ayat, keyed by level and ayat number.
 *
 * referenceDurationSeconds: reference reading time for this single ayat, in seconds.
 */
@Entity(tableName = "api_ayat", primaryKeys = ["levelId", "ayatNumber"])
data class ApiAyatEntity(
    val levelId: Int,
    val ayatNumber: Int,
    val arabicText: String,
    val latinText: String,
    val translationId: String,
    val audioUrl: String,
    val localAudioPath: String? = null,
    val referenceDurationSeconds: Int = 0
)
