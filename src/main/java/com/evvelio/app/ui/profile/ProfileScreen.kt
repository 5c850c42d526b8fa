/*
 * Collects three view-model flows (family name, PIN switch and sync status) with the lifecycle and
 * renders one card for each through the private ProfileCard wrapper. The name and new-PIN text
 * fields are local drafts, and the view model is called only from button clicks, never while
 * typing. What each card shows depends on the collected values: the PIN card swaps between its on
 * and off layouts, and the sync card's text and buttons follow the current SyncStatus.
 */
package com.evvelio.app.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evvelio.app.ui.theme.CardWhite
import com.evvelio.app.ui.theme.Coral
import com.evvelio.app.ui.theme.Cream
import com.evvelio.app.ui.theme.Gold
import com.evvelio.app.ui.theme.Muted
import com.evvelio.app.ui.theme.Success
import com.evvelio.app.ui.theme.TealDark
import com.evvelio.app.viewmodel.AppViewModel
import com.evvelio.app.viewmodel.SyncStatus

/** Profil keluarga: nama keluarga, PIN Ruang Orang Tua, dan sinkronisasi konten surah. */
@Composable
fun ProfileScreen(vm: AppViewModel) {
    val familyName by vm.familyName.collectAsStateWithLifecycle()
    val pinEnabled by vm.pinEnabled.collectAsStateWithLifecycle()
    val syncStatus by vm.syncStatus.collectAsStateWithLifecycle()
    // Restarts from the stored name whenever it changes.
    var nameInput by remember(familyName) { mutableStateOf(familyName) }
    // The PIN draft has no key, so it survives changes to pinEnabled; only the enable click clears
    // it.
    var pin by remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Cream)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 18.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Text("Profil Keluarga", color = TealDark, style = MaterialTheme.typography.titleLarge)

        ProfileCard("Nama keluarga") {
            OutlinedTextField(
                value = nameInput,
                onValueChange = { nameInput = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
            )
            Spacer(Modifier.height(10.dp))
            // Enabled only for a non-blank draft that differs from the stored name after trimming.
            // With a stored "abc", the draft "abc " leaves the button off, while " xyz" turns it
            // on and saves "xyz".
            Button(
                onClick = { vm.setFamilyName(nameInput.trim()) },
                enabled = nameInput.isNotBlank() && nameInput.trim() != familyName,
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Gold, contentColor = TealDark),
            ) { Text("Simpan Nama", fontWeight = FontWeight.Bold) }
        }

        ProfileCard("PIN Ruang Orang Tua") {
            // pinEnabled picks the layout. When on, the card shows only the switch-off button;
            // when off, it shows the new-PIN field and its enable button.
            if (pinEnabled) {
                Text("PIN aktif", color = Success, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(10.dp))
                OutlinedButton(
                    onClick = { vm.disablePin() },
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = Coral),
                ) { Text("Matikan PIN") }
            } else {
                Text("PIN nonaktif. Buat PIN 4 digit untuk mengunci Ruang Orang Tua.", color = Muted, fontSize = 12.sp)
                Spacer(Modifier.height(10.dp))
                // onValueChange rejects the whole edit if it would exceed 4 characters or contains
                // any non-digit. A paste of "12a4" or "12345" therefore leaves the previous value
                // in place, which the keyboard type alone does not prevent.
                OutlinedTextField(
                    value = pin,
                    onValueChange = { v -> if (v.length <= 4 && v.all { it.isDigit() }) pin = v },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("PIN baru") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    shape = RoundedCornerShape(12.dp),
                )
                Spacer(Modifier.height(10.dp))
                // Enabled only at exactly 4 digits. The click passes the draft to enablePin and
                // then clears it, so the field is empty whenever the off layout shows again.
                Button(
                    onClick = { vm.enablePin(pin); pin = "" },
                    enabled = pin.length == 4,
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Gold, contentColor = TealDark),
                ) { Text("Aktifkan PIN", fontWeight = FontWeight.Bold) }
            }
        }

        ProfileCard("Konten surah") {
            // syncStatus is a delegated property, which Kotlin does not smart-cast, so it is
            // captured in s for the is branches to read levelCount and reason. The when is an
            // expression and so must be exhaustive, which means a new SyncStatus subtype needs a
            // branch here.
            val statusText = when (val s = syncStatus) {
                SyncStatus.Idle -> "Belum disinkronkan"
                SyncStatus.Syncing -> "Sedang menyinkronkan…"
                is SyncStatus.Success -> "Tersinkron: ${s.levelCount} surat"
                is SyncStatus.Cached -> "Tersimpan di perangkat: ${s.levelCount} surat"
                SyncStatus.Empty -> "Server belum punya level"
                is SyncStatus.Failed -> "Gagal: ${s.reason}"
            }
            // Only a failure is coloured Coral; every other status uses Muted.
            Text(statusText, color = if (syncStatus is SyncStatus.Failed) Coral else Muted, fontSize = 12.sp)
            Spacer(Modifier.height(10.dp))
            // Both sync buttons are disabled only while a sync runs. Every other status, Failed
            // included, lets the user start again.
            val idle = syncStatus !is SyncStatus.Syncing
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(
                    onClick = { vm.syncNow() },
                    enabled = idle,
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Gold, contentColor = TealDark),
                ) { Text("Sinkronkan") }
                OutlinedButton(
                    onClick = { vm.syncMissingLevels() },
                    enabled = idle,
                    shape = RoundedCornerShape(14.dp),
                ) { Text("Lengkapi surah kosong") }
            }
        }
    }
}

/**
 * Card wrapper for each section: a bold title, an 8.dp gap, then the caller's content inside a
 * full-width padded Column whose ColumnScope the content lambda receives.
 */
@Composable
private fun ProfileCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    Card(
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = CardWhite),
    ) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(title, color = TealDark, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            content()
        }
    }
}
