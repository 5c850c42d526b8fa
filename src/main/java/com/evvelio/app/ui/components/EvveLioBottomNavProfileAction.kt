/*
 * Wraps a route-taking navigation callback as a no-argument action that always passes "profile".
 */
package com.evvelio.app.ui.components

internal class EvveLioBottomNavProfileAction(
    private val onNavigate: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate("profile")
    }
}
