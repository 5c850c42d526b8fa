/*
 * Stores the trimmed family name, then adds and selects a trimmed child, each only when given and
 * not blank, and always marks onboarding completed last.
 */
package com.evvelio.app.viewmodel

class FinishOnboardingBlock(
    private val familyNameInput: String?,
    private val model: AppViewModel,
    private val childName: String?,
    private val childAvatar: String,
) {

    suspend operator fun invoke() {
        if (!familyNameInput.isNullOrBlank()) {
            model.repo.setFamilyName(familyNameInput.trim())
        }
        if (!childName.isNullOrBlank()) {
            val id = model.repo.addChild(childName.trim(), childAvatar)
            model.selectChild(id)
        }
        model.repo.setOnboardingCompleted(true)
    }
}
