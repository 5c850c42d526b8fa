/*
 * Shows a bottom sheet where a parent types a child's name and picks an avatar, then passes both
 * to AppViewModel.addChild. The name and avatar live only in this composable's remembered state,
 * so nothing reaches the view model until the save button is pressed with a non-blank name. The
 * caller's onDismiss runs both after a save and when the sheet is dismissed any other way; in the
 * second case the typed values are dropped.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
 * ModalBottomSheet is marked experimental in Material 3, so this opt-in is needed to call it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddChildSheet(vm: AppViewModel, onDismiss: () -> Unit) {
    var name by remember { mutableStateOf("") }
    // Starts on the first entry of CHILD_AVATAR_CHOICES, so that list must not be empty, since
    // first() throws on an empty list.
    var avatar by remember { mutableStateOf(CHILD_AVATAR_CHOICES.first()) }

    // The same onDismiss handles a swipe or scrim tap here and the close after saving below.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Cream) {
        Column(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .padding(bottom = 24.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
        ) {
            Text("Tambah Anak", color = TealDark, style = MaterialTheme.typography.titleLarge)
            Spacer(Modifier.height(14.dp))
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Nama anak") },
                shape = RoundedCornerShape(12.dp),
            )
            Spacer(Modifier.height(14.dp))
            Text("Pilih avatar", color = Muted, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            // The picker reports taps through onSelect, and writing to avatar recomposes the row
            // with the new selection.
            AvatarPickerRow(selected = avatar, onSelect = { avatar = it })
            Spacer(Modifier.height(20.dp))
            // The button is disabled while the name is blank, and onClick checks again before
            // saving. For example, "  abc  " is saved as "abc", while "   " leaves the button
            // disabled.
            Button(
                onClick = {
                    if (name.isNotBlank()) {
                        // addChild is called before onDismiss, so the new child reaches the view
                        // model before the sheet is asked to close.
                        vm.addChild(name.trim(), avatar)
                        onDismiss()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                enabled = name.isNotBlank(),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Gold, contentColor = TealDark),
            ) {
                Text("SIMPAN", fontWeight = FontWeight.ExtraBold)
            }
        }
    }
}
