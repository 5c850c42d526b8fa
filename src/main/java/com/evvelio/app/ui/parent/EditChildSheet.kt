/*
 * Shows a modal bottom sheet for editing one child's name, avatar and access code, with a
 * confirmed delete. The three fields are local Compose state seeded from the given ChildEntity and
 * keyed on child.id: opening the sheet for another child reseeds them, while recompositions for
 * the same child keep the user's edits. Nothing is written until Simpan is pressed, which passes
 * all three values to vm.updateChildProfile. Deleting takes two steps: the outlined button only
 * sets a flag that shows an AlertDialog, and that dialog's confirm button calls vm.deleteChild and
 * then closes both the dialog and the sheet.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evvelio.app.data.db.ChildEntity
import com.evvelio.app.ui.components.AvatarPickerRow
import com.evvelio.app.ui.theme.Coral
import com.evvelio.app.ui.theme.Cream
import com.evvelio.app.ui.theme.Gold
import com.evvelio.app.ui.theme.Muted
import com.evvelio.app.ui.theme.TealDark
import com.evvelio.app.viewmodel.AppViewModel

import java.security.SecureRandom

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditChildSheet(
    vm: AppViewModel,
    child: ChildEntity,
    onDismiss: () -> Unit
) {
    var name by remember(child.id) { mutableStateOf(child.name) }
    var avatar by remember(child.id) { mutableStateOf(child.avatar) }
    // A code is generated only when the stored one is blank, and again only when child.id changes.
    // It just pre-fills the field and reaches storage only if the user saves. For example,
    // nextInt(9000) returning 0 gives "1000", and 8999 gives "9999".
    var accessCode by remember(child.id) {
        mutableStateOf(child.accessCode.ifBlank {
            // Random 4-digit code in 1000..9999
            (SecureRandom().nextInt(9000) + 1000).toString()
        })
    }
    // Not keyed on child.id, so the dialog flag is not reset when the sheet is reused for a
    // different child in the same composition.
    var showDelete by remember { mutableStateOf(false) }

    // Dismissing the sheet by swipe or outside tap calls onDismiss without saving anything, so
    // edited fields are never sent to the view model.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor   = Cream
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .padding(bottom = 24.dp)
                .navigationBarsPadding()
        ) {
            Text(
                "Edit Profil Anak",
                style = MaterialTheme.typography.titleLarge,
                color = TealDark
            )

            Spacer(Modifier.height(14.dp))

            OutlinedTextField(
                value         = name,
                onValueChange = { name = it },
                modifier      = Modifier.fillMaxWidth(),
                label         = { Text("Nama anak") },
                singleLine    = true,
                shape         = RoundedCornerShape(12.dp)
            )

            Spacer(Modifier.height(14.dp))

            // Avatar picker
            Text(
                "Pilih avatar",
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                color = Muted
            )
            Spacer(Modifier.height(8.dp))
            // Passed positionally as the current avatar and a selection callback; a pick only
            // updates the local avatar state until Simpan is pressed.
            AvatarPickerRow(
                avatar,
                { avatar = it }
            )

            Spacer(Modifier.height(18.dp))

            // Kode akses
            Text(
                "Kode Akses Anak",
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                color = Muted
            )
            Text(
                "Kode 4 digit ini bisa dipakai anak untuk mengonfirmasi identitas saat memilih profilnya.",
                fontSize = 10.5.sp,
                color = Muted
            )
            Spacer(Modifier.height(8.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The number-password keyboard only shapes how the code is typed and masks it. The
                // value is not filtered here, and the only length rule is the Simpan button's
                // enabled check for exactly four characters.
                OutlinedTextField(
                    value = accessCode,
                    onValueChange = { accessCode = it },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.NumberPassword
                    )
                )
                // Empties the code, which disables Simpan until four characters are typed again.
                // It does not change the stored code by itself.
                OutlinedButton(
                    onClick = { accessCode = "" },
                    shape = RoundedCornerShape(12.dp)
                ) { Text("Hapus") }
            }

            Spacer(Modifier.height(22.dp))

            // Primary action
            Button(
                onClick = {
                    if (name.isNotBlank()) {
                        // Clicks only get here while enabled, meaning the name is non-blank and
                        // the code has exactly four characters. For example, name "Ali" with code
                        // "123" leaves the button disabled, and "1234" enables it.
                        vm.updateChildProfile(child.id, name, avatar, accessCode)
                        // The sheet closes right after updateChildProfile is called, without waiting for
                        // any result.
                        onDismiss()
                    }
                },
                enabled = name.isNotBlank() && accessCode.length == 4,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                shape  = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Gold,
                    contentColor   = TealDark
                )
            ) {
                Text("Simpan", modifier = Modifier.padding(start = 6.dp))
            }

            Spacer(Modifier.height(10.dp))

            // Only raises the confirmation flag; nothing is deleted from this button.
            OutlinedButton(
                onClick = { showDelete = true },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape  = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = Coral)
            ) {
                Icon(
                    Icons.Filled.Delete,
                    contentDescription = null,
                    modifier = Modifier.padding(end = 4.dp)
                )
                Text("Hapus anak ini")
            }
        }
    }

    // Konfirmasi hapus
    if (showDelete) {
        // Drawn after ModalBottomSheet in the same composable, so it appears on top of the sheet
        // while showDelete is true. Tapping outside or pressing Batal only clears the flag. The
        // title and message use child.name, the saved name, not the text being edited. On confirm,
        // deleteChild runs first, then the flag is cleared and onDismiss closes the sheet.
        AlertDialog(
            onDismissRequest = { showDelete = false },
            title = { Text("Hapus ${child.name}?", fontWeight = FontWeight.Bold) },
            text  = {
                Text(
                    "Semua progres hafalan, setoran, target mingguan, dan log aktivitas ${child.name} akan terhapus permanen. Tindakan ini tidak bisa dibatalkan.",
                    fontSize = 13.sp
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    vm.deleteChild(child.id)
                    showDelete = false
                    onDismiss()
                }) { Text("Hapus", color = Coral) }
            },
            dismissButton = {
                TextButton(onClick = { showDelete = false }) { Text("Batal") }
            }
        )
    }
}
