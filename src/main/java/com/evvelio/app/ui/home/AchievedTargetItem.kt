package com.evvelio.app.ui.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evvelio.app.data.db.CustomTargetEntity

class AchievedTargetItem(
    private val items: List<CustomTargetEntity>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    public override operator fun invoke(
        `$this$items`: LazyItemScope,
        `it`: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        var `$dirty` = `$changed`
        sourceInformation(`$composer`, "C148@6730L22:LazyDsl.kt#428nma")
        // Asks the composer only when the caller left the scope's change bits unset; 4 marks
        // changed, 2 unchanged.
        if (`$changed` and 14 == 0) {
            `$dirty` = `$dirty` or if (`$composer`.changed(`$this$items`)) 4 else 2
        }
        if (`$changed` and 112 == 0) {
            `$dirty` = `$dirty` or if (`$composer`.changed(`it`)) 32 else 16
        }
        // Skips the body only when scope and index both read as unchanged and the composer allows
        // skipping.
        if (`$dirty` and 731 == 146 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -632812321,
                `$dirty`,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
            )
        }
        // Index must fall within items, which should match the count given to the lazy list.
        val item = items[`it`]
        `$composer`.startReplaceableGroup(-26952537)
        Spacer(Modifier.height(16.dp), `$composer`, 6)
        AchievedCustomTargetCard(item, `$composer`, 0)
        `$composer`.endReplaceableGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
