/*
 * Wraps a content-type function on targets so that it takes a list index instead.
 */
package com.evvelio.app.ui.home

import com.evvelio.app.data.db.CustomTargetEntity

class CustomTargetContentTypeAt(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<CustomTargetEntity>
) : Function1<Int, Any?> {
    public override operator fun invoke(it: Int): Any? {
        return contentType.invoke(items[it])
    }
}
