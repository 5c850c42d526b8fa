package com.evvelio.app.ui.home

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evvelio.app.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Fresh installs that skip onboarding; none of these tests adds a child. */
@RunWith(AndroidJUnit4::class)
class HomeSkipTest {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    private fun skip() {
        app.waitForText("Lewati untuk sekarang")
        app.onNodeWithText("Lewati untuk sekarang").performClick()
        app.waitForText("Beranda")
    }

    private fun tab(label: String) = app.onNodeWithText(label).performClick()

    @Test
    fun skipShowsHomeWithDefaultFamilyAndEmptyState() {
        skip()
        app.waitForText("Keluarga Kami")
        app.waitForText("Belum ada anak. Tambahkan anak di Ruang Orang Tua.")
        assertFalse(app.has("Lewati untuk sekarang"))
    }

    @Test
    fun eachTabOpensItsScreen() {
        skip()
        tab("Peta"); app.waitForText(ROADMAP_TEXT)
        tab("Ortu"); app.waitForText(PARENT_TEXT)
        tab("Profil"); app.waitForText("Profil Keluarga")
        tab("Beranda"); app.waitForText("Target Minggu Ini")
        assertFalse(app.has("Profil Keluarga"))
    }

    @Test
    fun profileChangesFamilyNameAndTurnsPinOnAndOff() {
        skip()
        tab("Profil")
        app.waitForText("Profil Keluarga")
        app.onNode(hasSetTextAction() and hasText("Keluarga Kami")).performTextReplacement("Keluarga Wijaya")
        app.onNodeWithText("Simpan Nama").performClick()
        tab("Beranda")
        app.waitForText("Keluarga Wijaya")

        tab("Profil")
        app.waitForText("Aktifkan PIN")
        app.onNodeWithText("PIN baru").performTextInput("1234")
        app.onNodeWithText("Aktifkan PIN").performClick()
        app.waitForText("PIN aktif")
        tab("Ortu")
        app.waitForText("Ruang Orang Tua Terkunci")
        tab("Profil")
        app.waitForText("Matikan PIN")
        app.onNodeWithText("Matikan PIN").performClick()
        app.waitForText("Aktifkan PIN")
        tab("Ortu")
        app.waitForText(PARENT_TEXT)
    }

    private companion object {
        const val ROADMAP_TEXT = "Peta Hafalan"
        const val PARENT_TEXT = "Ruang Orang Tua"
    }
}
