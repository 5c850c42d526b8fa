/*
 * Draws a row of tappable emoji avatars from the fixed choice list and highlights the one that
 * matches the caller's current selection. The row keeps no state of its own: the caller passes the
 * selected emoji in and receives taps through onSelect, so the highlight moves only after the
 * caller updates selected.
 */
package com.evvelio.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvelio.app.ui.theme.CardWhite
import com.evvelio.app.ui.theme.Teal

/** Emoji avatars a child can pick from. */
val CHILD_AVATAR_CHOICES = listOf("👦", "👧", "🧒", "👶", "🧕", "👳")

@Composable
fun AvatarPickerRow(selected: String, onSelect: (String) -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        CHILD_AVATAR_CHOICES.forEach { emoji ->
            val isSelected = emoji == selected
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(if (isSelected) Teal else CardWhite)
                    .clickable { onSelect(emoji) }
            ) {
                Text(text = emoji, fontSize = 20.sp)
            }
        }
    }
}
