/*
 * Builds the sheet from one SetoranEntity plus the child's avatar and name, and keeps a single
 * isPlaying flag that the play circle and its icon share. Each click handler comes from a small
 * factory call that receives the view model, the state or the callbacks, so this layout only wires
 * handlers in. Both the flag and the disposal effect are keyed on setoran.id, so opening a
 * different setoran starts from a fresh, not-playing state.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvelio.app.data.db.SetoranEntity
import com.evvelio.app.ui.theme.Coral
import com.evvelio.app.ui.theme.Cream
import com.evvelio.app.ui.theme.Muted
import com.evvelio.app.ui.theme.Success
import com.evvelio.app.ui.theme.Teal
import com.evvelio.app.ui.theme.TealDark
import com.evvelio.app.viewmodel.AppViewModel

/**
 * Bottom sheet where the parent listens to one setoran and gives the verdict. Both verdicts stop
 * playback and close the sheet; leaving the sheet stops playback too.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SetoranPlaybackSheet(
    vm: AppViewModel,
    setoran: SetoranEntity,
    childAvatar: String,
    childName: String,
    onApprove: () -> Unit,
    onReject: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on setoran.id, so switching to another setoran resets the flag to false, while
    // recompositions of the same one keep it.
    val isPlaying = remember(setoran.id) { mutableStateOf(false) }
    // Uses the same key as isPlaying, so the dispose step built by PlaybackDisposeResult runs when
    // the sheet leaves composition or when the setoran id changes.
    DisposableEffect(setoran.id) { PlaybackDisposeResult(vm) }

    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Cream) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
                .padding(bottom = 24.dp)
                .navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ChildAvatarName(childAvatar, childName)
            Spacer(Modifier.height(10.dp))
            Text("${setoran.surahName} · Ayat ${setoran.ayatNumber}", color = TealDark, style = MaterialTheme.typography.titleLarge)
            Text("Durasi ${setoran.durationSeconds}s", color = Muted, fontSize = 11.sp)
            // The advisory banner and its 10.dp spacer appear only when setoranAdvisoryFor returns
            // non-null; otherwise the duration line goes straight to the 18.dp gap.
            setoranAdvisoryFor(setoran)?.let { adv ->
                Spacer(Modifier.height(10.dp))
                SetoranAdvisoryBanner(adv)
            }
            Spacer(Modifier.height(18.dp))
            // A 64.dp teal circle. The clip comes before background and clickable, so both the
            // fill and the press ripple follow the circle.
            Box(
                Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .background(Teal)
                    .clickable(onClick = SetoranPlayToggleAction(vm, setoran, isPlaying)),
                contentAlignment = Alignment.Center,
            ) { SetoranPlayPauseIcon(isPlaying) }
            Spacer(Modifier.height(18.dp))
            // Both buttons take weight(1f), so they split the row width evenly, with reject on the
            // left and approve on the right.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(
                    onClick = SetoranRejectAction(vm, onReject, onDismiss),
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = Coral),
                ) { SetoranPlaybackMintaUlangButton(this) }
                Button(
                    onClick = SetoranApproveAction(vm, onApprove, onDismiss),
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Success),
                ) { Text("Setujui", fontSize = 12.5.sp, fontWeight = FontWeight.Bold) }
            }
        }
    }
}
