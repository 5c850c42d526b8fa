package com.evvelio.app.ui.home

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.evvelio.app.MainActivity

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

fun AppRule.has(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

fun AppRule.waitForText(text: String) = waitUntil(15_000) { has(text) }

/** Goes from the splash to onboarding and saves a family, a first child and an avatar. */
fun AppRule.onboard(family: String, child: String, avatar: String) {
    waitForText("Simpan & Lanjutkan")
    onAllNodes(hasSetTextAction())[0].performTextInput(family)
    onAllNodes(hasSetTextAction())[1].performTextInput(child)
    onNodeWithText(avatar).performClick()
    onNodeWithText("Simpan & Lanjutkan").performClick()
}
