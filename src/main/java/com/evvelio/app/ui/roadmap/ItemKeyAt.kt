package com.evvelio.app.ui.roadmap

import com.evvelio.app.data.model.AyatContent

private class ItemKeyAt(
    private val key: (AyatContent) -> Any,
    private val items: List<AyatContent>,
) : (Int) -> Any {
    /**
     * Maps an index to its item's key; the index must lie within items.
     */
    override fun invoke(i: Int): Any = key(items[i])
}
