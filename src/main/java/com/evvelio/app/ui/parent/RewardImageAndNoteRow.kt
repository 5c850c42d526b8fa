/*
 * Lays out a padded horizontal row pairing a reward image thumbnail with a free-text reward note
 * field. Both are bound to MutableState holders owned by the caller, so every edit writes straight
 * back into the caller's form state and no local state is kept here.
 */
package com.evvelio.app.ui.parent

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvelio.app.ui.components.RewardImageThumbnail

@Composable
internal fun ColumnScope.RewardImageAndNoteRow(
    rewardImage: MutableState<String?>,
    context: Context,
    rewardNote: MutableState<String>,
) {
    Row(
        modifier = Modifier.padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The thumbnail shows rewardImage.value, which may be null. Its callback passes the picked
        // value, together with context and the image state, to RewardImagePicked.
        RewardImageThumbnail(rewardImage.value) { RewardImagePicked(context, rewardImage, it) }
        // Weight 1f lets the field take whatever width the thumbnail and the 10dp gaps leave. The
        // placeholder matches the default note that saveCustomTargetAction stores when the note is
        // blank.
        OutlinedTextField(
            value = rewardNote.value, onValueChange = { rewardNote.value = it },
            placeholder = { Text("Hadiah spesial menanti!", fontSize = 12.sp) },
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(10.dp), textStyle = TextStyle(fontSize = 12.sp),
        )
    }
}
