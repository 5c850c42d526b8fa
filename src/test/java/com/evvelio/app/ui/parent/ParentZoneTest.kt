/*
 * Drives the parent zone of MainActivity through its UI and through the activity's shared
 * AppViewModel, on a fresh install per test. Helpers build the usual state: start onboards a
 * child, sync downloads content after giving each reference audio a fixed duration in
 * Robolectric's metadata shadow, send writes a small recording that the media player shadow
 * reports as 3 s and submits it, and approveAllPending clears the review queue card by card. Tests
 * then check PIN gating, review with playback and its duration advisory, per-child history, child
 * editing, weekly and custom targets with their rewards, and picking a reward image.
 */
package com.evvelio.app.ui.parent

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evvelio.app.MainActivity
import com.evvelio.app.data.db.AppDatabase
import com.evvelio.app.freshInstallRule
import com.evvelio.app.has
import com.evvelio.app.onboard
import com.evvelio.app.waitForText
import com.evvelio.app.viewmodel.AppViewModel
import com.evvelio.app.viewmodel.SyncStatus
import java.io.File
import java.time.LocalDate
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The parent zone jobs of issue #7 from MainActivity. Content comes from the Quran API stand-in
 * (level 1 An-Nas, 6 ayat); setoran are sent through the view model the screens share, as
 * RecordModal does. A tall screen keeps the lists and sheets on screen.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w420dp-h2600dp")
class ParentZoneTest {
    /** Each test's app gets its own database and view-model factory, not the previous test's. */
    @get:Rule(order = 0)
    val freshStatics = freshInstallRule()

    /**
     * Order 1 puts the Compose rule inside freshStatics, so the activity closes before the statics
     * reset.
     */
    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    /**
     * Asked of the current activity on each use, giving the instance the screens share.
     */
    private val vm get() = ViewModelProvider(app.activity)[AppViewModel::class.java]

    /**
     * Clicks without scrolling first, unlike the shared tap helper.
     */
    private fun tab(label: String) = app.onNodeWithText(label).performClick()
    private fun click(text: String) = app.onNodeWithText(text).performClick()
    /**
     * Finds the text field showing this text, such as its hint or its current value, and types
     * into it.
     */
    private fun type(hint: String, value: String) = app.onNode(hasSetTextAction() and hasText(hint)).performTextInput(value)
    /**
     * Waits up to 15 s until no node shows the text.
     */
    private fun gone(text: String) = app.waitUntil(15_000) { !app.has(text) }

    private fun start(child: String = "Budi") {
        app.onboard("Keluarga Santoso", child, "👦")
        app.waitForText("Hafalan $child")
    }

    /** Syncs the stand-in; each reference recitation reads as 20 s long. */
    private fun sync() {
        val audio = File(app.activity.filesDir, "quran_audio")
        // 3 levels by 6 ayat covers every downloaded file; entries for ayat a level lacks are
        // never read.
        for (level in 1..3) for (n in 1..6) {
            // Keyed by the absolute path the downloader writes to; "20000" ms gives the 20 s
            // reference used in the advisory.
            ShadowMediaMetadataRetriever.addMetadata(File(audio, "${level}_$n.wav").absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000")
        }
        vm.syncNow()
        // Waits up to 30 s, as the sync downloads every audio file.
        app.waitUntil(30_000) { vm.syncStatus.value is SyncStatus.Success }
    }

    /** A 3-second recording of An-Nas ayat [n], sent for review. */
    private fun send(n: Int) {
        // 64 bytes, so the recording file exists and is not empty.
        val file = File(app.activity.cacheDir, "rec_$n.m4a").apply { writeBytes(ByteArray(64)) }
        // The shadow player reports a 3000 ms duration and no preparation delay for this file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(3000, 0))
        // Sent for level 1 An-Nas, ayat n, with a 3 s duration.
        vm.submitSetoran(1, "An-Nas", n, file.absolutePath, 3)
    }

    /**
     * Takes one emission of the current progress; first with a predicate throws if no row exists
     * for ayat n.
     */
    private fun progress(n: Int) = runBlocking { vm.observeAyatProgressForSelected(1).first() }.first { it.ayatNumber == n }.status

    /** Approves, card by card, the [count] setoran sent for review, once all of them are pending. */
    private fun approveAllPending(count: Int) {
        // Waits until all count setoran are pending and approve buttons are drawn.
        app.waitUntil(15_000) { vm.pendingSetoranForSelected.value.size == count && app.has("Setujui") }
        for (left in count downTo 1) {
            // Always clicks the first card; the wait below lets the list shrink before the next
            // click. With count 6 the loop runs left = 6 down to 1.
            app.onAllNodesWithText("Setujui")[0].performClick()
            app.waitUntil(15_000) { vm.pendingSetoranForSelected.value.size < left }
            // Lets the list recompose so the next click lands on a card that is still pending.
            app.waitForIdle()
        }
    }

    @Test
    fun pinGateOpensAtOnceWithoutPinAndAsksForItOnceSet() {
        start()
        tab("Ortu"); app.waitForText("Menunggu Persetujuan")
        assertFalse(app.has("Ruang Orang Tua Terkunci"))
        tab("Profil"); app.waitForText("Aktifkan PIN")
        type("PIN baru", "1234"); click("Aktifkan PIN"); app.waitForText("PIN aktif")
        tab("Ortu"); app.waitForText("Ruang Orang Tua Terkunci")
        // A wrong PIN keeps the gate closed.
        app.onNode(hasSetTextAction()).performTextInput("0000"); click("Buka")
        app.waitForText("PIN salah, coba lagi.")
        assertFalse(app.has("Menunggu Persetujuan"))
        app.onNode(hasSetTextAction()).performTextInput("1234"); click("Buka")
        app.waitForText("Menunggu Persetujuan")
        assertFalse(app.has("Ruang Orang Tua Terkunci"))
    }

    @Test
    fun reviewPlaysSetoranWithAdvisoryThenApprovesAndAsksForRedo() {
        start(); sync(); send(1)
        tab("Ortu"); app.waitForText("An-Nas · Ayat 1")
        // Compares the recording's 3 s with the 20 s the sync gave the reference audio.
        val advisory = "Durasi rekaman (3s) jauh lebih pendek dari referensi (20s). Coba dengarkan dulu."
        app.waitForText(advisory)
        click("▶ Dengarkan & beri catatan")
        // Two copies once the sheet is open: one on the card and one in the sheet.
        app.waitUntil(15_000) { app.onAllNodesWithText(advisory).fetchSemanticsNodes().size == 2 }
        app.onNodeWithContentDescription("Putar rekaman").performClick()
        // Playing switches the control to its pause description.
        app.onNodeWithContentDescription("Jeda rekaman").assertExists()
        // onLast picks the approve button in the open sheet rather than the card's.
        app.onAllNodesWithText("Setujui").onLast().performClick()
        app.waitForText("Tidak ada setoran yang menunggu saat ini.")
        app.waitForText("Disetujui")
        // The progress row is written after the setoran's status.
        app.waitUntil(15_000) { progress(1) != "MENUNGGU_ART" }
        assertEquals("DISETUJUI", progress(1))

        send(2)
        app.waitForText("An-Nas · Ayat 2")
        click("Minta Ulang")
        app.waitForText("Tidak ada setoran yang menunggu saat ini.")
        // Asking for a redo puts ayat 2 back to BELUM_REKAM.
        app.waitUntil(15_000) { progress(2) == "BELUM_REKAM" }
    }

    @Test
    fun historyAndActivityFollowTheSelectedChild() {
        // No sync here; a setoran is reviewed without downloaded content.
        start(); send(1)
        tab("Ortu"); app.waitForText("An-Nas · Ayat 1")
        click("Setujui")
        app.waitForText("Disetujui")
        app.waitForText("Mengirim setoran An-Nas · Ayat 1")
        app.waitForText("Aktivitas Budi")
        // Adding a child selects it, so the history and activity lists switch to Ani's empty ones.
        vm.addChild("Ani", "👧")
        app.waitForText("Aktivitas Ani")
        app.waitForText("Belum ada riwayat peninjauan.")
        app.waitForText("Belum ada aktivitas tercatat.")
        // Budi's approval is not shown for Ani.
        assertFalse(app.has("Disetujui"))
        click("Budi")
        app.waitForText("Mengirim setoran An-Nas · Ayat 1")
        app.waitForText("Disetujui")
    }

    @Test
    fun childrenAreAddedEditedAndDeleted() {
        start()
        tab("Ortu"); app.waitForText("Budi · Level 1")
        click("Tambah Anak"); app.waitForText("SIMPAN")
        type("Nama anak", "Ani"); click("👧"); click("SIMPAN")
        app.waitForText("Ani · Level 1")
        assertEquals("Ani", vm.selectedChild.value?.name)

        click("Edit Profil"); app.waitForText("Edit Profil Anak")
        app.onNode(hasSetTextAction() and hasText("Ani")).performTextReplacement("Ana")
        // The second text field of the edit sheet takes the access code.
        app.onAllNodes(hasSetTextAction())[1].performTextReplacement("4321")
        click("🧒"); click("Simpan")
        app.waitForText("Ana · Level 1")
        val ana = vm.children.value.first { it.name == "Ana" }
        assertEquals("🧒" to "4321", ana.avatar to ana.accessCode)

        click("Edit Profil"); app.waitForText("Hapus anak ini")
        click("Hapus anak ini"); app.waitForText("Hapus Ana?")
        // onLast picks the confirm button of the dialog rather than another node reading the same
        // text.
        app.onAllNodesWithText("Hapus").onLast().performClick()
        app.waitForText("Budi · Level 1")
        gone("Ana")
        assertEquals(listOf("Budi"), vm.children.value.map { it.name })
    }

    @Test
    fun weeklyTargetIsSavedShownAndAchievedWithItsRewards() {
        // A device behind UTC: the picked day must stay the day shown.
        val zone = TimeZone.getDefault()
        // A zone behind UTC, so a date stored through UTC midnight would fall on the previous day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        // The default zone is restored even when the flow fails, so later tests keep it.
        try { weeklyTargetFlow() } finally { TimeZone.setDefault(zone) }
    }

    private fun weeklyTargetFlow() {
        start(); sync()
        tab("Ortu"); click("Buat Target Mingguan"); app.waitForText("Rentang Level")
        app.onNode(hasText("Mulai: ", substring = true)).performClick()
        app.waitForText("Pilih"); click("Pilih")
        gone("Pilih")
        // Clicks the second node showing this text, then picks level 2 from the list that opens.
        app.onAllNodesWithText("1. An-Nas")[1].performClick(); click("Surah 2 · Al-Falaq")
        app.waitForText("Dari An-Nas sampai Al-Falaq")
        click("Pilih Level"); click("Surah 1 · An-Nas")
        app.waitForText("An-Nas")
        type("Hadiah kecil menanti!", "Stiker"); type("Terus semangat!", "Pensil")
        type("Sedikit lagi!", "Buku"); type("Hadiah spesial menanti!", "Sepeda")
        click("Simpan Target")
        app.waitForText("🎁 Sepeda")
        assertEquals(setOf(1), vm.activeTargetForSelected.value?.selectedLevels())
        // The start day equals today's local epoch day in the New York zone, not a day shifted
        // through UTC.
        assertEquals(LocalDate.now().toEpochDay(), vm.activeTargetForSelected.value?.startDateEpochDay)
        tab("Beranda"); app.waitForText("🎁 Sepeda")

        // All six ayat of An-Nas, the only selected level, are sent so their approval meets the
        // target.
        for (n in 1..6) send(n)
        tab("Ortu"); approveAllPending(6)
        tab("Beranda"); app.waitForText("Target Tercapai!")
        // Each reward tier and the target's labels show on home once it is achieved.
        listOf("Stiker", "Pensil", "Buku", "Sepeda", "H-3", "Hadiah Utama").forEach { app.waitForText(it) }
    }

    private fun addCustomTarget(toAyat: Int, note: String) {
        click("Tambah"); app.waitForText("Buat Target Khusus")
        click("Pilih surah…"); click("An-Nas")
        // For an end ayat above 1, the second node reading Ayat 1 opens the choice of the last
        // ayat.
        if (toAyat > 1) { app.onAllNodesWithText("Ayat 1")[1].performClick(); click("Ayat $toAyat") }
        type("Tulis hadiahnya…", note)
        click("Simpan Target Khusus")
        app.waitForText("🎁 $note")
    }

    @Test
    fun customTargetIsSavedEditedDeletedAndAchieved() {
        start(); sync()
        tab("Ortu"); app.waitForText("Target Khusus")
        addCustomTarget(2, "Sepeda")
        // The saved target covers ayat 1 to 2 of An-Nas.
        app.waitForText("An-Nas · Ayat 1-2")
        app.onNodeWithContentDescription("Ubah target khusus").performClick(); app.waitForText("Ubah Target Khusus")
        app.onNode(hasSetTextAction() and hasText("Sepeda")).performTextReplacement("Es krim")
        click("Simpan Perubahan"); app.waitForText("🎁 Es krim")
        app.onNodeWithContentDescription("Hapus target khusus").performClick()
        gone("🎁 Es krim")
        // Deleting removes the target from the view model's active list.
        assertTrue(vm.activeCustomTargetsForSelected.value.isEmpty())

        addCustomTarget(1, "Buku")
        // One approved ayat meets a target that covers ayat 1 only.
        send(1); approveAllPending(1)
        tab("Beranda"); app.waitForText("Target Khusus Tercapai!"); app.waitForText("Buku")
    }

    @Test
    fun pickedRewardImageIsStoredAndItsThumbnailShows() {
        start()
        tab("Ortu"); click("Buat Target Mingguan"); app.waitForText("Rentang Level")
        // A four-byte file stands in as the picked image's content.
        val picked = File(app.activity.cacheDir, "hadiah.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        app.onAllNodesWithContentDescription("Pilih gambar hadiah").onLast().performClick()
        val activity = shadowOf(app.activity)
        // The picker was launched for a result with an ACTION_GET_CONTENT intent.
        val request = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Returns the file's URI as the chosen content.
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        app.waitUntil(15_000) { app.onAllNodesWithContentDescription("Gambar hadiah").fetchSemanticsNodes().isNotEmpty() }
        // The picked image is copied into filesDir/rewards as the only file there.
        val stored = File(app.activity.filesDir, "rewards").listFiles().orEmpty().single()
        assertTrue(stored.name.startsWith("utama_"))
        // The copy holds exactly the picked bytes.
        assertTrue(stored.readBytes().contentEquals(picked.readBytes()))
        click("Simpan Target")
        // After saving, the weekly target's main reward image path points at the stored copy.
        app.waitUntil(15_000) { vm.activeTargetForSelected.value?.mainRewardImagePath == stored.absolutePath }
    }
}
