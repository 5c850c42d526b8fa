package com.evvelio.app.data.repository

import com.evvelio.app.data.db.ApiAyatEntity
import com.evvelio.app.data.db.ApiSurahEntity
import com.evvelio.app.data.db.AppDatabase
import com.evvelio.app.data.model.AyatContent
import com.evvelio.app.data.model.SurahContent
import com.evvelio.app.data.remote.AudioDownloader
import com.evvelio.app.data.remote.QuranApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class SurahContentRepository(
    private val db: AppDatabase,
    private val api: QuranApiService,
    private val audioDownloader: AudioDownloader,
) {
    val surahList: Flow<List<SurahContent>> =
        combine(db.apiSurahDao().observeAll(), db.apiAyatDao().observeAll()) { surahs, ayatRows ->
            // Collapse duplicate sort_order rows: keep the most recently synced one per slot.
            val uniqueBySlot = surahs.groupBy { it.sortOrder }
                .map { (_, rows) -> rows.maxByOrNull { it.lastSyncedAt } ?: rows.first() }
                .sortedBy { it.sortOrder }
            uniqueBySlot.map { surah ->
                val ayats = ayatRows.filter { it.levelId == surah.levelId }
                    .sortedBy { it.ayatNumber }
                // Here level is the slot number (sortOrder), not the API levelId.
                SurahContent(
                    level = surah.sortOrder,
                    nama = surah.surahName,
                    apiLevelId = surah.levelId,
                    fromApi = ayats.isNotEmpty(),
                    ayat = ayats.map { a ->
                        AyatContent(
                            nomor = a.ayatNumber,
                            teksArab = a.arabicText,
                            ringkasanMakna = a.translationId,
                            latinText = a.latinText,
                            audioUrl = a.audioUrl,
                            localAudioPath = a.localAudioPath,
                            referenceDurationSeconds = a.referenceDurationSeconds,
                        )
                    },
                )
            }
        }

    // Same dedup rule as [surahList]: a slot-level lookup picks the most recently synced row.
    private suspend fun surahRowForLevel(level: Int) =
        db.apiSurahDao().getAll().filter { it.sortOrder == level }.maxByOrNull { it.lastSyncedAt }

    /**
     * The result is 0 when the slot has not been synced.
     */
    suspend fun totalAyatForLevel(level: Int): Int = surahRowForLevel(level)?.totalAyat ?: 0

    /** Max surah level available: the number of distinct sortOrder values, not the row count,
     * so duplicated rows for one slot are counted once. */
    suspend fun maxLevel(): Int =
        db.apiSurahDao().getAll().map { it.sortOrder }.distinct().size

    /**
     * Rows counted here may include duplicates for one slot.
     */
    suspend fun hasCachedData(): Boolean = db.apiSurahDao().count() > 0

    /** Resolves a slot to its API levelId, or null if the API row is missing. */
    suspend fun apiLevelIdFor(level: Int): Int? = surahRowForLevel(level)?.levelId

    /** The surah name of a slot from the cached API list, or null if not synced yet. */
    suspend fun surahNameForLevel(level: Int): String? = surahRowForLevel(level)?.surahName

    /**
     * Reference recording length (seconds) for a given slot + ayat, read from the local DB.
     * Returns 0 when there is no data for the slot or ayat.
     */
    suspend fun referenceDurationFor(level: Int, ayatNumber: Int): Int {
        // Ayat are keyed by API levelId, not by slot, so the slot is resolved first.
        val levelId = apiLevelIdFor(level) ?: return 0
        return db.apiAyatDao().getOne(levelId, ayatNumber)?.referenceDurationSeconds ?: 0
    }

    /** Stores the API's level list: evicts rows whose slot is now held by a different level id,
     * upserts the fetched rows and clears orphaned ayat. Returns the count synced, or the failure. */
    suspend fun syncLevelList(): Result<Int> = withContext(Dispatchers.IO) {
        try {
            val levels = api.fetchLevels().map {
                ApiSurahEntity(
                    levelId = it.levelId,
                    sortOrder = it.sortOrder,
                    surahNumber = it.surahNumber,
                    surahName = it.surahName,
                    surahNameArabic = it.surahNameArabic,
                    totalAyat = it.totalAyat,
                    ayatSaved = it.ayatSaved,
                    badgeColor = it.badgeColor,
                )
            }
            // Drop rows stored under another level id for the same slot.
            levels.forEach { db.apiSurahDao().deleteStaleForSortOrder(it.sortOrder, it.levelId) }
            db.apiSurahDao().upsertAll(levels)
            // This runs after the evictions and upsert, so ayat belonging to evicted level ids are
            // removed too.
            db.apiAyatDao().deleteOrphans() // clear content cached under superseded ids
            Result.success(levels.size)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Fetches ONE level's full ayat content + latin + translation, and downloads each ayat's
     * audio. Replaces the existing cached ayat for that level (a re-sync is a clean
     * overwrite). Returns how many ayat were saved and how many audio files downloaded.
     */
    suspend fun syncLevel(apiLevelId: Int): Result<LevelSyncResult> = withContext(Dispatchers.IO) {
        try {
            val detail = api.fetchLevel(apiLevelId)
            // Evict any row stored under a different id for this slot, then store under the returned id.
            db.apiSurahDao().deleteStaleForSortOrder(detail.sortOrder, detail.levelId)
            db.apiSurahDao().upsert(
                ApiSurahEntity(
                    levelId = detail.levelId,
                    sortOrder = detail.sortOrder,
                    surahNumber = detail.surahNumber,
                    surahName = detail.surahName,
                    surahNameArabic = detail.surahNameArabic,
                    totalAyat = detail.totalAyat,
                    ayatSaved = detail.ayatSaved,
                    badgeColor = detail.badgeColor,
                ),
            )

            var audioDownloaded = 0
            // Downloads run one by one inside an eager map. A null download still saves the ayat,
            // with no local path and a reference duration of 0.
            val ayatEntities = detail.ayat.map { ayat ->
                val audio = audioDownloader.download(detail.levelId, ayat.ayatNumber, ayat.audioUrl)
                if (audio != null) audioDownloaded++
                ApiAyatEntity(
                    levelId = detail.levelId,
                    ayatNumber = ayat.ayatNumber,
                    arabicText = ayat.arabicText,
                    latinText = ayat.latinText,
                    translationId = ayat.translationId,
                    audioUrl = ayat.audioUrl,
                    localAudioPath = audio?.path,
                    referenceDurationSeconds = audio?.durationSeconds ?: 0,
                )
            }
            // Ayat rows are written only after every download finishes. If anything throws first,
            // the surah row above is already stored but the old ayat stay in place.
            db.apiAyatDao().replaceForLevel(detail.levelId, ayatEntities)
            db.apiAyatDao().deleteOrphans() // content cached under superseded ids
            // The saved-ayat figure is the size of the returned ayat list, not the reported
            // totalAyat.
            Result.success(LevelSyncResult(totalAyat = detail.ayat.size, audioDownloaded = audioDownloaded))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * One-shot full sync: the level list, then ALL ayat + audio across every surah — the
     * equivalent of calling [syncLevel] for every slot. Per-level failures are skipped so one
     * bad level can't block the rest.
     */
    suspend fun syncEverything(): Result<SyncSummary> = withContext(Dispatchers.IO) {
        // A failed level-list sync ends the whole run with that failure; per-level failures below
        // are dropped instead.
        val levelCount = syncLevelList().getOrElse { return@withContext Result.failure(it) }
        var ayat = 0
        var audio = 0
        // This reads the cached rows after the list sync, so it also visits any cached slot the
        // API list no longer returned.
        for (level in db.apiSurahDao().getAll()) {
            syncLevel(level.levelId).getOrNull()?.let {
                ayat += it.totalAyat
                audio += it.audioDownloaded
            }
        }
        Result.success(SyncSummary(levelCount, ayat, audio))
    }

    /**
     * Incremental catch-up: syncs only the cached surahs that have no ayat yet and skips those
     * with existing content. Per-level failures are skipped so one bad level can't block the rest.
     */
    suspend fun syncMissingLevels(): Result<SyncSummary> = withContext(Dispatchers.IO) {
        try {
            // A level counts as missing only when it has zero cached ayat, so a level whose API
            // detail returns no ayat stays missing and is fetched again on every call.
            val missing = db.apiSurahDao().getAll().filter { db.apiAyatDao().countForLevel(it.levelId) == 0 }
            var ayat = 0
            var audio = 0
            for (level in missing) {
                syncLevel(level.levelId).onSuccess {
                    ayat += it.totalAyat
                    audio += it.audioDownloaded
                }
            }
            // The first figure is the number of levels attempted, including any whose sync failed,
            // while the ayat and audio totals cover only the levels that succeeded.
            Result.success(SyncSummary(missing.size, ayat, audio))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
