/*
 * Draws an active custom target as a tappable white card with 16dp corners. The public item
 * supplies the card shell and passes taps to the caller's handler. The private content composable
 * fills the card with a row: a pin emoji, a spacer, and a text column holding the title and the
 * reward note.
 */
package com.evvelio.app.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvelio.app.data.db.CustomTargetEntity
import com.evvelio.app.ui.theme.CardWhite
import com.evvelio.app.ui.theme.Muted

/** Kartu satu target khusus aktif; ketukan membuka detail target khusus. */
@Composable
internal fun CustomTargetItem(entity: CustomTargetEntity, onClick: () -> Unit) {
    // Bottom padding spaces cards 8dp apart.
    Card(
        onClick = onClick,
        modifier = Modifier.padding(bottom = 8.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(CardWhite),
    ) {
        CustomTargetCardContent(entity)
    }
}

@Composable
private fun CustomTargetCardContent(entity: CustomTargetEntity) {
    // The 14dp padding sits inside the card, and the row spans the card's full width.
    Row(
        modifier = Modifier.fillMaxWidth().padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("📌", fontSize = 18.sp)
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the text column all the width left after the emoji and the 10dp spacer.
        Column(modifier = Modifier.weight(1f)) {
            // The title joins the surah name and ayatRangeLabel() with " · ". For example, a name
            // A and a label B give "A · B".
            Text(entity.surahName + " · " + entity.ayatRangeLabel(), fontSize = 13.sp, fontWeight = FontWeight.Bold)
            // An empty rewardNote still shows the gift emoji on its own.
            Text("🎁 " + entity.rewardNote, color = Muted, fontSize = 11.5.sp)
        }
    }
}
