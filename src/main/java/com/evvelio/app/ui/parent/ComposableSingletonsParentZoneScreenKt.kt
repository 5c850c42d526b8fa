package com.evvelio.app.ui.parent

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Shared, capture-free composable lambdas used by the parent zone screen. */
@Suppress(
  "ClassName",
  "ObjectPropertyName"
)
/**
 * Each lambda is created once and reused, so any composable that receives one gets the same
 * instance on every recomposition.
 */
public object ComposableSingletonsParentZoneScreenKt {
  internal val bukaButton: @Composable RowScope.() -> Unit = { ParentZoneBukaButton(this) }

  internal val editProfilButton: @Composable RowScope.() -> Unit =
      { ParentZoneEditProfilButton(this) }

  internal val ubahTextButton: @Composable RowScope.() -> Unit = { ParentZoneUbahTextButton(this) }

  internal val buatTargetButton: @Composable RowScope.() -> Unit = { ParentZoneBuatTargetButton(this) }

  internal val tambahTextButton: @Composable RowScope.() -> Unit = { ParentZoneTambahTextButton(this) }

  internal val emptyTargetCard: @Composable ColumnScope.() -> Unit = { ParentZoneEmptyTargetCard(this) }

  /**
   * No receiver, so this one and deleteIcon fit slots that take a plain composable lambda.
   */
  internal val editIcon: @Composable () -> Unit = { ParentZoneEditIcon() }

  internal val deleteIcon: @Composable () -> Unit = { ParentZoneDeleteIcon() }

  internal val pendingTitleItem: @Composable LazyItemScope.() -> Unit = { ParentZonePendingTitleItem(this) }

  internal val emptyPendingItem: @Composable LazyItemScope.() -> Unit = { ParentZoneEmptyPendingItem(this) }

  internal val historyTitleItem: @Composable LazyItemScope.() -> Unit = { ParentZoneHistoryTitleItem(this) }

  internal val emptyHistoryItem: @Composable LazyItemScope.() -> Unit = { ParentZoneEmptyHistoryItem(this) }

  internal val emptyActivityItem: @Composable LazyItemScope.() -> Unit = { ParentZoneEmptyActivityItem(this) }

  internal val putarRekamanButton: @Composable RowScope.() -> Unit = { ParentZonePutarRekamanButton(this) }

  internal val mintaUlangButton: @Composable RowScope.() -> Unit = { ParentZoneMintaUlangButton(this) }

  internal val setujuiNaikLevelButton: @Composable RowScope.() -> Unit = { ParentZoneSetujuiNaikLevelButton(this) }
}
