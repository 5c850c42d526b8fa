/*
 * Adds one tappable pill per custom target to a lazy list. The class is itself a function of
 * LazyListScope, so an instance can be passed wherever a LazyListScope block is expected, and
 * invoke registers the items. Items are keyed through CustomTargetKey and share NoContentType's
 * null content type. A tap reports the target's level through onSelectSurah, the same (Int) ->
 * Unit shape that SurahLevelItems uses.
 */
package com.evvelio.app.ui.roadmap

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvelio.app.data.db.CustomTargetEntity
import com.evvelio.app.ui.theme.Coral

/**
 * Row of custom-target chips, keyed by the target's id. Tapping a chip selects
 * the target's level.
 */
internal class CustomTargetItems(
    private val customTargets: List<CustomTargetEntity>,
    private val onSelectSurah: (Int) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Only registers items here; each pill's content is composed lazily when it becomes visible.
     */
    override fun invoke(scope: LazyListScope) {
        // Keys are target ids, so ids must be unique within customTargets, because the lazy list
        // rejects duplicate keys.
        scope.items(
            items = customTargets,
            key = CustomTargetKey,
            contentType = NoContentType,
        ) { target ->
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .background(Coral)
                    .clickable { onSelectSurah(target.level) }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The pin is a separate Text so it stays at 12 sp while the label uses 11.5 sp.
                Text("📌 ", fontSize = 12.sp)
                // For level 3 the label reads "3 · <surahName> · <ayat range>", drawn in bold
                // white on the Coral background.
                Text(
                    text = "${target.level} · ${target.surahName} · ${target.ayatRangeLabel()}",
                    color = androidx.compose.ui.graphics.Color.White,
                    fontSize = 11.5.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
