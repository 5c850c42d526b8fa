/*
 * Shows the card for the child's current level: it reads the child and surah-list states, picks
 * the surah matching the child's level, and renders its name, verse count, a progress bar and a
 * button that asks the caller to navigate to "roadmap". Because both states are read during
 * composition, the card recomposes whenever either state changes.
 */
package com.evvelio.app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evvelio.app.data.db.ChildEntity
import com.evvelio.app.data.model.SurahContent
import com.evvelio.app.ui.theme.CardWhite
import com.evvelio.app.ui.theme.Gold
import com.evvelio.app.ui.theme.Muted
import com.evvelio.app.ui.theme.TealDark
import com.evvelio.app.ui.theme.TealSoft

/**
 * Kartu level aktif: surah untuk level anak saat ini (default level 1) beserta jumlah ayatnya.
 */
@Composable
internal fun LazyItemScope.ActiveLevelCard(
    childState: State<ChildEntity?>,
    surahListState: State<List<SurahContent>>,
    onNavigate: (String) -> Unit
) {
    Spacer(Modifier.height(14.dp))
    // Reading .value here subscribes this composable to both states, so a new child or a reloaded
    // surah list redraws the card.
    val child = childState.value
    // A null child, for example before it loads, falls back to level 1.
    val level = child?.currentLevel ?: 1
    val surahList = surahListState.value
    // Takes the first surah whose level matches, or null if the list is empty or has no match. For
    // example, level 3 with only levels 1 and 2 loaded gives null.
    val surah = surahList.firstOrNull { it.level == level }

    Card(
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = CardWhite)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // SpaceBetween keeps the surah name at the left edge and the verse count at the right
            // edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // With a null surah the header still shows the level number, e.g. "Surah 3 · -",
                // and the verse count reads "0 ayat".
                Text("Surah ${level} · ${surah?.nama ?: "-"}", fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text("${surah?.ayat?.size ?: 0} ayat", color = Muted, fontSize = 12.sp)
            }
            Spacer(Modifier.height(10.dp))
            // The progress lambda returns a constant 0.35, so the bar is always 35% full whatever
            // the child or surah.
            LinearProgressIndicator(
                progress = { 0.35f },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .clip(RoundedCornerShape(999.dp)),
                color = Gold,
                trackColor = TealSoft
            )
            Spacer(Modifier.height(14.dp))
            // Goes to the memorization map ("roadmap"), whatever the level or surah.
            Button(
                onClick = { onNavigate("roadmap") },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Gold, contentColor = TealDark)
            ) { Text("Lanjut belajar", fontSize = 15.sp, fontWeight = FontWeight.Bold) }
        }
    }
}
