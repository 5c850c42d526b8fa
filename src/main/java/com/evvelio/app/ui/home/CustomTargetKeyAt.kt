package com.evvelio.app.ui.home

import com.evvelio.app.data.db.CustomTargetEntity

/**
 * Turns a key function on targets into one that takes a list index.
 */
class CustomTargetKeyAt(
    private val key: Function1<Any?, Any?>,
    private val items: List<CustomTargetEntity>
) : Function1<Int, Any?> {
    public override operator fun invoke(it: Int): Any? {
        return key.invoke(items[it])
    }
}
