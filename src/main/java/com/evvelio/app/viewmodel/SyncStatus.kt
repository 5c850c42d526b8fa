/*
 * AppViewModel sync states: Idle becomes Cached when stored data exists, Syncing during work, then
 * Success, Empty or Failed.
 */
package com.evvelio.app.viewmodel

sealed interface SyncStatus {
    data object Idle : SyncStatus
    data object Syncing : SyncStatus
    data class Success(val levelCount: Int) : SyncStatus
    data class Cached(val levelCount: Int) : SyncStatus
    data object Empty : SyncStatus
    data class Failed(val reason: String) : SyncStatus
}
