/*
 * Builds the app's object graph once in onCreate. One AppDatabase is shared by
 * SurahContentRepository (with QuranApiService and AudioDownloader) and AppRepository (with
 * FamilyProfileStore), and an AudioRecorderManager is created beside them.
 */
package com.evvelio.app

import android.app.Application
import com.evvelio.app.audio.AudioRecorderManager
import com.evvelio.app.data.db.AppDatabase
import com.evvelio.app.data.remote.AudioDownloader
import com.evvelio.app.data.remote.QuranApiService
import com.evvelio.app.data.repository.AppRepository
import com.evvelio.app.data.repository.FamilyProfileStore
import com.evvelio.app.data.repository.SurahContentRepository

/**
 * Builds the app's single database, services and repositories once, for AppViewModel to read.
 */
class EvveLioApplication : Application() {

    /**
     * Both fields have private setters, so only onCreate assigns them; reading either before
     * onCreate runs throws UninitializedPropertyAccessException.
     */
    lateinit var repository: AppRepository
        private set
    lateinit var audioRecorderManager: AudioRecorderManager
        private set

    override fun onCreate() {
        super.onCreate()
        val db = AppDatabase.getInstance(this)
        val surahContentRepository = SurahContentRepository(db, QuranApiService(this), AudioDownloader(this))
        repository = AppRepository(db, FamilyProfileStore(this), surahContentRepository)
        audioRecorderManager = AudioRecorderManager(this)
    }
}
