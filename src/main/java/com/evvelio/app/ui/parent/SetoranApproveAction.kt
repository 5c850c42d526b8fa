/*
 * Approve click handler: stops playback, runs the approve callback, then dismisses.
 */
package com.evvelio.app.ui.parent

import com.evvelio.app.viewmodel.AppViewModel

internal class SetoranApproveAction(
    private val vm: AppViewModel,
    private val onApprove: () -> Unit,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Playback is stopped first so audio does not keep playing after dismissal.
        vm.audioManager.stopPlaybackIfAny()
        onApprove()
        onDismiss()
    }
}
