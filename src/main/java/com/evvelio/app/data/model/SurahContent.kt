/*
 * Holds one surah's level, name, verses and optional API fields.
 */
package com.evvelio.app.data.model

data class SurahContent(
    val level: Int,
    val nama: String,
    val ayat: List<AyatContent>,
    val apiLevelId: Int? = null,
    val fromApi: Boolean = false
)
