/*
 * Carries one surah's level, order, counts and display data; its verse list defaults to empty.
 */
package com.evvelio.app.data.remote

data class ApiSurah(
    val levelId: Int,
    val sortOrder: Int,
    val surahNumber: Int,
    val surahName: String,
    val surahNameArabic: String,
    val surahType: String,
    val totalAyat: Int,
    val ayatSaved: Int,
    val description: String,
    val badgeColor: String,
    val ayat: List<ApiAyat> = emptyList()
)
