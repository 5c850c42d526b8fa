package com.evvelio.app.ui.onboarding

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evvelio.app.MainActivity
import com.evvelio.app.freshInstall
import com.evvelio.app.has
import com.evvelio.app.onboard
import com.evvelio.app.waitForText
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h780dp")
class OnboardingSaveTest {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @After
    fun uninstall() = freshInstall()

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
