/*
 * Holds the family name, the first child's name and the avatar in rememberSaveable state, so typed
 * values survive configuration changes and saved-state restoration. Save passes the raw strings
 * and the avatar to vm.finishOnboarding. Skip calls vm.completeOnboarding. Each button calls
 * onDone right after the view-model call returns, and the screen does not wait for any result.
 * What happens after onboarding is decided by whoever passes onDone.
 */
package com.evvelio.app.ui.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvelio.app.ui.components.AvatarPickerRow
import com.evvelio.app.ui.components.CHILD_AVATAR_CHOICES
import com.evvelio.app.ui.theme.Cream
import com.evvelio.app.ui.theme.Gold
import com.evvelio.app.ui.theme.Muted
import com.evvelio.app.ui.theme.TealDark
import com.evvelio.app.viewmodel.AppViewModel

/**
 * Data awal: nama keluarga, nama dan avatar anak pertama. Blank names are skipped by
 * finishOnboarding; skipping completes onboarding with no data.
 */
@Composable
fun OnboardingScreen(vm: AppViewModel, onDone: () -> Unit) {
    // Both names start empty and the Save button is never disabled, so whatever is in the fields,
    // empty or not, is passed on.
    var familyName by rememberSaveable { mutableStateOf("") }
    var childName by rememberSaveable { mutableStateOf("") }
    // The avatar defaults to the first entry of CHILD_AVATAR_CHOICES, so a choice exists before
    // any tap. first() throws NoSuchElementException if that list is empty.
    var avatar by rememberSaveable { mutableStateOf(CHILD_AVATAR_CHOICES.first()) }

    // verticalScroll comes before padding, so the padding belongs to the scrolled content and
    // moves with it. The Cream background fills the whole screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Cream)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 22.dp, vertical = 32.dp),
    ) {
        Text("Selamat datang di EvveLio", color = TealDark, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.ExtraBold)
        Spacer(Modifier.height(6.dp))
        Text("Isi data keluarga untuk memulai perjalanan hafalan.", color = Muted, fontSize = 13.sp)
        Spacer(Modifier.height(24.dp))
        Text("Nama keluarga", color = Muted, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        // singleLine keeps the Enter key from adding line breaks to the name.
        OutlinedTextField(
            value = familyName,
            onValueChange = { familyName = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = ComposableSingletonsOnboardingScreenKt.familyNamePlaceholder,
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
        )
        Spacer(Modifier.height(16.dp))
        Text("Nama anak pertama", color = Muted, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        OutlinedTextField(
            value = childName,
            onValueChange = { childName = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = ComposableSingletonsOnboardingScreenKt.childNamePlaceholder,
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
        )
        Spacer(Modifier.height(16.dp))
        Text("Pilih avatar", color = Muted, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        // AvatarPickerRow reports the tapped avatar through onSelect. That updates the saved state
        // and recomposes the row with the new selection.
        AvatarPickerRow(selected = avatar, onSelect = { avatar = it })
        Spacer(Modifier.height(28.dp))
        // finishOnboarding is called before onDone, so the values are handed over before onDone
        // runs.
        Button(
            onClick = {
                vm.finishOnboarding(familyName, childName, avatar)
                onDone()
            },
            modifier = Modifier.fillMaxWidth().height(52.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Gold, contentColor = TealDark),
            content = ComposableSingletonsOnboardingScreenKt.saveAndContinueLabel,
        )
        Spacer(Modifier.height(8.dp))
        // Skip ignores anything typed into the fields and only marks onboarding as completed
        // through the view model.
        TextButton(
            onClick = {
                vm.completeOnboarding()
                onDone()
            },
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsOnboardingScreenKt.skipLabel,
        )
    }
}
