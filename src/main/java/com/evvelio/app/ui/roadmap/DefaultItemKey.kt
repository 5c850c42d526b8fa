/*
 * A key function that ignores its item and always returns null.
 */
package com.evvelio.app.ui.roadmap

private object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
