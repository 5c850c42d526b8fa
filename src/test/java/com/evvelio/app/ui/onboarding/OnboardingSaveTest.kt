package com.evvelio.app.ui.onboarding

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evvelio.app.MainActivity
import com.evvelio.app.ui.home.has
import com.evvelio.app.ui.home.onboard
import com.evvelio.app.ui.home.waitForText
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Both tests tolerate a database kept from the other one (Room's singleton outlives a test). */
@RunWith(AndroidJUnit4::class)
class OnboardingSaveTest {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun splashLeadsToOnboardingAndSavingShowsHome() {
        app.onboard("Keluarga Santoso", "Budi", "👧")
        app.waitForText("Hafalan Budi")
        app.waitForText("Keluarga Santoso")
        assertTrue(app.has("👧"))
        assertFalse(app.has("Simpan & Lanjutkan"))
    }

    @Test
    fun nextStartGoesStraightToHome() {
        app.onboard("Keluarga Santoso", "Budi", "👧")
        app.waitForText("Hafalan Budi")
        app.activityRule.scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use {
            app.waitForText("Keluarga Santoso")
            app.waitForText("Hafalan Budi")
            assertFalse(app.has("Simpan & Lanjutkan"))
        }
    }
}
