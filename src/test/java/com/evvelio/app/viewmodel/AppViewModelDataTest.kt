/*
 * Exercises AppViewModel's data operations against the real application and Room database, with no
 * UI involved. A ViewModelStore owned by the test builds the view model lazily, and subscribe
 * starts a collector on each state flow the checks read. Helpers call the view model and then poll
 * through loopUntil until a flow shows the effect, since writes land asynchronously. settle
 * instead waits a fixed time where the expected result is that nothing changes. Some tests write
 * rows straight into Room to reach a state quickly, and closeDatabase removes the store, static
 * state and database file so the next test starts empty.
 */
package com.evvelio.app.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evvelio.app.EvveLioApplication
import com.evvelio.app.freshInstall
import com.evvelio.app.loopUntil
import com.evvelio.app.data.db.AppDatabase
import com.evvelio.app.data.db.AyatProgressEntity
import com.evvelio.app.data.db.LevelApprovedCount
import com.evvelio.app.data.db.SetoranEntity
import com.evvelio.app.data.model.SeedContent
import com.evvelio.app.data.repository.FamilyProfileStore
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The data jobs of issue #3 through AppViewModel over the real EvveLioApplication and Room. Level
 * content comes from the Quran API stand-in (stubs/quran_api_server.py on 127.0.0.1:8765):
 * level 1 An-Nas 6 ayat, level 2 Al-Falaq 5, level 3 Al-Ikhlas 4.
 */
@RunWith(AndroidJUnit4::class)
class AppViewModelDataTest {
    private val app = ApplicationProvider.getApplicationContext<EvveLioApplication>()
    private val db get() = AppDatabase.getInstance(app)
    private val store = ViewModelStore()
    /**
     * Lazy, so the view model is created on first use by the AndroidViewModelFactory into the
     * test's own store; clearing that store ends viewModelScope and the collectors started in it.
     */
    private val vm by lazy {
        ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory(app))[AppViewModel::class.java]
    }

    @Before
    fun subscribe() {
        // The screens' subscriptions, which keep the WhileSubscribed state flows live.
        listOf(
            vm.children, vm.selectedChild, vm.pendingSetoranForSelected, vm.historyForSelected,
            vm.streakForSelected, vm.approvedLevelsForSelected, vm.activeTargetForSelected,
            vm.rewardsForActiveTarget, vm.latestAchievedTargetForSelected, vm.rewardsForLatestAchieved,
            vm.activeCustomTargetsForSelected, vm.achievedCustomTargetsForSelected, vm.pinEnabled,
            vm.familyName, vm.onboardingCompleted,
        ).forEach { flow -> vm.viewModelScope.launch { flow.collect {} } }
    }

    @After
    fun closeDatabase() {
        // The store is cleared first, ending the view model's scope, before static state is reset
        // and the database file deleted.
        store.clear()
        freshInstall()
        app.deleteDatabase("ka_alquran.db") // the data folder outlives the test; the next one starts empty
    }

    /**
     * Polls done through loopUntil; the first lambda hands loopUntil the view model's current
     * errorMessage, so a wait that never succeeds reports it.
     */
    private fun until(done: () -> Boolean) = loopUntil({ "errorMessage=${vm.errorMessage.value}" }, done)

    /** Lets a review that changes nothing visible run to its end. */
    private fun settle() {
        // 700 ms of wall-clock time; assertions that a value stayed the same are made only after
        // this wait.
        val end = System.currentTimeMillis() + 700
        until { System.currentTimeMillis() > end }
    }

    /**
     * Waiting on the selected child's name confirms that addChild selected the new child, so the
     * selected id returned is that child's.
     */
    private fun newChild(name: String): String {
        vm.addChild(name, "🧒")
        until { vm.selectedChild.value?.name == name }
        return vm.selectedChildId.value!!
    }

    /**
     * Sync counts as finished once the status leaves Idle and Syncing; anything other than
     * Success(3), such as an error, fails the assertion.
     */
    private fun syncContent() {
        vm.syncNow()
        until { vm.syncStatus.value.let { it !is SyncStatus.Idle && it !is SyncStatus.Syncing } }
        assertEquals(SyncStatus.Success(3), vm.syncStatus.value)
    }

    /**
     * Submits a 4-second take and returns its pending row; matching on both level and ayat picks
     * it out from the child's other pending rows.
     */
    private fun record(level: Int, ayat: Int): SetoranEntity {
        vm.submitSetoran(level, "An-Nas", ayat, "/rekaman/$level-$ayat.m4a", 4)
        until { vm.pendingSetoranForSelected.value.any { it.level == level && it.ayatNumber == ayat } }
        return vm.pendingSetoranForSelected.value.first { it.level == level && it.ayatNumber == ayat }
    }

    /**
     * Done once the row leaves the pending list, whichever way it was reviewed.
     */
    private fun review(setoran: SetoranEntity, approve: Boolean) {
        if (approve) vm.approveSetoran(setoran.id) else vm.rejectSetoran(setoran.id)
        until { vm.pendingSetoranForSelected.value.none { it.id == setoran.id } }
    }

    /** Approves ayat [from]..[to] of [level] in Room, then the last one through a reviewed setoran. */
    private fun approveLevelUpTo(child: String, level: Int, from: Int, to: Int) {
        // The range excludes to, so ayat from..to-1 are upserted as approved and only to goes
        // through a submitted and approved setoran, letting the view model react to that final
        // approval. With from equal to to, nothing is seeded: (child, 1, 2, 2) approves ayat 2
        // alone.
        runBlocking { (from until to).forEach { db.ayatProgressDao().upsert(AyatProgressEntity(child, level, it, "DISETUJUI")) } }
        review(record(level, to), approve = true)
    }

    private fun setoranDaysAgo(child: String, daysAgo: Long) = runBlocking {
        // Noon of the day daysAgo back in the local zone, as epoch millis, so the row falls on
        // that calendar day whatever the current time of day.
        val at = LocalDate.now().minusDays(daysAgo).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        db.setoranDao().insert(SetoranEntity(childId = child, level = 1, surahName = "An-Nas", ayatNumber = 1, recordedAt = at, durationSeconds = 3, filePath = "x"))
    }

    /**
     * Runs the raw count on the IO dispatcher and reads column 0 of the first row, so the query
     * must return at least one row.
     */
    private fun count(sql: String, vararg args: Any): Int = runBlocking(Dispatchers.IO) {
        db.query(sql, args).use { it.moveToFirst(); it.getInt(0) }
    }

    /**
     * Valid only while a child is selected, otherwise the !! throws.
     */
    private val currentLevel get() = vm.selectedChild.value!!.currentLevel

    @Test
    fun addedChildBecomesSelected() {
        val first = newChild("Aisyah")
        val second = newChild("Bilal")
        assertEquals(second, vm.selectedChildId.value)
        assertTrue(first != second)
        assertEquals(listOf("Aisyah", "Bilal"), vm.children.value.map { it.name })
        assertEquals(1, currentLevel)
        // A second Aisyah gets "aisyah3"; once Bilal is gone a third may not take that id again.
        assertEquals("aisyah3", newChild("Aisyah"))
        vm.deleteChild(second)
        until { vm.children.value.size == 2 }
        // The wait checks the avatar rather than the name, because an earlier child already has
        // the same name.
        vm.addChild("Aisyah", "👧")
        until { vm.selectedChild.value?.avatar == "👧" }
        assertEquals(setOf("aisyah", "aisyah3", "aisyah4"), vm.children.value.map { it.id }.toSet())
    }

    @Test
    fun submittedSetoranIsPendingThenApproved() {
        newChild("Aisyah")
        // ayatProgressFlow returns a new flow, so it gets its own collector to stay live; its
        // single row tracks the submitted ayat's status.
        val progress = vm.ayatProgressFlow(1).also { f -> vm.viewModelScope.launch { f.collect {} } }
        val setoran = record(1, 2)
        until { progress.value.singleOrNull()?.status == "MENUNGGU_ART" }
        review(setoran, approve = true)
        until { progress.value.single().status == "DISETUJUI" }
        until { vm.historyForSelected.value.any { it.id == setoran.id && it.status == "DISETUJUI" } }
        assertTrue(vm.historyForSelected.value.single().reviewedAt != null)
        assertTrue(vm.pendingSetoranForSelected.value.isEmpty())
    }

    @Test
    fun rejectedSetoranSetsProgressBackToBelumRekam() {
        newChild("Aisyah")
        val progress = vm.ayatProgressFlow(1).also { f -> vm.viewModelScope.launch { f.collect {} } }
        val setoran = record(1, 3)
        until { progress.value.singleOrNull()?.status == "MENUNGGU_ART" }
        review(setoran, approve = false)
        until { progress.value.single().status == "BELUM_REKAM" }
        until { vm.historyForSelected.value.single().status == "MINTA_ULANG" }
    }

    @Test
    fun approvingEveryAyatOfTheCurrentLevelAdvancesTheChild() {
        syncContent()
        val child = newChild("Aisyah")
        // Level 1 has six ayat: 1 to 5 are seeded, and 6 is reviewed.
        approveLevelUpTo(child, 1, 1, 6)
        until { currentLevel == 2 }
        until { vm.approvedLevelsForSelected.value == setOf(1) }
    }

    @Test
    fun weeklyTargetKeepsItsFourRewardsAndIsAchievedWhenItsLevelsAreApproved() {
        syncContent()
        val child = newChild("Aisyah")
        val end = LocalDate.of(2030, 3, 10)
        // Rewards are given as four note and image pairs in tier order; the list below pins them
        // to end minus 3, 2 and 1 days and to end itself, over the seven-day week ending at end.
        vm.saveWeeklyTarget(end.minusDays(6), end, setOf(1), "Es krim", null, "Buku cerita", null, "Main ke taman", "/img/taman.png", "Sepeda", "/img/sepeda.png")
        until { vm.rewardsForActiveTarget.value.size == 4 }
        val target = vm.activeTargetForSelected.value!!
        assertEquals("Dari An-Nas sampai An-Nas", target.surahRangeText)
        assertEquals(
            listOf(
                listOf("H_MINUS_3", end.minusDays(3).toEpochDay(), "Es krim", null),
                listOf("H_MINUS_2", end.minusDays(2).toEpochDay(), "Buku cerita", null),
                listOf("H_MINUS_1", end.minusDays(1).toEpochDay(), "Main ke taman", "/img/taman.png"),
                listOf("UTAMA", end.toEpochDay(), "Sepeda", "/img/sepeda.png"),
            ),
            vm.rewardsForActiveTarget.value.map { listOf(it.tier, it.dateEpochDay, it.note, it.imagePath) },
        )
        // Completing level 1, the target's only level, moves the target from active to latest
        // achieved, and it keeps its four rewards.
        approveLevelUpTo(child, 1, 1, 6)
        until { vm.latestAchievedTargetForSelected.value?.id == target.id && vm.activeTargetForSelected.value == null }
        until { vm.rewardsForLatestAchieved.value.size == 4 }
    }

    @Test
    fun customTargetIsAchievedWhenItsAyatRangeIsApproved() {
        val child = newChild("Aisyah")
        vm.saveCustomTarget(2, 4, 2, "Main ke kebun binatang", null)
        until { vm.activeCustomTargetsForSelected.value.size == 1 }
        assertEquals("Ayat 2-4", vm.activeCustomTargetsForSelected.value.single().ayatRangeLabel())
        // Ayat 2 and 3 of level 2 are seeded and 4 is reviewed, covering the whole 2-4 range.
        approveLevelUpTo(child, 2, 2, 4)
        until { vm.achievedCustomTargetsForSelected.value.size == 1 && vm.activeCustomTargetsForSelected.value.isEmpty() }
    }

    @Test
    fun deletingAChildRemovesItsRows() {
        val gone = newChild("Aisyah")
        record(1, 1)
        vm.saveWeeklyTarget(LocalDate.of(2030, 3, 4), LocalDate.of(2030, 3, 10), setOf(1), "a", null, "b", null, "c", null, "d", null)
        vm.saveCustomTarget(1, 1, 2, "Hadiah", null)
        until { vm.rewardsForActiveTarget.value.size == 4 && vm.activeCustomTargetsForSelected.value.size == 1 }
        val kept = newChild("Bilal")
        record(1, 1)
        vm.deleteChild(gone)
        until { vm.children.value.map { it.id } == listOf(kept) }
        // For each table the deleted child has no rows; the kept child has its one setoran,
        // progress row and log entry, and no targets because none were saved for it.
        for (table in listOf("setoran_records", "ayat_progress", "weekly_targets", "custom_targets", "activity_log")) {
            assertEquals(table, 0, count("SELECT COUNT(*) FROM $table WHERE childId = ?", gone))
            assertEquals(table, if (table.contains("target")) 0 else 1, count("SELECT COUNT(*) FROM $table WHERE childId = ?", kept))
        }
        // Counted across all children: the only weekly target, and so its four rewards, belonged
        // to the deleted child.
        assertEquals(0, count("SELECT COUNT(*) FROM reward_milestones"))
        assertEquals(kept, vm.selectedChildId.value)
    }

    @Test
    fun streakCountsConsecutiveDays() {
        val child = newChild("Aisyah")
        record(1, 1)
        until { vm.streakForSelected.value == 1 }
        // Together with today's setoran from record, rows one and two days back make three
        // consecutive days.
        setoranDaysAgo(child, 1)
        setoranDaysAgo(child, 2)
        until { vm.streakForSelected.value == 3 }
    }

    @Test
    fun pinIsEnabledVerifiedAndDisabled() {
        vm.enablePin("2468")
        until { vm.pinEnabled.value }
        assertTrue(runBlocking { vm.verifyPin("2468") })
        assertFalse(runBlocking { vm.verifyPin("1357") })
        vm.disablePin()
        until { !vm.pinEnabled.value }
        assertFalse(runBlocking { vm.verifyPin("2468") })
    }

    @Test
    fun familyNameAndOnboardingSurviveANewProfileStore() {
        vm.setFamilyName("Keluarga Hasan")
        vm.completeOnboarding()
        until { vm.familyName.value == "Keluarga Hasan" && vm.onboardingCompleted.value == true }
        val reopened = FamilyProfileStore(app)
        assertEquals("Keluarga Hasan", runBlocking { reopened.familyName.first() })
        assertTrue(runBlocking { reopened.onboardingCompleted.first() })
    }

    // ---- the rules these jobs rest on ----

    @Test
    fun streakRules() {
        val child = newChild("Aisyah")
        setoranDaysAgo(child, 1)
        setoranDaysAgo(child, 2)
        until { vm.streakForSelected.value == 2 } // nothing today yet: the run up to yesterday still counts
        setoranDaysAgo(child, 4)
        settle()
        assertEquals(2, vm.streakForSelected.value) // a day missing stops the count
        setoranDaysAgo(child, 3)
        setoranDaysAgo(child, 3)
        until { vm.streakForSelected.value == 4 } // two on one day count once
        // The new child becomes selected, so the streak now reads that child's rows alone.
        val other = newChild("Bilal")
        setoranDaysAgo(other, 2)
        settle()
        assertEquals(0, vm.streakForSelected.value) // neither today nor yesterday
    }

    @Test
    fun levelAdvanceRules() {
        syncContent()
        val child = newChild("Aisyah")
        approveLevelUpTo(child, 1, 1, 5)
        settle()
        assertEquals(1, currentLevel) // one ayat of six still missing
        // Moves the child straight to level 3 in Room, skipping level 2.
        runBlocking { db.childDao().setLevel(child, 3) }
        until { currentLevel == 3 }
        review(record(1, 6), approve = true)
        settle()
        assertEquals(3, currentLevel) // finishing an earlier level never moves the child
        // Level 3 has four ayat: 1 to 3 are seeded, and 4 is reviewed.
        approveLevelUpTo(child, 3, 1, 4)
        settle()
        assertEquals(3, currentLevel) // never past the last synced level
        // Approved levels follow completed levels, not currentLevel: levels 1 and 3 are done, and
        // the skipped level 2 is not.
        until { vm.approvedLevelsForSelected.value == setOf(1, 3) }
        // Two surahs on one level: the level needs the ayat of both, not the last one's alone.
        val (first, second) = SeedContent.surahList
        // The second surah is moved onto the first surah's level, so that one level holds both
        // surahs.
        val shared = listOf(first, second.copy(level = first.level))
        // approved(n) asks the combiner about that level with n approved ayat; the second surah's
        // count alone is not enough, while the sum of both surahs' counts is.
        val approved = { n: Int -> ApprovedLevelsCombiner().approvedLevels(listOf(LevelApprovedCount(first.level, n)), shared) }
        assertEquals(emptySet<Int>(), approved(second.ayat.size))
        assertEquals(setOf(first.level), approved(first.ayat.size + second.ayat.size))
    }

    @Test
    fun targetAchievementRules() {
        syncContent()
        val child = newChild("Aisyah")
        // The weekly target covers levels 1 and 2, so it can be achieved only after both are fully
        // approved.
        vm.saveWeeklyTarget(LocalDate.of(2030, 3, 4), LocalDate.of(2030, 3, 10), setOf(1, 2), "a", null, "b", null, "c", null, "d", null)
        vm.saveCustomTarget(1, 2, 3, "Hadiah kecil", null)
        vm.saveCustomTarget(2, 1, 1, "Hadiah lain", null)
        until { vm.activeTargetForSelected.value != null && vm.activeCustomTargetsForSelected.value.size == 2 }
        approveLevelUpTo(child, 1, 2, 2)
        settle()
        assertEquals(2, vm.activeCustomTargetsForSelected.value.size) // ayat 3 of the range 2-3 missing
        approveLevelUpTo(child, 1, 3, 3)
        until { vm.achievedCustomTargetsForSelected.value.map { it.rewardNote } == listOf("Hadiah kecil") }
        // Fills the rest of level 1; the upsert writes ayat 2 and 3 again as approved, which
        // leaves the outcome unchanged.
        approveLevelUpTo(child, 1, 1, 6)
        settle()
        assertNull(vm.latestAchievedTargetForSelected.value) // level 2 of the weekly target not done
        assertEquals(listOf("Hadiah lain"), vm.activeCustomTargetsForSelected.value.map { it.rewardNote })
        // Level 2 has five ayat; completing it finishes the weekly target and the remaining custom
        // target on level 2.
        approveLevelUpTo(child, 2, 1, 5)
        until { vm.latestAchievedTargetForSelected.value != null && vm.activeTargetForSelected.value == null }
        until { vm.activeCustomTargetsForSelected.value.isEmpty() }
    }
}
