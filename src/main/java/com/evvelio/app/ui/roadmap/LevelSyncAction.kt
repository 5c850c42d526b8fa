/*
 * A click action that asks the view model to sync the detail of one captured level.
 */
package com.evvelio.app.ui.roadmap

import com.evvelio.app.viewmodel.AppViewModel

internal class LevelSyncAction(private val vm: AppViewModel, private val level: Int) : () -> Unit {
    override fun invoke() {
        vm.syncLevelDetail(level)
    }
}
