/*
 * Calls AdMobManager.preload with this activity, then sets EvveLioNavHost inside EvveLioTheme as
 * the content; both run again on every onCreate, including recreation.
 */
package com.evvelio.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.evvelio.app.ui.EvveLioNavHost
import com.evvelio.app.ui.theme.EvveLioTheme
import com.evvelio.app.util.AdMobManager

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdMobManager.preload(this)
        setContent {
            EvveLioTheme { EvveLioNavHost() }
        }
    }
}
