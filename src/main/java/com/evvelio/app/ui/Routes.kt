/*
 * String keys naming each navigation destination.
 */
package com.evvelio.app.ui

object Routes {
    const val SPLASH = "splash"
    const val ONBOARDING = "onboarding"
    const val HOME = "home"
    const val ROADMAP = "roadmap"
    const val PARENT = "parent"
    const val PROFILE = "profile"

    /**
     * Subset grouped as bottom-navigation tabs; SPLASH and ONBOARDING are left out.
     */
    val BOTTOM_NAV_ROUTES = setOf(HOME, ROADMAP, PARENT, PROFILE)
}
