/*
 * Builds the content for each index of a lazy list for reviewing setoran entries. Each entry
 * becomes a review card with the current child's avatar and name, followed by a 10dp gap. The play
 * action only stores the setoran in playbackSetoran for another part of the screen to read.
 * Approve and reject pass the setoran's id to the view model.
 */
package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evvelio.app.data.db.ChildEntity
import com.evvelio.app.data.db.SetoranEntity
import com.evvelio.app.viewmodel.AppViewModel

/**
 * childState.value is read inside the item content, so a change to the child recomposes the cards
 * that are shown.
 */
fun ParentZoneSetoranReviewItem(items: List<SetoranEntity>, childState: State<ChildEntity?>, playbackSetoran: MutableState<SetoranEntity?>, vm: AppViewModel): @Composable LazyItemScope.(Int) -> Unit = { i ->
        val s = items[i]
        // While no child is loaded, a default avatar and "-" are shown. onPlay is remembered per
        // setoran.
        SetoranReviewCard(
            s,
            childAvatar = childState.value?.avatar ?: "🧒",
            childName = childState.value?.name ?: "-",
            onPlay = remember(s) { { playbackSetoran.value = s } },
            onApprove = { vm.approveSetoran(s.id) },
            onReject = { vm.rejectSetoran(s.id) }
        )
        Spacer(Modifier.height(10.dp))
}
