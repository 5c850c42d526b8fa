/*
 * A retry action with the same effect as LevelSyncAction: it calls syncLevelDetail for its
 * captured level.
 */
package com.evvelio.app.ui.roadmap

import com.evvelio.app.viewmodel.AppViewModel

internal class LevelSyncRetryAction(private val vm: AppViewModel, private val level: Int) :
    () -> Unit {
    override fun invoke() {
        vm.syncLevelDetail(level)
    }
}
