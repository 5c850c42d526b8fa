/*
 * Fetches Quran level data from a configured HTTP endpoint and maps the JSON into ApiSurah and
 * ApiAyat objects. fetchLevels and fetchLevel both go through execute, which first checks the
 * configuration read from string resources. execute then sends the token header, parses the body
 * as JSON and throws unless the server reports success. parseSurah maps each level object, and
 * fills its ayat only when fetchLevel asks for them.
 */
package com.evvelio.app.data.remote

import android.content.Context
import android.util.Log
import com.evvelio.app.R
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

private const val TAG = "QuranApiService"

/**
 * Service pemanggil API Kaal Quran.
 *
 * SEMUA request GET ke base URL ?action=... dengan header `X-API-Token`.
 * Operasi ini blocking, jadi harus dipanggil dari thread background.
 */
class QuranApiService(private val context: Context) {

    /**
     * One client is shared by every call, and connecting or reading that takes more than 15
     * seconds fails with an IOException.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15L, TimeUnit.SECONDS)
        .readTimeout(15L, TimeUnit.SECONDS)
        .build()

    /**
     * Both getters re-read the resources on every access and trim them, so a value made only of
     * whitespace counts as blank.
     */
    private val baseUrl: String get() = context.getString(R.string.quran_api_base_url).trim()
    private val token: String get() = context.getString(R.string.quran_api_token).trim()

    /** True jika token & base URL sudah diisi (tidak kosong). */
    fun isConfigured(): Boolean = token.isNotBlank() && baseUrl.isNotBlank()

    /** Ambil daftar ringkasan level — GET ?action=levels */
    fun fetchLevels(): List<ApiSurah> {
        val json = execute("action=levels")
        val levels: JSONArray = json.getJSONArray("levels")
        // Each summary is parsed without ayat, and a response missing the "levels" array throws
        // JSONException.
        return List(levels.length()) { i -> parseSurah(levels.getJSONObject(i)) }
    }

    /** Ambil satu level beserta daftar ayatnya — GET ?action=level&level_id=N */
    fun fetchLevel(levelId: Int): ApiSurah {
        val json = execute("action=level&level_id=$levelId")
        val level = json.getJSONObject("level")
        return parseSurah(level, withAyat = true)
    }

    /**
     * Eksekusi request GET ke endpoint dan kembalikan objek JSON respons sukses.
     * Melempar exception dengan pesan dari server jika response bukan success=true.
     */
    private fun execute(query: String): JSONObject {
        // Only whether the token is set and its length are logged, never the token itself.
        Log.d(TAG, "Memanggil API: query=$query, baseUrl=${baseUrl.ifBlank { "(kosong)" }}, " +
                "tokenTerisi=${token.isNotBlank()}, panjangToken=${token.length}")

        if (!isConfigured()) {
            // The both-blank case must come first; the else branch is reached only when the base
            // URL is set but the token is blank.
            val detail = when {
                baseUrl.isBlank() && token.isBlank() ->
                    "base URL dan token keduanya kosong di strings.xml"
                baseUrl.isBlank() ->
                    "quran_api_base_url kosong di strings.xml"
                else ->
                    "quran_api_token kosong di strings.xml -- isi lalu REBUILD & install ulang aplikasi (bukan sekadar 'Apply Changes')"
            }
            // The code is TOKEN_MISSING even when only the base URL is missing.
            throw QuranApiException("Konfigurasi API belum lengkap: $detail", "TOKEN_MISSING")
        }

        // The query goes after a "?", for example "action=level&level_id=3".
        val url = "$baseUrl?$query"
        val request = Request.Builder()
            .url(url)
            .addHeader("X-API-Token", token)
            .build()

        // use closes the response on every exit, including the throws below.
        client.newCall(request).execute().use { response ->
            val body = response.body?.string()
                ?: throw IOException("Response kosong dari server (HTTP ${response.code})")

            val json = try {
                JSONObject(body)
            } catch (e: Exception) {
                // At most the first 200 characters of the body go into the message.
                throw IOException("Response server bukan JSON valid (HTTP ${response.code}): ${body.take(200)}")
            }

            // The HTTP status is used only in messages, and a body with no "success" key counts as
            // a failure.
            if (!json.optBoolean("success", false)) {
                val message = json.optString("error", "Terjadi kesalahan pada server (HTTP ${response.code})")
                val code = json.optString("code", "UNKNOWN")
                throw QuranApiException(message, code)
            }
            return json
        }
    }

    private fun parseSurah(o: JSONObject, withAyat: Boolean = false): ApiSurah {
        // An empty list is used when ayat were not requested or the key is absent.
        val ayatList = if (withAyat && o.has("ayat")) {
            val arr = o.getJSONArray("ayat")
            List(arr.length()) { i ->
                val a = arr.getJSONObject(i)
                ApiAyat(
                    ayatNumber = a.getInt("ayat_number"),
                    arabicText = a.optString("arabic_text"),
                    latinText = a.optString("latin_text"),
                    translationId = a.optString("translation_id"),
                    audioUrl = a.optString("audio_url")
                )
            }
        } else emptyList()

        return ApiSurah(
            levelId = o.getInt("level_id"),
            sortOrder = o.optInt("sort_order", o.getInt("level_id")),
            surahNumber = o.optInt("surah_number"),
            surahName = o.optString("surah_name"),
            surahNameArabic = o.optString("surah_name_arabic"),
            surahType = o.optString("surah_type"),
            totalAyat = o.optInt("total_ayat"),
            ayatSaved = o.optInt("ayat_saved"),
            description = o.optString("description"),
            badgeColor = o.optString("badge_color", "#2A9D6F"),
            ayat = ayatList
        )
    }
}
