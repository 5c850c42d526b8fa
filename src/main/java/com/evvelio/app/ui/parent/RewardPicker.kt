package com.evvelio.app.ui.parent

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvelio.app.ui.components.RewardImageThumbnail
import com.evvelio.app.util.ImageStorage

/**
 * Reward image and note of the custom target form. A picked image is first copied into app
 * storage; [onImagePicked] gets the stored path, and a failed copy keeps the previous image.
 */
@Composable
internal fun RewardPicker(
    imagePath: String?,
    onImagePicked: (String) -> Unit,
    note: String,
    onNoteChanged: (String) -> Unit,
    context: Context,
) {
    Row(
        modifier = Modifier.padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RewardImageThumbnail(imagePath) { uri -> ImageStorage.persist(context, uri, "khusus")?.let(onImagePicked) }
        OutlinedTextField(
            value = note, onValueChange = onNoteChanged,
            placeholder = { Text("Tulis hadiahnya…", fontSize = 12.sp) },
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(10.dp), textStyle = TextStyle(fontSize = 12.sp),
        )
    }
}
