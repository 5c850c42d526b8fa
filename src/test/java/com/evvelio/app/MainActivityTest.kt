/*
 * Checks that a fresh install of MainActivity leaves its first screen by itself and reaches
 * onboarding, by waiting until onboarding's skip text appears.
 */
package com.evvelio.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun freshInstallLeadsFromSplashToOnboarding() {
        // waitUntil fails the test if no node with this text exists within 5 s;
        // fetchSemanticsNodes only counts matches, so several copies also pass.
        app.waitUntil(5_000) {
            app.onAllNodesWithText("Lewati untuk sekarang").fetchSemanticsNodes().isNotEmpty()
        }
    }
}
