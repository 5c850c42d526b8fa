/*
 * Checks onboarding through MainActivity: saving a family, a child and an avatar shows home with
 * those values, and a later launch reads them back and skips onboarding. freshInstallRule runs
 * outside the Compose rule, so statics are reset between tests only after the activity has closed.
 */
package com.evvelio.app.ui.onboarding

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evvelio.app.MainActivity
import com.evvelio.app.freshInstallRule
import com.evvelio.app.has
import com.evvelio.app.onboard
import com.evvelio.app.waitForText
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h780dp")
class OnboardingSaveTest {
    /** Each test's app gets its own database and view-model factory, not the previous test's. */
    @get:Rule(order = 0)
    val freshStatics = freshInstallRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun splashLeadsToOnboardingAndSavingShowsHome() {
        app.onboard("Keluarga Santoso", "Budi", "👧")
        app.waitForText("Hafalan Budi")
        app.waitForText("Keluarga Santoso")
        // The chosen avatar appears on home.
        assertTrue(app.has("👧"))
        // The onboarding form is gone after saving.
        assertFalse(app.has("Simpan & Lanjutkan"))
    }

    @Test
    fun nextStartGoesStraightToHome() {
        app.onboard("Keluarga Santoso", "Budi", "👧")
        app.waitForText("Hafalan Budi")
        // Closes the first activity while the database statics stay, so the new launch reads the
        // saved data as a restart would.
        app.activityRule.scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use {
            app.waitForText("Keluarga Santoso")
            app.waitForText("Hafalan Budi")
            // The second start never shows the onboarding form.
            assertFalse(app.has("Simpan & Lanjutkan"))
        }
    }
}
