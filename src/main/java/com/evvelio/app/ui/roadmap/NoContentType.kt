package com.evvelio.app.ui.roadmap

/** Content type for list items that are not told apart by type; always null. */
object NoContentType : (Any?) -> Any? {
    /**
     * A null type puts every item in one reuse group.
     */
    override fun invoke(it: Any?): Any? = null
}
