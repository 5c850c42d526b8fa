/*
 * Builds each surah search result as a gold pill showing level and name, which calls onSelectSurah
 * with that level when tapped.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evvelio.app.data.model.SurahContent
import com.evvelio.app.ui.theme.GoldLight
import com.evvelio.app.ui.theme.TealDark

/**
 * Returns the lazy-list item lambda; index must be within items, or items[index] throws. Each call
 * scans surahList for the first surah with that level. Clip precedes background so the fill takes
 * the 999dp pill shape, and clickable precedes padding so the padding is tappable too.
 */
internal fun SurahSearchItemContent(
    items: List<Int>,
    surahList: List<SurahContent>,
    onSelectSurah: (Int) -> Unit,
): @Composable LazyItemScope.(
    Int,
) -> Unit =
    { index ->
        val level = items[index]
        val surah = surahList.firstOrNull { it.level == level }
        val nama = surah?.nama ?: "Surah $level"
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(999.dp))
                .background(GoldLight)
                .clickable { onSelectSurah(level) }
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "🎯 ", fontSize = 12.sp)
            // Level 3 with no matching surah renders "3 · Surah 3".
            Text(
                text = "${level} · ${nama}",
                color = TealDark,
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
