/*
 * Reject click handler: halts playback, then runs the reject callback and dismisses, like the
 * approve action.
 */
package com.evvelio.app.ui.parent

import com.evvelio.app.viewmodel.AppViewModel

internal class SetoranRejectAction(
    private val vm: AppViewModel,
    private val onReject: () -> Unit,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        vm.audioManager.stopPlaybackIfAny()
        onReject()
        onDismiss()
    }
}
