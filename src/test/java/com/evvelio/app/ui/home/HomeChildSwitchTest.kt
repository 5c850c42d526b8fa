package com.evvelio.app.ui.home

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evvelio.app.MainActivity
import com.evvelio.app.viewmodel.AppViewModel
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class HomeChildSwitchTest {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun switchingChildOnHomeChangesSummary() {
        app.onboard("Keluarga Santoso", "Budi", "👦")
        app.waitForText("Hafalan Budi")
        // The same view model the screens share; adding a child selects it.
        ViewModelProvider(app.activity)[AppViewModel::class.java].addChild("Ani", "👧")
        app.waitForText("Hafalan Ani")
        app.onNodeWithText("Budi").performClick()
        app.waitForText("Hafalan Budi")
        assertFalse(app.has("Hafalan Ani"))
        app.onNodeWithText("Ani").performClick()
        app.waitForText("Hafalan Ani")
        assertFalse(app.has("Hafalan Budi"))
    }
}
