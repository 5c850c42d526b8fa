/*
 * Builds a list key for a custom target by prefixing its id.
 */
package com.evvelio.app.ui.parent

import com.evvelio.app.data.db.CustomTargetEntity

val customTargetKey: (CustomTargetEntity) -> String = { ct -> "ct_${ct.id}" }
