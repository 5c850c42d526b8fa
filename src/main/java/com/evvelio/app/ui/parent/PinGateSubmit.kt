package com.evvelio.app.ui.parent

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

import com.evvelio.app.viewmodel.AppViewModel

// Checks the entered PIN; on a wrong PIN flags the error, shakes and clears the input.
private suspend fun pinGateSubmit(
    vm: AppViewModel,
    onUnlocked: () -> Unit,
    shake: Animatable<Float, AnimationVector1D>,
    pin: MutableState<String>,
    error: MutableState<Boolean>,
) {
    if (vm.verifyPin(pin.value)) {
        onUnlocked()
    } else {
        error.value = true
        // Each animateTo suspends until it ends, so the shake lasts 4 × 50 = 200 ms and the PIN
        // clears only afterwards.
        shake.animateTo(12f, tween(50))
        shake.animateTo(-12f, tween(50))
        shake.animateTo(8f, tween(50))
        shake.animateTo(0f, tween(50))
        pin.value = ""
    }
}
