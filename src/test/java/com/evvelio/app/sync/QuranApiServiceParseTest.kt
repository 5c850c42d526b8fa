/*
 * Checks how QuranApiService parses JSON answers by serving fixed bodies from a JDK HttpServer on
 * a free loopback port, chosen by each request's raw query string. The service gets a context
 * whose base URL resource points at that server, so fetchLevels and fetchLevel run their real HTTP
 * and parsing code. JUnit builds a new instance per test, so each test starts its own server and
 * stops it afterwards.
 */
package com.evvelio.app.sync

import android.content.ContextWrapper
import android.content.res.Resources
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evvelio.app.R
import com.evvelio.app.data.remote.QuranApiException
import com.evvelio.app.data.remote.QuranApiService
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/**
 * QuranApiService's reading of answers the stand-in never gives: a fixed JSON body per action,
 * served on a free loopback port.
 */
@RunWith(AndroidJUnit4::class)
class QuranApiServiceParseTest {
    /**
     * Keyed by the exact raw query; a query missing here makes getValue throw inside the handler.
     */
    private val bodies = mapOf(
        // The levels call carries ayat here, and the second level has no sort_order.
        "action=levels" to """{"success":true,"levels":[
            {"level_id":7,"sort_order":2,"surah_name":"An-Nas","ayat":[{"ayat_number":1,"arabic_text":"x"}]},
            {"level_id":9,"surah_name":"Al-Ikhlas"}]}""",
        "action=level&level_id=9" to """{"success":true,"level":{"level_id":9,"surah_name":"Al-Ikhlas",
            "ayat":[{"ayat_number":1,"arabic_text":"قُلْ هُوَ اللَّهُ أَحَدٌ"}]}}""",
        "action=level&level_id=5" to """{"error":"Level tidak ada"}""",
    )
    /**
     * Port 0 lets the system pick a free port; backlog 0 takes the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/api") { ex ->
            val body = bodies.getValue(ex.requestURI.rawQuery).toByteArray()
            // Level 5 answers with status 500 and its error body; every other query gets 200.
            ex.sendResponseHeaders(if (ex.requestURI.rawQuery.endsWith("=5")) 500 else 200, body.size.toLong())
            // Closing the body completes the exchange.
            ex.responseBody.use { it.write(body) }
        }
        start()
    }
    /**
     * Only the base URL is replaced; the token and every other string come from the app's
     * resources.
     */
    private val api = ApplicationProvider.getApplicationContext<android.app.Application>().let { app ->
        val res = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getString(id: Int): String =
                if (id == R.string.quran_api_base_url) "http://127.0.0.1:${server.address.port}/api" else app.getString(id)
        }
        QuranApiService(object : ContextWrapper(app) { override fun getResources() = res })
    }

    /**
     * stop(0) shuts the server without waiting for open exchanges.
     */
    @After
    fun stop() = server.stop(0)

    @Test
    fun sortOrderFallsBackToLevelId_andAyatComeOnlyFromTheLevelCall() {
        val levels = api.fetchLevels()
        // The first level keeps its sort_order 2; the second has none and takes its level_id, 9.
        assertEquals(listOf(7 to 2, 9 to 9), levels.map { it.levelId to it.sortOrder })
        // Ayat inside the levels answer are dropped: both levels hold 0.
        assertEquals(listOf(0, 0), levels.map { it.ayat.size })
        // The body gives no badge color, yet the second level still carries this one.
        assertEquals("#2A9D6F", levels[1].badgeColor)

        val level = api.fetchLevel(9)
        // The single-level call falls back to level_id the same way.
        assertEquals(9, level.sortOrder)
        val ayat = level.ayat.single()
        assertEquals(1 to "قُلْ هُوَ اللَّهُ أَحَدٌ", ayat.ayatNumber to ayat.arabicText)
        // Missing Latin text and audio URL read as empty strings, and hasAudio is false.
        assertEquals("" to "", ayat.latinText to ayat.audioUrl)
        assertFalse(ayat.hasAudio)
    }

    @Test
    fun anAnswerWithoutSuccess_failsWithTheServersMessageAndCodeUnknown() {
        // The body lacks success, so fetchLevel throws with the error field as message and UNKNOWN
        // as code.
        val e = runCatching { api.fetchLevel(5) }.exceptionOrNull() as QuranApiException
        assertEquals("Level tidak ada" to "UNKNOWN", e.message to e.code)
    }
}
