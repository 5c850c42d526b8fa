package com.evvelio.app.ui.roadmap

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evvelio.app.ui.components.EmptyState
import com.evvelio.app.ui.home.playButtonLabel
import com.evvelio.app.ui.theme.Gold
import com.evvelio.app.ui.theme.TealDark
import com.evvelio.app.viewmodel.AppViewModel

/**
 * Target khusus aktif anak terpilih, masing-masing dengan hadiahnya. The button of a target hands
 * its level and first ayat to onEdit.
 */
@Composable
fun CustomTargetDetailSheet(vm: AppViewModel, onEdit: (level: Int, ayatFrom: Int) -> Unit, onDismiss: () -> Unit) {
    val targets by vm.activeCustomTargetsForSelected.collectAsStateWithLifecycle()

    TargetSheetFrame("Target Khusus", onDismiss) {
        Spacer(Modifier.height(12.dp))
        if (targets.isEmpty()) EmptyState("Belum ada target khusus yang aktif.")
        targets.forEach { t ->
            RewardDetailRow(t.surahName + " · " + t.ayatRangeLabel(), "Level ${t.level}", t.rewardNote, t.rewardImagePath)
            Button(
                onClick = { onEdit(t.level, t.ayatFrom) },
                modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Gold, contentColor = TealDark),
                content = playButtonLabel,
            )
        }
    }
}
