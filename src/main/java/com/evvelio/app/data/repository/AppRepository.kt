/*
 * Acts as the one facade the screens use for all app data. Family profile and PIN calls pass
 * through to the profile store, and Quran content sync and lookups pass through to the surah
 * content repository. Children, recitation submissions (setoran), per-ayah progress, weekly and
 * custom targets and the activity log are read and written through the database DAOs. A submission
 * starts in submitSetoran, which stores it as pending and marks the ayah pending. reviewSetoran
 * then settles it and, on approval, runs the level-advance and target checks in that order. Ayah
 * counts, level limits and surah names come from cached content, so several decisions do nothing
 * until content has been synced.
 */
package com.evvelio.app.data.repository

import com.evvelio.app.data.db.ActivityLogEntity
import com.evvelio.app.data.db.AppDatabase
import com.evvelio.app.data.db.AyatProgressEntity
import com.evvelio.app.data.db.ChildEntity
import com.evvelio.app.data.db.CustomTargetEntity
import com.evvelio.app.data.db.LevelApprovedCount
import com.evvelio.app.data.db.RewardMilestoneEntity
import com.evvelio.app.data.db.SetoranEntity
import com.evvelio.app.data.db.WeeklyTargetEntity
import com.evvelio.app.data.model.ActivityType
import com.evvelio.app.data.model.SurahContent
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Keeps no state of its own beyond its three collaborators, so every read goes to the store, the
 * database or the content cache at call time.
 */
class AppRepository(
    private val db: AppDatabase,
    private val profileStore: FamilyProfileStore,
    private val surahContentRepository: SurahContentRepository,
) {

    // ---- Profil keluarga ----
    val familyName: Flow<String?> get() = profileStore.familyName
    val pinEnabled: Flow<Boolean> get() = profileStore.pinEnabled
    val onboardingCompleted: Flow<Boolean> get() = profileStore.onboardingCompleted
    suspend fun setFamilyName(name: String) { profileStore.setFamilyName(name) }
    suspend fun enablePin(pin: String) { profileStore.enablePin(pin) }
    suspend fun disablePin() { profileStore.disablePin() }
    suspend fun verifyPin(pin: String) = profileStore.verifyPin(pin)
    suspend fun setOnboardingCompleted(done: Boolean) { profileStore.setOnboardingCompleted(done) }

    // ---- Konten Quran dari API ----
    val surahList: Flow<List<SurahContent>> get() = surahContentRepository.surahList

    suspend fun syncEverything(): Result<SyncSummary> = surahContentRepository.syncEverything()

    suspend fun syncMissingLevels(): Result<SyncSummary> = surahContentRepository.syncMissingLevels()

    suspend fun syncLevelList(): Result<Int> = surahContentRepository.syncLevelList()

    suspend fun syncLevel(apiLevelId: Int): Result<LevelSyncResult> = surahContentRepository.syncLevel(apiLevelId)

    suspend fun apiLevelIdFor(level: Int): Int? = surahContentRepository.apiLevelIdFor(level)

    suspend fun hasCachedSurahData(): Boolean = surahContentRepository.hasCachedData()

    /**
     * Reports the highest cached level number as the count of levels.
     */
    suspend fun cachedLevelCount(): Int = surahContentRepository.maxLevel()

    // ---- Anak (Child) ----
    fun observeChildren(): Flow<List<ChildEntity>> = db.childDao().observeAll()

    /**
     * Seeds demo data only when the child table is empty, so calling this on every start adds
     * nothing once any child exists. If every child is later deleted, the next call seeds the demo
     * rows again. These log rows are inserted directly and skip the trimming done in logActivity.
     */
    suspend fun seedIfEmpty() {
        if (db.childDao().count() != 0) return
        db.childDao().upsert(ChildEntity("rafi", "Rafi Pratama", "👦", 2, 0, 5))
        db.childDao().upsert(ChildEntity("nadia", "Nadia Lestari", "👧", 1, 1, 0))
        db.ayatProgressDao().upsert(AyatProgressEntity("rafi", 2, 1, "DISETUJUI"))
        db.activityLogDao().insert(
            ActivityLogEntity(
                childId = "rafi",
                type = "SEND",
                text = "Mengirim setoran An-Nas · Ayat 2",
            ),
        )
        db.activityLogDao().insert(
            ActivityLogEntity(
                childId = "rafi",
                type = "LISTEN",
                text = "Mendengarkan referensi Ayat 3",
            ),
        )
    }

    suspend fun addChild(name: String, avatar: String): String {
        val existing = db.childDao().count()
        // Builds the id from the lowercased letters and digits of the name, e.g. "Nadia L." gives
        // "nadial". A name with none of these, such as "!!" with 2 children present, falls back to
        // "anak3".
        val baseId = name.lowercase().filter { it.isLetterOrDigit() }.ifBlank { "anak${existing + 1}" }
        // On a clash a suffix of count + 1 is added, counting up while that id is taken too.
        // Example: "Rafi" with 3 children and "rafi" taken gives "rafi4", or "rafi5" if "rafi4" is.
        var suffix = existing + 1
        var id = baseId
        while (db.childDao().getById(id) != null) id = "$baseId${suffix++}"
        // The upper bound of nextInt is exclusive, so the access code is always a four-digit
        // string from 1000 to 9999.
        val accessCode = SecureRandom().asKotlinRandom().nextInt(1000, 10000).toString()
        // orderIndex is the child count taken before the insert, so with 2 children the new one
        // gets index 2.
        db.childDao().upsert(ChildEntity(id = id, name = name, avatar = avatar, currentLevel = 1, orderIndex = existing, accessCode = accessCode))
        return id
    }

    /**
     * An unknown id is ignored silently. copy keeps the level and order fields unchanged.
     */
    suspend fun updateChild(childId: String, name: String, avatar: String, accessCode: String) {
        val child = db.childDao().getById(childId) ?: return
        db.childDao().update(child.copy(name = name, avatar = avatar, accessCode = accessCode))
    }

    /**
     * Rows that refer to the child are removed first and the child row last.
     */
    suspend fun deleteChild(childId: String) {
        db.ayatProgressDao().deleteAllForChild(childId)
        db.setoranDao().deleteAllForChild(childId)
        db.weeklyTargetDao().deleteAllForChild(childId)
        db.customTargetDao().deleteAllForChild(childId)
        db.activityLogDao().deleteAllForChild(childId)
        db.childDao().deleteById(childId)
    }

    suspend fun getChild(childId: String): ChildEntity? = db.childDao().getById(childId)

    // ---- Anak: progres per ayat & level ----
    fun observeAyatProgress(childId: String, level: Int): Flow<List<AyatProgressEntity>> =
        db.ayatProgressDao().observeForLevel(childId, level)

    suspend fun getAyatProgress(childId: String, level: Int): List<AyatProgressEntity> =
        db.ayatProgressDao().getForLevel(childId, level)

    fun observeApprovedCountsByLevel(childId: String): Flow<List<LevelApprovedCount>> =
        db.ayatProgressDao().observeApprovedCountsByLevel(childId)

    /**
     * Advances only when every ayah of the level is approved, the level is the child's current one
     * and a higher cached level exists. Example: level 2 has 6 ayat and all 6 are approved, the
     * child is on level 2 and maxLevel is 3, so the child moves to level 3. If the child is
     * already on level 3, nothing changes.
     */
    suspend fun checkAndAdvanceLevel(childId: String, level: Int) {
        val totalAyat = surahContentRepository.totalAyatForLevel(level)
        // Batas jumlah ayat di cache belum tersedia -> tidak bisa memutuskan naik level
        if (totalAyat == 0) return
        if (db.ayatProgressDao().countApproved(childId, level) < totalAyat) return
        val child = db.childDao().getById(childId) ?: return
        val maxLevel = surahContentRepository.maxLevel()
        // The currentLevel check stops an approval on an earlier level from moving the child again
        // or skipping ahead.
        if (child.currentLevel == level && level < maxLevel) {
            db.childDao().setLevel(childId, level + 1)
        }
    }

    // ---- Anak: setoran ----
    fun observePendingSetoran(childId: String): Flow<List<SetoranEntity>> = db.setoranDao().observePending(childId)

    fun observeHistory(childId: String): Flow<List<SetoranEntity>> = db.setoranDao().observeHistory(childId)

    /**
     * Counts days with any recorded submission, approved or not. The value is only recomputed when
     * the timestamp list emits again, so it is not refreshed when the day changes by itself.
     */
    fun observeStreakDays(childId: String): Flow<Int> =
        db.setoranDao().observeRecordedTimestamps(childId).map { computeStreakDays(it) }

    /**
     * Hitung hari berturut-turut (berakhir hari ini, atau kemarin bila hari ini belum setor).
     */
    internal fun computeStreakDays(recordedAtTimestamps: List<Long>): Int {
        if (recordedAtTimestamps.isEmpty()) return 0
        val zone = ZoneId.systemDefault()
        // Converting to local dates in one set makes several submissions on one day count once.
        val uniqueDays = recordedAtTimestamps
            .map { Instant.ofEpochMilli(it).atZone(zone).toLocalDate() }
            .toHashSet()
        var streak = 0
        var cursor = LocalDate.now(zone)
        // Today may still be open, so counting starts from yesterday when today has no entry.
        // Example: entries on today-1, today-2 and today-4 give a streak of 2, because today-3 is
        // missing.
        if (cursor !in uniqueDays) cursor = cursor.minusDays(1)
        while (cursor in uniqueDays) {
            streak++
            cursor = cursor.minusDays(1)
        }
        return streak
    }

    suspend fun submitSetoran(
        childId: String,
        level: Int,
        surahName: String,
        ayatNumber: Int,
        filePath: String,
        durationSeconds: Int,
        possiblySilent: Boolean = false,
    ) {
        // The reference duration for this ayah is read from cached content and stored with the
        // submission.
        val referenceDurationSeconds = surahContentRepository.referenceDurationFor(level, ayatNumber)
        db.setoranDao().insert(
            SetoranEntity(
                childId = childId,
                level = level,
                surahName = surahName,
                ayatNumber = ayatNumber,
                recordedAt = System.currentTimeMillis(),
                durationSeconds = durationSeconds,
                filePath = filePath,
                status = "MENUNGGU_ART",
                possiblySilent = possiblySilent,
                referenceDurationSeconds = referenceDurationSeconds,
            ),
        )
        // Uses an upsert, so resubmitting an ayah after a rejection puts its progress back to
        // pending with the new recording and duration.
        db.ayatProgressDao().upsert(
            AyatProgressEntity(
                childId = childId, level = level, ayatNumber = ayatNumber,
                status = "MENUNGGU_ART",
                recordingPath = filePath, durationSeconds = durationSeconds,
            ),
        )
        // Goes through logActivity so the log is trimmed after the insert.
        logActivity(childId, ActivityType.SEND, "Mengirim setoran $surahName · Ayat $ayatNumber")
    }

    /**
     * An unknown submission id is ignored.
     */
    suspend fun reviewSetoran(setoranId: Long, approve: Boolean) {
        val setoran = db.setoranDao().getById(setoranId) ?: return
        db.setoranDao().update(
            setoran.copy(
                status = if (approve) "DISETUJUI" else "MINTA_ULANG",
                reviewedAt = System.currentTimeMillis(),
            ),
        )
        // An ayah may have no progress row yet, e.g. for seeded data, so one is created from the
        // submission's keys. Only the status is changed, so an existing recordingPath is kept. A
        // rejection marks the submission MINTA_ULANG but resets progress to BELUM_REKAM.
        val existing = db.ayatProgressDao().getOne(setoran.childId, setoran.level, setoran.ayatNumber)
        val progress = (existing ?: AyatProgressEntity(
            childId = setoran.childId, level = setoran.level, ayatNumber = setoran.ayatNumber,
        )).copy(
            status = if (approve) "DISETUJUI" else "BELUM_REKAM",
        )
        // This upsert must come before the checks below, because they count approved progress rows
        // and must see this approval.
        db.ayatProgressDao().upsert(progress)
        if (approve) {
            checkAndAdvanceLevel(setoran.childId, setoran.level)
            checkTargetAchievement(setoran.childId)
            checkCustomTargetAchievement(setoran.childId, setoran.level)
        }
    }

    /**
     * A weekly target is achieved only when every selected level is fully approved. A level whose
     * cached total is 0 counts as not achieved. Example: levels {1,2} with 7/7 and 5/6 approved
     * stay open.
     */
    private suspend fun checkTargetAchievement(childId: String) {
        val target = db.weeklyTargetDao().getActive(childId) ?: return
        val levels = target.selectedLevels()
        if (levels.isEmpty()) return
        val allAchieved = levels.all { level ->
            val total = surahContentRepository.totalAyatForLevel(level)
            total > 0 && db.ayatProgressDao().countApproved(childId, level) >= total
        }
        if (allAchieved) {
            db.weeklyTargetDao().markAchieved(target.id, System.currentTimeMillis())
        }
    }

    /**
     * Only targets on the level of the ayah just approved are checked. The ayah range is
     * inclusive, and an ayah without a progress row counts as not approved. Example: range 3..5
     * with ayat 3 and 4 approved and 5 pending stays open. Each target is marked on its own.
     */
    private suspend fun checkCustomTargetAchievement(childId: String, level: Int) {
        val targets = db.customTargetDao().getActiveForLevel(childId, level)
        if (targets.isEmpty()) return
        val progressList = db.ayatProgressDao().getForLevel(childId, level)
        targets.forEach { target ->
            val allApproved = (target.ayatFrom..target.ayatTo).all { ayatNo ->
                progressList.firstOrNull { it.ayatNumber == ayatNo }?.status == "DISETUJUI"
            }
            if (allApproved) {
                db.customTargetDao().markAchieved(target.id, System.currentTimeMillis())
            }
        }
    }

    // ---- Target Mingguan & Rangkaian Reward ----
    fun observeActiveTarget(childId: String): Flow<WeeklyTargetEntity?> = db.weeklyTargetDao().observeActive(childId)

    suspend fun getActiveTarget(childId: String): WeeklyTargetEntity? = db.weeklyTargetDao().getActive(childId)

    fun observeRewards(targetId: Long): Flow<List<RewardMilestoneEntity>> = db.weeklyTargetDao().observeRewards(targetId)

    fun observeLatestAchievedTarget(childId: String): Flow<WeeklyTargetEntity?> = db.weeklyTargetDao().observeLatestAchieved(childId)

    suspend fun saveWeeklyTarget(
        childId: String,
        startDate: LocalDate,
        endDate: LocalDate,
        selectedLevels: Set<Int>,
        stepRewards: List<Triple<String, LocalDate, String>>,
        stepImageUris: Map<String, String?>,
        rewardNote: String,
        rewardImageUri: String?,
    ) {
        // Clears the child's active target before the new one is inserted.
        db.weeklyTargetDao().clearActiveForChild(childId)

        val sortedLevels = selectedLevels.sorted()
        // An empty selection gives 0 for both ends.
        val startLevel = sortedLevels.firstOrNull() ?: 0
        val endLevel = sortedLevels.lastOrNull() ?: 0

        // Label terbaca (Dari X sampai Y), tapi dihitung murni dari selectedLevels [startLevel..endLevel]
        val targetLabel = if (sortedLevels.isEmpty() || sortedLevels != (startLevel..endLevel).toList()) {
            // A contiguous selection such as {3,4,5} gets the "Dari … sampai …" form. A gap such
            // as {1,3} lists each name. An empty set gives "Level: " with nothing after it.
            val names = sortedLevels.map { level -> surahContentRepository.surahNameForLevel(level) ?: "Surah $level" }
            "Level: ${names.joinToString(", ")}"
        } else {
            val startName = surahContentRepository.surahNameForLevel(startLevel) ?: "-"
            val endName = surahContentRepository.surahNameForLevel(endLevel) ?: "-"
            "Dari $startName sampai $endName"
        }

        val target = WeeklyTargetEntity(
            childId = childId,
            startDateEpochDay = startDate.toEpochDay(),
            endDateEpochDay = endDate.toEpochDay(),
            levelFrom = startLevel,
            levelTo = endLevel,
            selectedLevelsCsv = sortedLevels.joinToString(","),
            surahRangeText = targetLabel,
            mainRewardNote = rewardNote,
            mainRewardImagePath = rewardImageUri,
        )
        // The id returned by the insert links the milestones below, so the target row must exist
        // first.
        val targetId = db.weeklyTargetDao().insert(target)

        // Step images are looked up by title, so steps that share a title share an image.
        val rewards = stepRewards.map { (title, date, note) ->
            RewardMilestoneEntity(
                targetId = targetId,
                tier = title,
                dateEpochDay = date.toEpochDay(),
                imagePath = stepImageUris[title],
                note = note,
            )
        }.toMutableList()

        // Selalu tambahkan milestone "UTAMA" untuk endDate dengan note dan gambar utama
        rewards.add(
            RewardMilestoneEntity(
                targetId = targetId,
                tier = "UTAMA",
                dateEpochDay = endDate.toEpochDay(),
                imagePath = rewardImageUri,
                note = rewardNote,
            ),
        )

        // All milestones are written in one call, with UTAMA last on the end date.
        db.weeklyTargetDao().insertRewards(rewards)
    }

    // ---- Target Kustom (Mandiri) ----
    fun observeActiveCustomTargets(childId: String): Flow<List<CustomTargetEntity>> =
        db.customTargetDao().observeActiveForChild(childId)

    fun observeAchievedCustomTargets(childId: String): Flow<List<CustomTargetEntity>> =
        db.customTargetDao().observeAchievedForChild(childId)

    /**
     * A reversed range is normalised, e.g. 7..3 is stored as 3..7. An uncached level gets the
     * surah name "-".
     */
    suspend fun saveCustomTarget(
        childId: String,
        level: Int,
        ayatFrom: Int,
        ayatTo: Int,
        rewardNote: String,
        rewardImage: String?,
    ) {
        val surahName = surahContentRepository.surahNameForLevel(level) ?: "-"
        db.customTargetDao().insert(
            CustomTargetEntity(
                childId = childId,
                level = level,
                surahName = surahName,
                ayatFrom = minOf(ayatFrom, ayatTo),
                ayatTo = maxOf(ayatFrom, ayatTo),
                rewardNote = rewardNote,
                rewardImagePath = rewardImage,
            ),
        )
    }

    suspend fun updateCustomTarget(
        id: Long,
        level: Int,
        ayatFrom: Int,
        ayatTo: Int,
        rewardNote: String,
        rewardImage: String?,
    ) {
        // An unknown id is ignored. If the new level has no cached name, the old surah name is
        // kept. Fields not passed, such as the achievement state, are kept by copy.
        val target = db.customTargetDao().getById(id) ?: return
        val surahName = surahContentRepository.surahNameForLevel(level) ?: target.surahName
        db.customTargetDao().update(
            target.copy(
                level = level,
                surahName = surahName,
                ayatFrom = minOf(ayatFrom, ayatTo),
                ayatTo = maxOf(ayatFrom, ayatTo),
                rewardNote = rewardNote,
                rewardImagePath = rewardImage,
            ),
        )
    }

    suspend fun deleteCustomTarget(id: Long) { db.customTargetDao().delete(id) }

    // ---- Aktivitas (FIFO, maks 20 per anak) ----
    fun observeActivityLog(childId: String): Flow<List<ActivityLogEntity>> = db.activityLogDao().observeForChild(childId)

    /**
     * The type is stored by its enum name. Trimming runs after the insert, so the entry just
     * written is included when older ones are cut.
     */
    suspend fun logActivity(childId: String, type: ActivityType, text: String) {
        db.activityLogDao().insert(
            ActivityLogEntity(childId = childId, type = type.name, text = text),
        )
        db.activityLogDao().trimToTwenty(childId)
    }

    companion object {
        /**
         * Uses the same system default zone as computeStreakDays, so both agree on what "today"
         * is.
         */
        fun today(): LocalDate = LocalDate.now(ZoneId.systemDefault())
    }
}
