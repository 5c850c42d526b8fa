/*
 * Returns the selected child, else the first child; null when the list is empty.
 */
package com.evvelio.app.viewmodel

import com.evvelio.app.data.db.ChildEntity

class SelectedChildFinder {

    operator fun invoke(list: List<ChildEntity>, selectedId: String?): ChildEntity? {
        return list.firstOrNull { it.id == selectedId } ?: list.firstOrNull()
    }
}
