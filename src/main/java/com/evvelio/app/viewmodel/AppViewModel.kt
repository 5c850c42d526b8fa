package com.evvelio.app.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.evvelio.app.EvveLioApplication
import com.evvelio.app.audio.AudioRecorderManager
import com.evvelio.app.data.db.ActivityLogEntity
import com.evvelio.app.data.db.AyatProgressEntity
import com.evvelio.app.data.db.ChildEntity
import com.evvelio.app.data.db.CustomTargetEntity
import com.evvelio.app.data.db.RewardMilestoneEntity
import com.evvelio.app.data.db.SetoranEntity
import com.evvelio.app.data.db.WeeklyTargetEntity
import com.evvelio.app.data.model.ActivityType
import com.evvelio.app.data.model.SurahContent
import com.evvelio.app.data.repository.AppRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import java.time.LocalDate

/**
 * ViewModel utama aplikasi EvveLio. Menyatukan state aplikasi (anak terpilih,
 * onboarding, target, riwayat) lalu mengekspos helper untuk sinkronisasi konten.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class AppViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Construction fails with ClassCastException unless the Application is a EvveLioApplication.
     */
    internal val repo: AppRepository = (application as EvveLioApplication).repository

    /** Pengelola perekaman suara. */
    val audioManager: AudioRecorderManager = (application as EvveLioApplication).audioRecorderManager

    // ===== pesan kesalahan umum untuk ditampilkan ke pengguna =====
    internal val _errorMessage = MutableStateFlow<String?>(null)
    /**
     * A single slot. A new error overwrites one that has not been shown yet. The UI calls
     * clearError after displaying it.
     */
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    fun clearError() { _errorMessage.value = null }

    // Pesan informatif non-error, mis. ringkasan hasil sinkronisasi.
    private val _infoMessage = MutableStateFlow<String?>(null)
    /**
     * Same single-slot rule as errorMessage, cleared with clearInfo.
     */
    val infoMessage: StateFlow<String?> = _infoMessage.asStateFlow()

    fun clearInfo() { _infoMessage.value = null }

    /** Bungkus tugas latar dengan penanganan error standar agar konsisten. */
    private fun safeLaunch(errorPrefix: String, block: suspend () -> Unit) {
        viewModelScope.launch {
            // Every failure is logged and replaces errorMessage. Only the most recent error
            // survives. A null exception message shows as "Tidak diketahui". A cancellation is
            // passed on, not shown.
            runCatching { block() }.onFailure {
                if (it is CancellationException) throw it
                Log.e(TAG, errorPrefix, it)
                _errorMessage.value = "$errorPrefix: ${it.message ?: "Tidak diketahui"}"
            }
        }
    }

    // ===== daftar surah dari repo =====
    val surahList: StateFlow<List<SurahContent>> = repo.surahList
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Reads the current value without subscribing. While nothing collects surahList, this is the
     * initial empty list or the last value held, so the result can be null.
     */
    fun surahByLevel(level: Int): SurahContent? = surahList.value.firstOrNull { it.level == level }

    // ===== status sinkronisasi konten API (untuk indikator & tombol sinkronkan) =====
    private val _syncStatus = MutableStateFlow<SyncStatus>(SyncStatus.Idle)
    val syncStatus: StateFlow<SyncStatus> = _syncStatus.asStateFlow()

    init {
        // Bila sudah ada data surah tersimpan, tampilkan status cache beserta jumlah levelnya.
        viewModelScope.launch {
            // With no cached data the status stays Idle.
            if (repo.hasCachedSurahData()) {
                // Only a status still Idle: a sync started meanwhile keeps its own.
                _syncStatus.compareAndSet(SyncStatus.Idle, SyncStatus.Cached(repo.cachedLevelCount()))
            }
        }
    }

    /** Level pada surahList yang belum punya ayat satu pun (kandidat untuk lazy-fetch saat u-tap). */
    val emptyLevels: StateFlow<List<Int>> = surahList
        .map { list -> list.filter { it.ayat.isEmpty() }.map { it.level } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Level yang ayatnya sedang diambil saat u-tap (untuk indikator loading). */
    private val _downloadingLevels = MutableStateFlow<Set<Int>>(emptySet())
    val downloadingLevels: StateFlow<Set<Int>> = _downloadingLevels.asStateFlow()

    /** Tarik ulang seluruh konten dari API (level + ayat) ke cache lokal. */
    fun syncNow() {
        viewModelScope.launch {
            _syncStatus.value = SyncStatus.Syncing
            repo.syncEverything().fold(
                onSuccess = { summary ->
                    _syncStatus.value = if (summary.levelCount > 0) SyncStatus.Success(summary.levelCount) else SyncStatus.Empty

                    if (summary.levelCount == 0) {
                        _infoMessage.value = "Terhubung ke API, tapi belum ada level yang tersedia di server."
                    } else if (summary.totalAyat == 0) {
                        _infoMessage.value = "Berhasil menyinkronkan ${summary.levelCount} surat, tapi belum ada ayat di dalamnya."
                    } else if (summary.audioDownloaded == 0) {
                        // Ayatnya masuk, tapi tidak satu pun audionya bisa didengar offline.
                        _infoMessage.value = "Menyinkronkan ${summary.levelCount} surat (${summary.totalAyat} ayat), " +
                            "tapi TIDAK ADA audio yang berhasil diunduh. Cek koneksi lalu sinkronkan ulang."
                    } else if (summary.audioDownloaded < summary.totalAyat) {
                        _infoMessage.value = "Berhasil menyinkronkan ${summary.levelCount} surat. " +
                            "Audio: ${summary.audioDownloaded}/${summary.totalAyat} ayat berhasil diunduh -- " +
                            "sebagian gagal, coba sinkronkan ulang."
                    } else {
                        _infoMessage.value = "Berhasil menyinkronkan ${summary.levelCount} surat dan " +
                            "seluruh ${summary.audioDownloaded} audio ayat. Sekarang bisa dipakai offline."
                    }
                },
                onFailure = { error ->
                    Log.w(TAG, "Sinkronisasi gagal", error)
                    _syncStatus.value = SyncStatus.Failed(error.message ?: "Tidak diketahui")
                    _errorMessage.value = "Sinkronisasi gagal: ${error.message ?: "tidak diketahui"}"
                },
            )
        }
    }

    /**
     * Isi ulang surah yang KOSONG saja, tanpa menyinkronkan ulang seluruh konten.
     */
    fun syncMissingLevels() {
        // Only syncMissingLevels checks for a run in progress. syncNow always starts and
        // overwrites the status.
        if (_syncStatus.value is SyncStatus.Syncing) return  // sedang bekerja -- jangan dobel
        viewModelScope.launch {
            _syncStatus.value = SyncStatus.Syncing
            repo.syncMissingLevels().fold(
                onSuccess = { summary ->
                    _syncStatus.value = SyncStatus.Success(repo.cachedLevelCount())
                    _infoMessage.value = when {
                        summary.levelCount == 0 ->
                            "Semua surah sudah lengkap ayatnya -- tidak ada yang perlu disinkronkan ulang."
                        summary.audioDownloaded < summary.totalAyat ->
                            "Berhasil melengkapi ${summary.levelCount} surah (${summary.totalAyat} ayat). " +
                                "Audio: ${summary.audioDownloaded}/${summary.totalAyat} berhasil diunduh -- " +
                                "sebagian gagal, ketuk lagi bila perlu."
                        else ->
                            "Berhasil melengkapi ${summary.levelCount} surah beserta " +
                                "${summary.audioDownloaded} audionya."
                    }
                },
                onFailure = { error ->
                    Log.w(TAG, "Gagal melengkapi surah kosong", error)
                    _syncStatus.value = SyncStatus.Failed(error.message ?: "Tidak diketahui")
                    _errorMessage.value = "Gagal melengkapi surah kosong: ${error.message ?: "tidak diketahui"}"
                },
            )
        }
    }

    /**
     * Sinkronkan detail (ayat + audio) satu level dari API saat surat di-tap.
     */
    fun syncLevelDetail(level: Int) {
        // Taps on a level that is already downloading are ignored. The level enters the set when
        // the coroutine starts and leaves it in the finally block on every exit, including the
        // silent early return below.
        if (_downloadingLevels.value.contains(level)) return
        viewModelScope.launch {
            _downloadingLevels.value = _downloadingLevels.value + level
            try {
                // A level with no API id ends here with no info or error message. The finally
                // block still clears its loading indicator.
                val apiLevelId = repo.apiLevelIdFor(level) ?: return@launch
                repo.syncLevel(apiLevelId).onSuccess { result ->
                    _infoMessage.value = if (result.audioDownloaded < result.totalAyat) {
                        "Audio: ${result.audioDownloaded}/${result.totalAyat} ayat berhasil diunduh untuk level ini."
                    } else {
                        "Seluruh ${result.totalAyat} ayat & audionya berhasil diunduh untuk level ini."
                    }
                }.onFailure { error ->
                    Log.w(TAG, "Sinkronisasi ayat level $level gagal", error)
                    // A failure for one level goes to errorMessage only. The global syncStatus is
                    // never changed by this function.
                    _errorMessage.value = "Gagal mengambil ayat level ini: ${error.message ?: "tidak diketahui"}"
                }
            } finally {
                _downloadingLevels.value = _downloadingLevels.value - level
            }
        }
    }

    // ===== anak =====
    val children: StateFlow<List<ChildEntity>> = repo.observeChildren()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * The per-child flows below pass this id through filterNotNull. When it is null they emit
     * nothing new and keep their last values.
     */
    internal val _selectedChildId = MutableStateFlow<String?>(null)
    val selectedChildId: StateFlow<String?> = _selectedChildId.asStateFlow()

    /**
     * Falls back to the first child when the id is null or unknown. A child is therefore shown
     * before the init collector below has set the id.
     */
    val selectedChild: StateFlow<ChildEntity?> = combine(children, _selectedChildId) { kids, id ->
        kids.find { it.id == id } ?: kids.firstOrNull()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    init {
        // Pilih anak pertama otomatis bila belum ada anak terpilih yang masih ada di daftar.
        viewModelScope.launch {
            // Collecting here keeps a subscriber on children for the ViewModel's whole lifetime.
            // Its WhileSubscribed upstream therefore never stops while the ViewModel exists.
            children.collect { kids ->
                val current = _selectedChildId.value
                // An empty list leaves the current id untouched. An id that has vanished from a
                // non-empty list, e.g. after a deletion, is replaced by the first child.
                if (kids.isNotEmpty() && (current == null || kids.none { it.id == current })) {
                    _selectedChildId.value = kids.first().id
                }
            }
        }
    }

    fun selectChild(id: String) { _selectedChildId.value = id }

    fun addChild(name: String, avatar: String) {
        safeLaunch("Gagal menambahkan anak") {
            // The new child becomes the selection right away, instead of waiting for the
            // collector's first-child fallback.
            val newId = repo.addChild(name, avatar)
            _selectedChildId.value = newId
        }
    }

    /** Memperbarui profil seorang anak (nama, avatar, kode akses) dalam satu operasi. */
    fun updateChildProfile(childId: String, name: String, avatar: String, accessCode: String) {
        safeLaunch("Gagal menyimpan perubahan profil") { repo.updateChild(childId, name, avatar, accessCode) }
    }

    fun deleteChild(childId: String) {
        safeLaunch("Gagal menghapus anak") {
            repo.deleteChild(childId)
            if (_selectedChildId.value == childId) {
                // children.value may still hold the deleted child until the database re-emits, so
                // it is excluded explicitly. With no other child left the id becomes null.
                _selectedChildId.value = children.value.firstOrNull { it.id != childId }?.id
            }
        }
    }

    // ===== onboarding / pengaturan aplikasi =====
    val onboardingCompleted: StateFlow<Boolean?> = repo.onboardingCompleted
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /** Nama keluarga yang tampil di header beranda. */
    val familyName: StateFlow<String> = repo.familyName
        .filterNotNull() // no name saved yet: the default below stays
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), "Keluarga Kami")

    /** Apakah PIN pengaman aktif. */
    // Eagerly: the stored value is there from the first frame, so the PIN gate is never skipped.
    val pinEnabled: StateFlow<Boolean> = repo.pinEnabled
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun completeOnboarding() {
        safeLaunch("Gagal menyimpan status onboarding") { repo.setOnboardingCompleted(true) }
    }

    /**
     * Simpan data awal onboarding sekaligus: nama keluarga, anak pertama
     * (nama + avatar), dan status onboarding selesai.
     */
    fun finishOnboarding(familyNameInput: String?, childName: String?, childAvatar: String) {
        safeLaunch("Gagal menyimpan data awal") {
            // A null or blank family name or child name is skipped, not saved.
            if (!familyNameInput.isNullOrBlank()) repo.setFamilyName(familyNameInput)
            if (!childName.isNullOrBlank()) {
                val newId = repo.addChild(childName, childAvatar)
                selectChild(newId)
            }
            // Onboarding is marked complete last. If an earlier step throws, safeLaunch stops the
            // block and onboarding stays incomplete.
            repo.setOnboardingCompleted(true)
        }
    }

    fun setFamilyName(name: String) {
        safeLaunch("Gagal menyimpan nama keluarga") { repo.setFamilyName(name) }
    }

    /** Aktifkan PIN baru. */
    fun enablePin(pin: String) {
        safeLaunch("Gagal mengaktifkan PIN") { repo.enablePin(pin) }
    }

    /** Matikan PIN pengaman. */
    fun disablePin() {
        safeLaunch("Gagal menonaktifkan PIN") { repo.disablePin() }
    }

    /** Verifikasi PIN yang dimasukkan; mengembalikan false bila verifikasi gagal dijalankan. */
    suspend fun verifyPin(pin: String): Boolean {
        // Any exception makes this return false, so a failed check looks the same as a wrong PIN
        // to the caller.
        return try {
            repo.verifyPin(pin)
        } catch (e: Exception) {
            Log.e(TAG, "Gagal memverifikasi PIN", e)
            false
        }
    }

    // ===== target level per anak =====
    /** Level yang sudah disetujui untuk anak terpilih. */
    val approvedLevelsForSelected: StateFlow<Set<Int>> = _selectedChildId
        .filterNotNull()
        .transformLatest { ApprovedLevelsTransform(this@AppViewModel)(this, it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptySet())

    // ===== setoran =====
    /** Setoran yang menunggu konfirmasi untuk anak terpilih (untuk badge & UI konfirmasi). */
    val pendingSetoranForSelected: StateFlow<List<SetoranEntity>> = _selectedChildId
        .filterNotNull()
        .flatMapLatest { repo.observePendingSetoran(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Riwayat setoran untuk anak terpilih (perjalanan hafalan). */
    val historyForSelected: StateFlow<List<SetoranEntity>> = _selectedChildId
        .filterNotNull()
        .flatMapLatest { repo.observeHistory(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Streak (hari beruntun) anak terpilih. */
    val streakForSelected: StateFlow<Int> = _selectedChildId
        .filterNotNull()
        .flatMapLatest { repo.observeStreakDays(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    // ===== target mingguan berjenjang per anak =====
    /** Sesi pekan ini yang masih aktif. */
    val activeTargetForSelected: StateFlow<WeeklyTargetEntity?> = _selectedChildId
        .filterNotNull()
        .flatMapLatest { repo.observeActiveTarget(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /** Syarat hadiah milestone untuk sesi aktif (H-3/H-2/H-1/target utama). */
    val rewardsForActiveTarget: StateFlow<List<RewardMilestoneEntity>> = activeTargetForSelected
        .filterNotNull()
        .flatMapLatest { repo.observeRewards(it.id) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Sesi berstatus "dicapai" terakhir untuk anak terpilih (untuk rekap hadiah). */
    val latestAchievedTargetForSelected: StateFlow<WeeklyTargetEntity?> = _selectedChildId
        .filterNotNull()
        .flatMapLatest { repo.observeLatestAchievedTarget(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * While no achieved target exists, filterNotNull keeps the last emitted list, or the initial
     * empty list.
     */
    val rewardsForLatestAchieved: StateFlow<List<RewardMilestoneEntity>> =
        latestAchievedTargetForSelected
            .filterNotNull()
            .flatMapLatest { repo.observeRewards(it.id) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Target khusus aktif untuk anak terpilih. */
    val activeCustomTargetsForSelected: StateFlow<List<CustomTargetEntity>> = _selectedChildId
        .filterNotNull()
        .flatMapLatest { repo.observeActiveCustomTargets(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Target khusus yang sudah tercapai untuk anak terpilih. */
    val achievedCustomTargetsForSelected: StateFlow<List<CustomTargetEntity>> = _selectedChildId
        .filterNotNull()
        .flatMapLatest { repo.observeAchievedCustomTargets(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Riwayat aktivitas terbaru anak terpilih. */
    val activityLogForSelected: StateFlow<List<ActivityLogEntity>> = _selectedChildId
        .filterNotNull()
        .flatMapLatest { repo.observeActivityLog(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Ambil (amati) kemajuan ayat untuk level tertentu milik anak terpilih. */
    fun ayatProgressFlow(level: Int): StateFlow<List<AyatProgressEntity>> {
        // The child id is captured once. The returned flow does not follow later changes of the
        // selected child. With no child selected it is a fixed empty flow.
        val id = _selectedChildId.value ?: return MutableStateFlow(emptyList())
        return repo.observeAyatProgress(id, level)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    }

    /**
     * Unlike ayatProgressFlow, this follows the selected child. It is a cold flow, so each
     * collector runs its own query.
     */
    fun observeAyatProgressForSelected(level: Int): Flow<List<AyatProgressEntity>> =
        _selectedChildId
            .filterNotNull()
            .flatMapLatest { repo.observeAyatProgress(it, level) }

    fun submitSetoran(
        level: Int,
        surahName: String,
        ayatNumber: Int,
        filePath: String,
        durationSeconds: Int,
        possiblySilent: Boolean = false,
    ) {
        // With no child selected the submission is dropped with no error. The id is captured
        // before launching, so a later selection change does not redirect it.
        val id = _selectedChildId.value ?: return
        safeLaunch("Gagal mengirim setoran") {
            repo.submitSetoran(id, level, surahName, ayatNumber, filePath, durationSeconds, possiblySilent)
        }
    }

    /** Ketua menyetujui setoran. */
    fun approveSetoran(setoranId: Long) {
        safeLaunch("Gagal menyetujui setoran") { repo.reviewSetoran(setoranId, true) }
    }

    /** Ketua meminta anak mengulang setoran. */
    fun rejectSetoran(setoranId: Long) {
        safeLaunch("Gagal memproses permintaan ulang") { repo.reviewSetoran(setoranId, false) }
    }

    /** Simpan target khusus baru untuk anak terpilih (Ketua). */
    fun saveCustomTarget(
        level: Int,
        ayatFrom: Int,
        ayatTo: Int,
        rewardNote: String,
        rewardImage: String?,
    ) {
        // With no child selected nothing is saved and no error is shown.
        val id = _selectedChildId.value ?: return
        safeLaunch("Gagal menyimpan target khusus") {
            repo.saveCustomTarget(id, level, ayatFrom, ayatTo, rewardNote, rewardImage)
        }
    }

    /** Perbarui target khusus yang sudah ada (Ketua). */
    fun updateCustomTarget(
        id: Long,
        level: Int,
        ayatFrom: Int,
        ayatTo: Int,
        rewardNote: String,
        rewardImage: String?,
    ) {
        // Works on the target id alone and does not depend on the selected child.
        safeLaunch("Gagal mengubah target khusus") {
            repo.updateCustomTarget(id, level, ayatFrom, ayatTo, rewardNote, rewardImage)
        }
    }

    /** Hapus target khusus (Ketua). */
    fun deleteCustomTarget(id: Long) {
        // Works on the target id alone and does not depend on the selected child.
        safeLaunch("Gagal menghapus target khusus") { repo.deleteCustomTarget(id) }
    }

    /** Simpan sesi mingguan baru beserta syarat hadiahnya. */
    fun saveWeeklyTarget(
        start: LocalDate,
        end: LocalDate,
        selectedLevels: Set<Int>,
        h3Note: String,
        h3Image: String?,
        h2Note: String,
        h2Image: String?,
        h1Note: String,
        h1Image: String?,
        mainNote: String,
        mainImage: String?,
    ) {
        // With no child selected nothing is saved and no error is shown.
        val id = _selectedChildId.value ?: return
        safeLaunch("Gagal menyimpan target mingguan") {
            // SaveWeeklyTargetBlock maps H-3, H-2, H-1 and the main reward onto the repository.
            SaveWeeklyTargetBlock(
                end,
                h3Note,
                h2Note,
                h1Note,
                h3Image,
                h2Image,
                h1Image,
                this@AppViewModel,
                id,
                start,
                selectedLevels,
                mainNote,
                mainImage,
            )()
        }
    }

    /** Ringkasan nama surah dari rentang level (untuk label otomatis). */
    fun surahNameHint(levelFrom: Int, levelTo: Int): String {
        // "-" stands in for a level not present in the current surahList value.
        val from = surahByLevel(levelFrom)?.nama ?: "-"
        val to = surahByLevel(levelTo)?.nama ?: "-"
        return "Dari $from sampai $to"
    }

    /** Gabungan nama surah dari set level (untuk label otomatis topik mingguan). */
    fun surahNamesHint(selectedLevels: Set<Int>): String {
        if (selectedLevels.isEmpty()) return "Belum ada level dipilih"
        // Sorting makes the label independent of set order. For example {3, 1} lists level 1
        // first, and unknown levels appear as "Surah N".
        return selectedLevels
            .sorted()
            .map { surahByLevel(it)?.nama ?: "Surah $it" }
            .joinToString(", ")
    }

    // ===== riwayat aktivitas =====
    /** Catat satu aktivitas untuk anak terpilih. */
    fun logActivity(type: ActivityType, text: String) {
        // With no child selected the activity is not recorded.
        val id = _selectedChildId.value ?: return
        safeLaunch("Gagal mencatat aktivitas") { repo.logActivity(id, type, text) }
    }
}

private const val TAG = "EvveLioViewModel"

class PassThroughFlow(
    private val flow: Flow<Boolean>,
) : Flow<Boolean> {
    /**
     * Each collect starts a fresh collection of the wrapped flow.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
        flow.collect(PassThroughCollector(collector))
    }
}
