/*
 * Wraps a Boolean flow in PassThroughFlow through an extension property.
 */
package com.evvelio.app.viewmodel

import kotlinx.coroutines.flow.Flow

/**
 * Each read builds a new wrapper around the receiver.
 */
val Flow<Boolean>.passThrough: Flow<Boolean>
    get() = PassThroughFlow(this)
