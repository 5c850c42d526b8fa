package com.evvelio.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, not a test (surefire runs it only when named with -Dtest=AppLauncher):
 * Robolectric is the host. It launches MainActivity on a fresh install, lets it reach its first
 * screen and saves that screen as target/screenshots/first-screen.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class AppLauncher {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun launch() {
        app.waitForIdle()
        val view = app.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/first-screen.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot of the first screen: ${file.absolutePath}")
    }
}
