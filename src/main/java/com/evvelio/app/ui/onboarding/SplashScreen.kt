/*
 * Shows a gradient splash with a progress indicator while it watches the view model's
 * onboardingCompleted flow. Once that flow holds a non-null value, it hands control to one of the
 * two callbacks. The flow is collected with the lifecycle, and a keyed effect turns each change of
 * the value into one navigation call. The layout itself holds no state.
 */
package com.evvelio.app.ui.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evvelio.app.ui.theme.Night
import com.evvelio.app.ui.theme.Night3
import com.evvelio.app.ui.theme.TealDark
import com.evvelio.app.viewmodel.AppViewModel

/**
 * Waits until onboardingCompleted is known (null while loading), then goes to onboarding or home.
 */
@Composable
fun SplashScreen(vm: AppViewModel, onNeedOnboarding: () -> Unit, onReady: () -> Unit) {
    val done by vm.onboardingCompleted.collectAsStateWithLifecycle()
    // Keyed on done, so the effect restarts only when the value changes. A move from null to true
    // runs onReady once, and recomposing with the same value calls nothing again.
    LaunchedEffect(done) {
        when (done) {
            true -> onReady()
            false -> onNeedOnboarding()
            // Null means the value is not known yet, so nothing navigates and the spinner below
            // stays on screen.
            null -> Unit
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Night3, Night))),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text("🌙", fontSize = 48.sp)
        Spacer(Modifier.height(10.dp))
        Text("EvveLio", color = TealDark, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.ExtraBold)
        Spacer(Modifier.height(20.dp))
        CircularProgressIndicator(color = TealDark)
    }
}
