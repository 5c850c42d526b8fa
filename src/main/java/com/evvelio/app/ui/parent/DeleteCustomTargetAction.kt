/*
 * Returns a callback that deletes the given target, by id, through the view model.
 */
package com.evvelio.app.ui.parent

import com.evvelio.app.data.db.CustomTargetEntity
import com.evvelio.app.viewmodel.AppViewModel

fun deleteCustomTargetAction(vm: AppViewModel, ct: CustomTargetEntity) = {
    vm.deleteCustomTarget(ct.id)
}
