/*
 * Holds four reward tiers, declared from H_MINUS_3 to UTAMA, so ordinals follow that order.
 */
package com.evvelio.app.data.model

enum class RewardTier {
    H_MINUS_3,
    H_MINUS_2,
    H_MINUS_1,
    UTAMA
}
