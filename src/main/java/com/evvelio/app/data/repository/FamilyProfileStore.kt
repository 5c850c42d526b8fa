/*
 * Keeps the family name, the parent PIN and the onboarding flag in a private SharedPreferences
 * file and mirrors each one in a StateFlow. Each setter first commits to disk on the IO dispatcher
 * and only then updates its flow. A failed write therefore throws before the flow changes.
 */
package com.evvelio.app.data.repository

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * Profil keluarga (nama keluarga, PIN orang tua, status onboarding) yang disimpan di
 * SharedPreferences, sehingga bertahan setelah aplikasi ditutup.
 */
class FamilyProfileStore(context: Context) {

    /**
     * Using applicationContext means the store keeps no reference to a shorter-lived Activity
     * context.
     */
    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Each flow is seeded synchronously from prefs at construction, so a first collector gets the
     * stored value at once.
     */
    private val _familyName = MutableStateFlow(prefs.getString(KEY_FAMILY_NAME, null))
    val familyName: Flow<String?> = _familyName.asStateFlow()

    /**
     * PIN state is derived from whether the key exists. disablePin removes the key, so no separate
     * flag is stored.
     */
    private val _pinEnabled = MutableStateFlow(prefs.getString(KEY_PIN, null) != null)
    val pinEnabled: Flow<Boolean> = _pinEnabled.asStateFlow()

    private val _onboardingCompleted = MutableStateFlow(prefs.getBoolean(KEY_ONBOARDING_DONE, false))
    val onboardingCompleted: Flow<Boolean> = _onboardingCompleted.asStateFlow()

    /**
     * If commit returns false, check throws IllegalStateException inside write, and the flow keeps
     * its old value.
     */
    suspend fun setFamilyName(name: String) {
        write { putString(KEY_FAMILY_NAME, name) }
        _familyName.value = name
    }

    suspend fun enablePin(pin: String) {
        write { putString(KEY_PIN, pin) }
        _pinEnabled.value = true
    }

    suspend fun disablePin() {
        write { remove(KEY_PIN) }
        _pinEnabled.value = false
    }

    /** True only when a PIN is set and [pin] matches it. */
    suspend fun verifyPin(pin: String): Boolean = withContext(Dispatchers.IO) {
        prefs.getString(KEY_PIN, null) == pin
    }

    suspend fun setOnboardingCompleted(done: Boolean) {
        write { putBoolean(KEY_ONBOARDING_DONE, done) }
        _onboardingCompleted.value = done
    }

    private suspend fun write(block: android.content.SharedPreferences.Editor.() -> Unit) {
        withContext(Dispatchers.IO) {
            // commit, not apply: the value is on disk before the caller goes on.
            check(prefs.edit().apply(block).commit()) { "Gagal menyimpan profil keluarga" }
        }
    }

    private companion object {
        const val PREFS_NAME = "family_profile"
        const val KEY_FAMILY_NAME = "family_name"
        const val KEY_PIN = "pin"
        const val KEY_ONBOARDING_DONE = "onboarding_completed"
    }
}
