/*
 * Runs the roadmap screen end to end from MainActivity on a fresh install. Each test first
 * onboards a child and syncs three surahs through syncedRoadmap. It then checks level states,
 * surah search, zoom cycling, reference playback, a recorded and sent setoran, and the
 * interstitial ad step. Assertions read the Compose semantics tree and, through db and vm, the
 * Room rows and view-model state behind it. Recording time is advanced by idling Robolectric's
 * main looper by hand.
 */
package com.evvelio.app.ui.roadmap

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.lifecycle.ViewModelProvider
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evvelio.app.MainActivity
import com.evvelio.app.data.db.AppDatabase
import com.evvelio.app.freshInstallRule
import com.evvelio.app.has
import com.evvelio.app.waitForText
import com.evvelio.app.viewmodel.AppViewModel
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Issue #6 from MainActivity on a fresh install: a child "Budi" is onboarded, the roadmap ("Peta")
 * syncs from the Quran API stand-in (stubs/quran_api_server.py on 127.0.0.1:8765: An-Nas,
 * Al-Falaq, Al-Ikhlas).
 */
@RunWith(AndroidJUnit4::class)
class RoadmapFlowTest {
    /** Each test's app gets its own database and view-model factory, not the previous test's. */
    @get:Rule(order = 0)
    val freshStatics = freshInstallRule()

    /**
     * Order 1 puts the activity launch after the fresh-install rule at order 0 has applied.
     */
    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    /**
     * Getters rather than fields, so each use looks up the database and view model of the activity
     * the rule has launched.
     */
    private val db get() = AppDatabase.getInstance(app.activity)
    private val vm get() = ViewModelProvider(app.activity)[AppViewModel::class.java]

    /**
     * Every MediaPlayer in these tests reports a 2,000 ms duration, so reference playback has a
     * finite end.
     */
    @Before
    fun setUp() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }

    /** The ad setting is process-wide: reset so the next test loads its ad again. */
    @After
    fun uninstall() {
        System.clearProperty(InterstitialAd.LOAD_PROPERTY)
    }

    /**
     * Fills the onboarding screen's two text fields by index, first the family name and then the
     * child name, picks the avatar and saves. It then opens the roadmap tab and starts the sync,
     * allowing up to 30 s for the three-surah success text.
     */
    private fun syncedRoadmap() {
        app.waitForText("Simpan & Lanjutkan")
        app.onAllNodes(hasSetTextAction())[0].performTextInput("Keluarga Santoso")
        app.onAllNodes(hasSetTextAction())[1].performTextInput("Budi")
        app.onNodeWithText("👦").performScrollTo().performClick()
        app.onNodeWithText("Simpan & Lanjutkan").performScrollTo().performClick()
        app.waitForText("Peta")
        app.onNodeWithText("Peta").performClick()
        app.waitForText("Sinkronkan Sekarang")
        app.onNodeWithText("Sinkronkan Sekarang").performClick()
        app.waitUntil(30_000) { app.has("3 surah berhasil disinkronkan.") }
        // The sync's snackbar covers the lower nodes until it goes.
        app.waitUntil(15_000) { app.onAllNodes(hasText("Berhasil menyinkronkan", substring = true)).fetchSemanticsNodes().isEmpty() }
    }

    /**
     * The level node is found by a content description that joins the level number and its state;
     * waiting for the first ayat's transliteration confirms that the ayat list opened.
     */
    private fun openLevel1() {
        app.onNodeWithContentDescription("Level 1 Sedang berjalan").performClick()
        app.waitForText("Qul a'ūżu birabbin-nās")
    }

    /**
     * Takes the first emission of the Room flow as a one-off snapshot of the selected child's log;
     * it must be called once a child is selected, otherwise the !! throws.
     */
    private fun logs(): List<String> = runBlocking {
        db.activityLogDao().observeForChild(vm.selectedChildId.value!!).first().map { it.text }
    }

    /**
     * Lines logged under the ad manager's tag, in order; callers compare sizes before and after an
     * action to look only at new lines.
     */
    private fun adLogs() = ShadowLog.getLogsForTag("AdMobManager").map { it.msg }

    /** The record sheet's big Mic / Stop circle: while idle or recording, its only clickable without text. */
    private fun bigButton() = app.onNode(
        hasClickAction() and hasParent(hasAnyChild(hasText("Rekam setoran hafalanmu"))) and
            !hasText("Perbesar") and !hasText("Normal")
    )

    /**
     * The on-screen recording timer follows this virtual clock, so idle(2) is what makes it read
     * 00:02.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun roadmapShowsSyncedSurahsLevelOneOpenLaterLocked() {
        syncedRoadmap()
        listOf("An-Nas", "Al-Falaq", "Al-Ikhlas").forEach { app.onNodeWithText(it).assertExists() }
        app.onNodeWithContentDescription("Level 1 Sedang berjalan").assertExists()
        app.onNodeWithContentDescription("Level 2 Terkunci").assertExists()
        // Tapping a locked level must not open its ayat list; the check is that the list's hint
        // text is absent once the UI has settled.
        app.onNodeWithContentDescription("Level 3 Terkunci").performScrollTo().performClick()
        app.waitForIdle()
        assertFalse(app.has("Hafalan dikerjakan berurutan dari ayat pertama."))
    }

    @Test
    fun searchByNumberAndByNameJumpsToSurah() {
        syncedRoadmap()
        // The surah starts off screen, so its becoming displayed after the pick proves that the
        // list jumped to it.
        app.onNodeWithText("Al-Ikhlas").assertIsNotDisplayed()
        app.onNodeWithContentDescription("Cari & lompat ke surah").performClick()
        app.onNode(hasSetTextAction()).performTextReplacement("3")
        app.onNodeWithText("3 · Al-Ikhlas").performClick()
        app.waitForIdle()
        app.onNodeWithText("Al-Ikhlas").assertIsDisplayed()

        // Scrolling back to index 0 hides it again, so the name search starts from the same
        // position as the number search did.
        app.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        app.onNodeWithText("Al-Ikhlas").assertIsNotDisplayed()
        app.onNodeWithContentDescription("Cari & lompat ke surah").performClick()
        app.onNode(hasSetTextAction()).performTextReplacement("ikhlas")
        app.onNodeWithText("3 · Al-Ikhlas").performClick()
        app.waitForIdle()
        app.onNodeWithText("Al-Ikhlas").assertIsDisplayed()
    }

    @Test
    fun zoomCyclesNormalZoomInZoomOut() {
        syncedRoadmap()
        // Each label names the current mode, and clicking it advances to the next one, ending back
        // at Normal after three clicks.
        for ((from, to) in listOf("Normal" to "Zoom In", "Zoom In" to "Zoom Out", "Zoom Out" to "Normal")) {
            app.onNodeWithText(from).performClick()
            app.onNodeWithText(to).assertExists()
        }
    }

    @Test
    fun levelOneOpensItsAyatAndPlaysReference() {
        syncedRoadmap()
        openLevel1()
        app.onNodeWithText("قُلْ أَعُوذُ بِرَبِّ النَّاسِ").assertExists()
        app.onNodeWithText("Katakanlah, \"Aku berlindung kepada Tuhannya manusia,").assertExists()
        // Play, stop, play again: two LISTEN entries, and the view was logged.
        val play = { app.onAllNodesWithContentDescription("Dengarkan murottal")[0].performClick(); app.waitForIdle() }
        play(); play(); play()
        // Log rows are written asynchronously, so the count is polled for up to 5 s instead of
        // being asserted right after the taps.
        app.waitUntil(5_000) { logs().count { it == "Mendengarkan referensi Ayat 1" } == 2 }
        assertTrue(logs().contains("Membuka An-Nas · daftar ayat"))
    }

    @Test
    @Config(qualifiers = "h800dp") // room for the whole record sheet
    fun recordingAyatOneAndSendingLeavesPendingSetoran() {
        syncedRoadmap()
        openLevel1()
        app.onNodeWithText("Rekam").performClick()
        app.waitForText("Rekam setoran hafalanmu")

        // No permission yet: the Mic asks for it, and a refusal shows the hint.
        bigButton().performClick()
        // The tap with no permission raises a request; the test answers it itself through the
        // activity callback, denying the single microphone permission.
        val request = shadowOf(app.activity).lastRequestedPermission
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions.single())
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        app.waitForText("Izin mikrofon dibutuhkan untuk merekam setoran. Aktifkan izin di Pengaturan aplikasi.")

        shadowOf(app.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        bigButton().performClick()
        idle(2)
        app.waitForText("00:02")
        bigButton().performClick()
        app.waitForText("Durasi: 00:02")
        // The retake discards the two-second take, which is why the row saved later carries 3
        // seconds rather than 2.
        app.onNodeWithText("Ulang").performClick()
        bigButton().performClick()
        idle(3)
        app.waitForText("00:03")
        bigButton().performClick()
        app.waitForText("Durasi: 00:03")
        app.onNodeWithText("Rekam setoran hafalanmu").performTouchInput { swipeUp() } // expand the sheet
        app.onNodeWithText("Kirim").assertIsDisplayed().performClick()

        // Sending is asynchronous: Room is polled for up to 10 s, after which exactly one pending
        // row must exist, for ayat 1, holding the 3 s take stored under filesDir/recordings.
        app.waitUntil(10_000) { runBlocking { db.setoranDao().observeAllPending().first() }.isNotEmpty() }
        val setoran = runBlocking { db.setoranDao().observeAllPending().first() }.single()
        assertEquals("MENUNGGU_ART", setoran.status)
        assertEquals(1, setoran.ayatNumber)
        assertEquals(3, setoran.durationSeconds)
        assertTrue(setoran.filePath.startsWith(app.activity.filesDir.path + "/recordings/"))

        // Home and the parent zone list it.
        Espresso.pressBack()
        for (tab in listOf("Beranda", "Ortu")) {
            app.onNodeWithText(tab).performClick()
            app.waitForIdle()
            // Both tabs hold a vertical scrolling list; the matcher picks the node with a scroll
            // axis that can scroll to a child, brings the ayat entry into view, then checks its
            // duration label.
            app.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and hasScrollToNodeAction())
                .performScrollToNode(hasText("An-Nas · Ayat 1"))
            app.onNodeWithText("Durasi 3s").assertExists()
        }
    }

    @Test
    fun flowGoesOnAfterTheAdLoadedOrFailed() {
        syncedRoadmap()
        openLevel1()
        // The ad loaded at start shows; the next load fails, so the second tap finds none.
        System.setProperty(InterstitialAd.LOAD_PROPERTY, "fail")
        // Each pass opens the record sheet and expects the first new ad log line to match its
        // entry. Pressing back and waiting for the sheet to close lets the next pass open it
        // fresh.
        for (expected in listOf("Menampilkan iklan interstisial", "showIfAvailable dipanggil tapi iklan belum siap -- dilewati")) {
            val before = adLogs().size
            app.onNodeWithText("Rekam").performClick()
            app.waitForText("Rekam setoran hafalanmu")
            assertEquals(expected, adLogs().drop(before).first())
            Espresso.pressBack()
            app.waitUntil(5_000) { !app.has("Rekam setoran hafalanmu") }
        }
    }
}
