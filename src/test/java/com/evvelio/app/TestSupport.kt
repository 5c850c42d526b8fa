package com.evvelio.app

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.rules.ActivityScenarioRule
import androidx.lifecycle.ViewModelProvider
import com.evvelio.app.data.db.AppDatabase
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

fun AppRule.has(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

fun AppRule.waitForText(text: String) = waitUntil(15_000) { has(text) }

/** Clicks the node with this text, scrolling it into view first where it sits in a scrolling column. */
fun AppRule.tap(text: String) {
    val node = onNodeWithText(text)
    runCatching { node.performScrollTo() }
    node.performClick()
}

/**
 * Undoes what one test installed, as an uninstall would. Robolectric keeps statics between the
 * tests of a class: the database singleton, and the view-model factory that would hand the next
 * test's AppViewModel the first test's application (with its repository and profile).
 */
fun freshInstall() {
    AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        .also { (it.get(null) as AppDatabase?)?.close() }.set(null, null)
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
        .apply { isAccessible = true }.set(null, null)
}

/**
 * Runs [freshInstall] once the test's activity has closed (order 0 puts it outside the Compose
 * rule): the next test's app starts on a fresh install, and the database is never closed under an
 * activity that still reads it.
 */
fun freshInstallRule() = object : ExternalResource() {
    override fun after() = freshInstall()
}

/** Goes from the splash to onboarding and saves a family, a first child and an avatar. */
fun AppRule.onboard(family: String, child: String, avatar: String) {
    waitForText("Simpan & Lanjutkan")
    onAllNodes(hasSetTextAction())[0].performTextInput(family)
    onAllNodes(hasSetTextAction())[1].performTextInput(child)
    tap(avatar)
    tap("Simpan & Lanjutkan")
}

/**
 * Runs the main looper until [done] holds, for 30 s at most (Room and the sync work on their own
 * threads meanwhile); a timeout names [detail].
 */
fun loopUntil(detail: () -> String = { "" }, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out ${detail()}" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
