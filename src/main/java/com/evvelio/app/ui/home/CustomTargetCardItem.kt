package com.evvelio.app.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evvelio.app.data.db.CustomTargetEntity
import com.evvelio.app.ui.theme.CardWhite

class CustomTargetCardItem(
    private val items: List<CustomTargetEntity>,
    private val showCustomTargetDetail: MutableState<Boolean>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    public override operator fun invoke(
        `$this$items`: LazyItemScope,
        `it`: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        var `$dirty` = `$changed`
        sourceInformation(`$composer`, "C148@6730L22:LazyDsl.kt#428nma")
        if (`$changed` and 14 == 0) {
            `$dirty` = `$dirty` or if (`$composer`.changed(`$this$items`)) 4 else 2
        }
        if (`$changed` and 112 == 0) {
            `$dirty` = `$dirty` or if (`$composer`.changed(`it`)) 32 else 16
        }
        // Returns before any group starts, so the start and end group calls below stay balanced.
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
        val entity = items[`it`]
        `$composer`.startReplaceableGroup(-21528839)
        // The click handler is built once on first composition and then reused, so it keeps the
        // state object passed at that time.
        `$composer`.startReplaceableGroup(830589165)
        val remembered = `$composer`.rememberedValue()
        // Composer.Empty means nothing is stored in this slot yet.
        val onClick = (if (remembered === Composer.Empty) {
            val `it$iv` = CustomTargetCardClick(showCustomTargetDetail)
            `$composer`.updateRememberedValue(`it$iv`)
            `it$iv`
        } else {
            remembered
        }) as Function0<Unit>
        `$composer`.endReplaceableGroup()
        // The card body is a tracked composable lambda, so it can recompose without rerunning this
        // item; bottom padding spaces cards 8dp apart.
        Card(
            onClick = onClick,
            modifier = Modifier.padding(bottom = 8.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(CardWhite),
            content = composableLambda(
                `$composer`,
                -89591511,
                true,
                CustomTargetCardContent(entity)
            ),
            `$composer`,
            100663350,
            228
        )
        // Closes the outer group opened before the click handler.
        `$composer`.endReplaceableGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
