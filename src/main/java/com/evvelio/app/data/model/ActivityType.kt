/*
 * Lists four kinds of user activity: VIEW, LISTEN, RECORD and SEND.
 */
package com.evvelio.app.data.model

enum class ActivityType {
    VIEW,
    LISTEN,
    RECORD,
    SEND
}
