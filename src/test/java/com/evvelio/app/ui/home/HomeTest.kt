/*
 * Runs MainActivity under Robolectric and walks the home screen, the bottom tabs and the family
 * profile, starting each test from the splash on a fresh install. freshInstallRule runs outside
 * the Compose rule, so the statics are reset only after each test's activity has closed. Tests
 * either skip onboarding or finish it with onboard, then change data by tapping or through the
 * activity's shared AppViewModel, and wait for the texts that should follow.
 */
package com.evvelio.app.ui.home

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.lifecycle.ViewModelProvider
import com.evvelio.app.MainActivity
import com.evvelio.app.freshInstallRule
import com.evvelio.app.has
import com.evvelio.app.onboard
import com.evvelio.app.tap
import com.evvelio.app.waitForText
import com.evvelio.app.viewmodel.AppViewModel
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Home, tabs and profile from MainActivity, each test on a fresh install. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h1600dp")
class HomeTest {
    /** Each test's app gets its own database and view-model factory, not the previous test's. */
    @get:Rule(order = 0)
    val freshStatics = freshInstallRule()

    /**
     * Order 1 puts the Compose rule inside freshStatics, so the activity closes before
     * freshInstall runs.
     */
    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    /**
     * Leaves onboarding without saving anything and waits until the home tab is shown.
     */
    private fun skip() {
        app.waitForText("Lewati untuk sekarang")
        app.tap("Lewati untuk sekarang")
        app.waitForText("Beranda")
    }

    /**
     * tap scrolls the label into view first where it can.
     */
    private fun tab(label: String) = app.tap(label)

    @Test
    fun skipShowsHomeWithDefaultFamilyAndEmptyState() {
        skip()
        app.waitForText("Keluarga Kami")
        app.waitForText("Belum ada anak. Tambahkan anak di Ruang Orang Tua.")
        // Onboarding's skip text is gone once home shows.
        assertFalse(app.has("Lewati untuk sekarang"))
    }

    @Test
    fun eachTabOpensItsScreen() {
        skip()
        tab("Peta"); app.waitForText(ROADMAP_TEXT)
        tab("Ortu"); app.waitForText(PARENT_TEXT)
        tab("Profil"); app.waitForText("Profil Keluarga")
        tab("Beranda"); app.waitForText("Target Minggu Ini")
        // Returning to home removed the profile screen's text, so only one tab's screen is shown
        // at a time.
        assertFalse(app.has("Profil Keluarga"))
    }

    @Test
    fun switchingChildOnHomeChangesSummary() {
        app.onboard("Keluarga Santoso", "Budi", "👦")
        app.waitForText("Hafalan Budi")
        // The same view model the screens share; adding a child selects it.
        ViewModelProvider(app.activity)[AppViewModel::class.java].addChild("Ani", "👧")
        app.waitForText("Hafalan Ani")
        // Tapping a child's name on home makes that child's summary the one shown.
        app.tap("Budi")
        app.waitForText("Hafalan Budi")
        assertFalse(app.has("Hafalan Ani"))
        app.tap("Ani")
        app.waitForText("Hafalan Ani")
        assertFalse(app.has("Hafalan Budi"))
    }

    @Test
    fun customTargetAndSetoranWithTheSameIdShowAndTheTargetDetailLeadsToTheMap() {
        app.onboard("Keluarga Santoso", "Budi", "👦")
        app.waitForText("Hafalan Budi")
        // The first row of each table: both get id 1 on home's one list.
        val vm = ViewModelProvider(app.activity)[AppViewModel::class.java]
        vm.saveCustomTarget(1, 1, 2, "Es krim", null)
        vm.submitSetoran(1, "An-Nas", 1, "/rekaman.m4a", 3)
        app.waitForText("🎁 Es krim")
        app.waitForText("Durasi 3s")
        // The target's entry opens its detail, whose button leads to the map screen.
        app.tap("🎁 Es krim")
        app.waitForText("Lanjutkan Hafalan")
        app.tap("Lanjutkan Hafalan")
        app.waitForText("Peta Hafalan")
    }

    @Test
    fun profileChangesFamilyNameAndTurnsPinOnAndOff() {
        skip()
        tab("Profil")
        app.waitForText("Profil Keluarga")
        // Finds the field by its current text, the default family name, and replaces it whole.
        app.onNode(hasSetTextAction() and hasText("Keluarga Kami")).performTextReplacement("Keluarga Wijaya")
        app.tap("Simpan Nama")
        tab("Beranda")
        app.waitForText("Keluarga Wijaya")

        tab("Profil")
        app.waitForText("Aktifkan PIN")
        // The field is found by its placeholder text.
        app.onNodeWithText("PIN baru").performTextInput("1234")
        app.tap("Aktifkan PIN")
        app.waitForText("PIN aktif")
        tab("Ortu")
        // With a PIN set, the parent tab opens on its lock screen.
        app.waitForText("Ruang Orang Tua Terkunci")
        tab("Profil")
        app.waitForText("Matikan PIN")
        app.tap("Matikan PIN")
        app.waitForText("Aktifkan PIN")
        tab("Ortu")
        // After turning the PIN off, the parent tab opens straight away.
        app.waitForText(PARENT_TEXT)
    }

    /**
     * Texts shared by the tab tests.
     */
    private companion object {
        const val ROADMAP_TEXT = "Peta Hafalan"
        const val PARENT_TEXT = "Ruang Orang Tua"
    }
}
