/*
 * Builds the app's root screen: a Scaffold whose bottom bar, snackbar host and navigation graph
 * all read the current back-stack route and share one AppViewModel. Error and info messages from
 * the view model appear as snackbars and are then cleared. The graph starts at splash, which moves
 * on to onboarding or home and drops itself from the back stack; onboarding likewise drops itself
 * before home.
 */
package com.evvelio.app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.evvelio.app.ui.components.EvveLioBottomNav
import com.evvelio.app.ui.home.HomeScreen
import com.evvelio.app.ui.onboarding.OnboardingScreen
import com.evvelio.app.ui.onboarding.SplashScreen
import com.evvelio.app.ui.parent.ParentZoneScreen
import com.evvelio.app.ui.profile.ProfileScreen
import com.evvelio.app.ui.roadmap.RoadmapScreen
import com.evvelio.app.ui.theme.Coral
import com.evvelio.app.ui.theme.Teal
import com.evvelio.app.viewmodel.AppViewModel

@Composable
fun EvveLioNavHost() {
    val navController = rememberNavController()
    val viewModel: AppViewModel = viewModel()
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Before any back-stack entry exists, the route falls back to the start destination, so the
    // bottom bar choice stays consistent on the first frame.
    val currentRoute = backStackEntry?.destination?.route ?: "splash"
    val showBottomNav = currentRoute in Routes.BOTTOM_NAV_ROUTES
    val snackbarHostState = remember { SnackbarHostState() }
    val errorMessage by viewModel.errorMessage.collectAsStateWithLifecycle()
    val infoMessage by viewModel.infoMessage.collectAsStateWithLifecycle()
    // The single snackbar host colours a snackbar by its own text: the error effect notes each
    // error text it queues, so an info message queued behind it cannot recolour a shown error.
    var errorText by remember { mutableStateOf<String?>(null) }
    // showSnackbar suspends until the snackbar leaves, so clearError runs only after it is
    // dismissed; a new message restarts the effect and cancels that wait.
    LaunchedEffect(errorMessage) { errorMessage?.let { errorText = it; snackbarHostState.showSnackbar(it); viewModel.clearError() } }
    // Info text is never recorded in errorText, so these snackbars get the Teal colour.
    LaunchedEffect(infoMessage) { infoMessage?.let { snackbarHostState.showSnackbar(it); viewModel.clearInfo() } }
    // Tab taps pop back to home while keeping it, and launchSingleTop stops repeat taps stacking
    // copies; home, roadmap, then profile leaves the stack as home, profile.
    Scaffold(bottomBar = { if (showBottomNav) EvveLioBottomNav(currentRoute) { route -> navController.navigate(route) { popUpTo("home") { inclusive = false }; launchSingleTop = true } } }, snackbarHost = { SnackbarHost(snackbarHostState) { data -> Snackbar(snackbarData = data, containerColor = if (data.visuals.message == errorText) Coral else Teal, contentColor = Color.White) } }) { innerPadding ->
        NavHost(navController, "splash", modifier = Modifier.padding(if (showBottomNav) innerPadding else PaddingValues(0.dp))) {
            // The first callback leads to onboarding and the second to home; both pop splash
            // inclusively, so Back never returns to it.
            composable("splash") { SplashScreen(viewModel, { navController.navigate("onboarding") { popUpTo("splash") { inclusive = true } } }, { navController.navigate("home") { popUpTo("splash") { inclusive = true } } }) }
            composable("onboarding") { OnboardingScreen(viewModel) { navController.navigate("home") { popUpTo("onboarding") { inclusive = true } } } }
            // Home navigates to any route it is given without popping, so those screens stack on
            // top of home.
            composable("home") { HomeScreen(viewModel) { navController.navigate(it) } }
            composable("roadmap") { RoadmapScreen(viewModel) }
            composable("parent") { ParentZoneScreen(viewModel) }
            composable("profile") { ProfileScreen(viewModel) }
        }
    }
}
