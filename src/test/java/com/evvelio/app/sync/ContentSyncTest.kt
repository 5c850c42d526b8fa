/*
 * Runs content sync end to end against the local HTTP server that the base URL resource points to.
 * View models are built as an activity would build them, sync jobs are started on them, and
 * loopUntil pumps the main looper while Room and the downloads run on their own threads. Tests
 * then check sync status, the user messages, ayat counts in the database and the audio files under
 * filesDir. Some tests swap the repository's SurahContentRepository by reflection, so that a
 * changed token or base URL reaches QuranApiService. After each test every ViewModelStore is
 * cleared and freshInstall resets the static database and view-model factory.
 */
package com.evvelio.app.sync

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evvelio.app.EvveLioApplication
import com.evvelio.app.R
import com.evvelio.app.freshInstall
import com.evvelio.app.loopUntil
import com.evvelio.app.data.db.AppDatabase
import com.evvelio.app.data.remote.AudioDownloader
import com.evvelio.app.data.remote.QuranApiException
import com.evvelio.app.data.remote.QuranApiService
import com.evvelio.app.data.repository.AppRepository
import com.evvelio.app.data.repository.SurahContentRepository
import com.evvelio.app.viewmodel.AppViewModel
import com.evvelio.app.viewmodel.SyncStatus
import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The content sync jobs of issue #4 against the running Quran API stand-in
 * (stubs/quran_api_server.py on 127.0.0.1:8765, the base URL in strings.xml).
 */
@RunWith(AndroidJUnit4::class)
class ContentSyncTest {
    /**
     * The application whose repository the tests call directly and whose filesDir holds the audio.
     */
    private val app = ApplicationProvider.getApplicationContext<EvveLioApplication>()
    /**
     * A getter, so each use asks getInstance again rather than keeping an instance that
     * freshInstall has already closed.
     */
    private val db get() = AppDatabase.getInstance(app)
    /**
     * Every store newVm creates, kept so that closeDatabase can clear them all.
     */
    private val stores = mutableListOf<ViewModelStore>()
    private val audioDir get() = File(app.filesDir, "quran_audio")

    /** A fresh ViewModel as an activity would get it. */
    private fun newVm(): AppViewModel = ViewModelStore().also { stores += it }.let {
        // A new store on each call, so each call yields a new AppViewModel rather than a cached
        // one.
        ViewModelProvider(it, ViewModelProvider.AndroidViewModelFactory(app))[AppViewModel::class.java]
    }

    /** The app's context with some strings replaced, the way a different strings.xml would give them. */
    private fun contextWith(vararg strings: Pair<Int, String>): Context {
        // Built from the app's own assets, metrics and configuration, so only getString differs
        // from the real resources.
        val res = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            // Ids not passed in fall back to the app's real string.
            override fun getString(id: Int): String = strings.toMap()[id] ?: app.getString(id)
        }
        // Only getResources is overridden; every other context call reaches the app.
        return object : ContextWrapper(app) { override fun getResources() = res }
    }

    /** Points the app's repository at a QuranApiService over [context], then opens a ViewModel on it. */
    private fun vmOver(context: Context): AppViewModel {
        // AudioDownloader still gets the real app, so files land in the same quran_audio directory
        // the tests read.
        val content = SurahContentRepository(db, QuranApiService(context), AudioDownloader(app))
        // Sets the private field on this test's application, so every later call through
        // app.repository uses the new content repository.
        AppRepository::class.java.getDeclaredField("surahContentRepository")
            .apply { isAccessible = true }.set(app.repository, content)
        // The view model is built after the swap, so its syncs go through the replaced repository.
        return newVm()
    }

    /**
     * Blocks the test thread on the DAO query and gives the number of ayat rows stored for one
     * level.
     */
    private fun ayatCount(levelId: Int) = runBlocking { db.apiAyatDao().countForLevel(levelId) }

    /** AppDatabase keeps its instance in a static field, which outlives Robolectric's app of each test. */
    @After
    fun closeDatabase() {
        // Clearing the stores cancels each view model's scope before freshInstall closes the
        // database those jobs may still query.
        stores.forEach { it.clear() }
        // Closes the static database and nulls it and the factory, so the next test opens its own.
        freshInstall()
    }

    @Test
    fun syncNow_storesEveryLevelWithAyatAndAudio_andTheRoadmapShowsThem() {
        val vm = newVm()
        // Keeps a collector on surahList while the test reads its value, as the roadmap screen's
        // collection would.
        vm.viewModelScope.launch { vm.surahList.collect {} } // the roadmap's subscription
        vm.syncNow()
        // Waits past both Idle and Syncing, so a failure also ends the wait and shows up in the
        // assertion below rather than as a timeout.
        loopUntil { vm.syncStatus.value !is SyncStatus.Syncing && vm.syncStatus.value !is SyncStatus.Idle }
        assertEquals(SyncStatus.Success(3), vm.syncStatus.value)
        assertEquals(
            "Berhasil menyinkronkan 3 surat dan seluruh 15 audio ayat. Sekarang bisa dipakai offline.",
            vm.infoMessage.value,
        )
        // The list can lag the status, so this waits for three entries that each carry ayat.
        loopUntil { vm.surahList.value.size == 3 && vm.surahList.value.all { it.ayat.isNotEmpty() } }
        // Al-Ikhlas has no sort_order in the stand-in's data, so it takes slot 3 from its level_id.
        assertEquals(listOf(1 to "An-Nas", 2 to "Al-Falaq", 3 to "Al-Ikhlas"), vm.surahList.value.map { it.level to it.nama })
        // 6 + 5 + 4 = 15, the audio count in the message above and the file count below.
        assertEquals(listOf(6, 5, 4), vm.surahList.value.map { it.ayat.size })
        assertEquals("قُلْ هُوَ اللَّهُ أَحَدٌ", vm.surahByLevel(3)!!.ayat.first().teksArab)
        // One file per ayat: 15 files for the three levels.
        assertEquals(15, audioDir.listFiles()!!.size)
    }

    @Test
    fun syncMissingLevels_fetchesOnlyLevelsWithoutAyat_andSaysSoWhenNoneIsMissing() {
        // The level list and level 1 are synced straight through the repository, leaving levels 2
        // and 3 without ayat.
        runBlocking {
            app.repository.syncLevelList().getOrThrow()
            app.repository.syncLevel(1).getOrThrow()
        }
        val vm = newVm()
        vm.syncMissingLevels()
        loopUntil { vm.syncStatus.value is SyncStatus.Success }
        // The status counts all three levels although only levels 2 and 3 were fetched, with 5 + 4
        // = 9 audio files.
        assertEquals(SyncStatus.Success(3), vm.syncStatus.value)
        assertEquals("Berhasil melengkapi 2 surah beserta 9 audionya.", vm.infoMessage.value)
        assertEquals(listOf(6, 5, 4), listOf(1, 2, 3).map(::ayatCount))

        // Clears the first run's message, so the wait below can only end on the second run's.
        vm.clearInfo()
        vm.syncMissingLevels()
        // Waits on the message, not the status, because the status may still hold the first run's
        // Success.
        loopUntil { vm.infoMessage.value != null }
        assertEquals(
            "Semua surah sudah lengkap ayatnya -- tidak ada yang perlu disinkronkan ulang.",
            vm.infoMessage.value,
        )
    }

    @Test
    fun syncLevelDetail_fetchesOneLevel_whileDownloadingLevelsHoldsIt() {
        // Only the list is synced, so every level starts with zero ayat.
        runBlocking { app.repository.syncLevelList().getOrThrow() }
        val vm = newVm()
        vm.syncLevelDetail(3)
        // Checked right after the call returns, so the level is marked before its download
        // finishes.
        assertEquals(setOf(3), vm.downloadingLevels.value)
        // The set empties when the download of level 3 ends.
        loopUntil { vm.downloadingLevels.value.isEmpty() }
        assertEquals("Seluruh 4 ayat & audionya berhasil diunduh untuk level ini.", vm.infoMessage.value)
        // Only level 3 received ayat: 0, 0 and 4.
        assertEquals(listOf(0, 0, 4), listOf(1, 2, 3).map(::ayatCount))
        // Three levels are known from the list sync, so the status reads Cached(3).
        assertEquals(SyncStatus.Cached(3), vm.syncStatus.value)
    }

    @Test
    fun syncErrors_reachTheUserAsMessages_withoutCrashing() {
        // Blank token: refused before any request, with code TOKEN_MISSING.
        val blank = contextWith(R.string.quran_api_token to "  ")
        // Calls the repository directly to get the exception and its message for comparison with
        // what the view model shows.
        val failure = runBlocking {
            SurahContentRepository(db, QuranApiService(blank), AudioDownloader(app)).syncLevelList()
        }.exceptionOrNull() as QuranApiException
        assertEquals("TOKEN_MISSING", failure.code)
        // vmOver installs the blank token in the app's repository, so the view model's sync meets
        // the same refusal.
        val vm = vmOver(blank)
        vm.syncNow()
        loopUntil { vm.syncStatus.value is SyncStatus.Failed }
        // The error message is the fixed prefix followed by the exception's own message.
        assertEquals("Sinkronisasi gagal: ${failure.message}", vm.errorMessage.value)
        assertTrue(failure.message!!.startsWith("Konfigurasi API belum lengkap: quran_api_token kosong"))

        // Wrong token: the stand-in's own message.
        val wrong = vmOver(contextWith(R.string.quran_api_token to "token-salah"))
        wrong.syncNow()
        loopUntil { wrong.syncStatus.value is SyncStatus.Failed }
        assertEquals(SyncStatus.Failed("Token API tidak valid atau tidak dikirim."), wrong.syncStatus.value)
        assertEquals("Sinkronisasi gagal: Token API tidak valid atau tidak dikirim.", wrong.errorMessage.value)

        // Stand-in down: nothing listens on the port.
        val closedPort = ServerSocket(0).use { it.localPort }
        val down = vmOver(contextWith(R.string.quran_api_base_url to "http://127.0.0.1:$closedPort/api"))
        down.syncNow()
        loopUntil { down.syncStatus.value is SyncStatus.Failed }
        // The first argument is the assertion message, so a failure prints the actual text.
        assertTrue(down.errorMessage.value!!, down.errorMessage.value!!.startsWith("Sinkronisasi gagal: Failed to connect"))
    }

    @Test
    fun audioDownloader_storesUnderQuranAudio_andReusesANonEmptyFile() {
        // Syncing level 2 alone downloads its 5 audio files.
        runBlocking { app.repository.syncLevel(2).getOrThrow() }
        val first = File(audioDir, "2_1.wav")
        val second = File(audioDir, "2_2.wav")
        // The database stores the absolute path of the file named level_ayat.wav.
        assertEquals(first.absolutePath, runBlocking { db.apiAyatDao().getOne(2, 1) }!!.localAudioPath)
        // The downloaded file begins with the four bytes of a RIFF header.
        assertEquals("RIFF", first.readBytes().copyOf(4).decodeToString())
        // The first file gets non-empty content that no download would write, and the second is
        // truncated to 0 bytes.
        first.writeText("kept")
        second.writeBytes(ByteArray(0))

        val result = runBlocking { app.repository.syncLevel(2).getOrThrow() }
        // Still 5, so the count includes the reused file.
        assertEquals(5, result.audioDownloaded)
        // The downloader skips a non-empty file at the target path.
        assertEquals("kept", first.readText()) // reused, not downloaded again
        // The empty file was written again with real audio.
        assertTrue(second.length() > 44) // an empty leftover is downloaded again
        // A dot in the query leaves the file's name to the URL's path.
        val queried = AudioDownloader(app).download(2, 1, "http://127.0.0.1:8765/audio/2/1.wav?v=1.2")
        // The URL resolves to 2_1.wav, which exists and is not empty, so the kept file's path
        // comes back.
        assertEquals(first.absolutePath, queried?.path)
    }

    @Test
    fun restartWithCachedData_startsAsCached() {
        // A full sync first, so the database file holds three levels before the restart.
        val vm = newVm()
        vm.syncNow()
        loopUntil { vm.syncStatus.value is SyncStatus.Success }
        // A restart: the database reopened from its file and the app's objects built anew.
        closeDatabase()
        // Rebuilds the application's objects over the database reopened from its file.
        app.onCreate()
        val restarted = newVm()
        // Waits for the new view model's first look at the cache to leave Idle.
        loopUntil { restarted.syncStatus.value != SyncStatus.Idle }
        assertEquals(SyncStatus.Cached(3), restarted.syncStatus.value)
    }
}
