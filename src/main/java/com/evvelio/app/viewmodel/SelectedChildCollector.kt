package com.evvelio.app.viewmodel

import com.evvelio.app.data.db.ChildEntity
import kotlinx.coroutines.flow.FlowCollector

class SelectedChildCollector(
    private val model: AppViewModel,
) : FlowCollector<List<ChildEntity>> {

    // Selects the first child when nothing is selected or the selected child is no longer in the list.
    override suspend fun emit(value: List<ChildEntity>) {
        // An empty list leaves the current selection untouched, even when it points at a child
        // that was removed.
        if (model._selectedChildId.value == null && value.isNotEmpty()) {
            model._selectedChildId.value = value.first().id
        } else if (value.isNotEmpty() && value.none { it.id == model._selectedChildId.value }) {
            model._selectedChildId.value = value.first().id
        }
    }
}
