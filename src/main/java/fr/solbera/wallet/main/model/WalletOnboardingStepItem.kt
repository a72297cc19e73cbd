/*
 * Turns an optional wallet configuration into the ordered list of onboarding steps shown to the
 * user. buildWalletOnboarding reads the company wallet status, the creation flag and the
 * virtual-card flag, and then picks a fixed sequence of steps for that status. The steps are
 * appended through addStep, which creates a detailed item only when a subtitle, a description and
 * an image are all given, and a simple item otherwise. The two callbacks from the caller are
 * stored only on detailed items, to back their action button.
 */
package fr.solbera.wallet.main.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.data.wallet.models.CompanyWalletStatus
import fr.solbera.data.wallet.models.WalletConfig
import fr.solbera.wallet.R.drawable
import fr.solbera.wallet.R.string

/**
 * Sealed, so a when over a step item needs only the two subclasses below to be exhaustive; the
 * builder emits steps in display order, and every status except WAITING_USER_CGU has exactly one
 * detailed step, the current one.
 */
sealed class WalletOnboardingStepItem {
    @StabilityInferred(parameters = 1)
    data class SimpleOnboardingStepItem(
        @StringRes val titleId: Int,
        val isCompleted: Boolean,
    ) : WalletOnboardingStepItem()

    /**
     * Has no completion flag, because the builder only uses it for the step in progress. The three
     * action fields default to null. Only the first-transfer step (copy IBAN) and the
     * account-validated step (finalize) set them.
     */
    @StabilityInferred(parameters = 1)
    data class DetailsOnboardingStepItem(
        @StringRes val titleId: Int,
        @StringRes val subtitleId: Int,
        @StringRes val descriptionId: Int,

        @DrawableRes val imageId: Int,
        @StringRes val actionButtonStringId: Int? = null,
        @DrawableRes val iconActionButtonId: Int? = null,
        val actionButtonAction: (() -> Unit)? = null,
    ) : WalletOnboardingStepItem()

    /**
     * Holds the list builder and its private helper, so callers never build steps by hand.
     */
    companion object {
        /**
         * Extension on the list being built, so it can be called directly inside buildList.
         * isCompleted only reaches simple items. For example, passing a subtitle without an image
         * yields a SimpleOnboardingStepItem, and the subtitle is dropped without notice.
         */
        private fun MutableList<WalletOnboardingStepItem>.addStep(
            @StringRes titleId: Int,
            isCompleted: Boolean = false,
            @StringRes subtitleId: Int? = null,
            @StringRes descriptionId: Int? = null,

            @DrawableRes imageId: Int? = null,
            @StringRes actionButtonStringId: Int? = null,
            @DrawableRes iconActionButtonId: Int? = null,
            actionButtonAction: (() -> Unit)? = null,
        ) {
            // All three must be non-null, because the detailed item's fields are non-nullable
            // Ints; the null checks smart-cast them to Int for the constructor.
            if (subtitleId != null && descriptionId != null && imageId != null) {
                add(
                    DetailsOnboardingStepItem(
                        titleId = titleId,
                        subtitleId = subtitleId,
                        descriptionId = descriptionId,
                        imageId = imageId,
                        actionButtonStringId = actionButtonStringId,
                        iconActionButtonId = iconActionButtonId,
                        actionButtonAction = actionButtonAction,
                    ),
                )
            } else {
                // The action button arguments are discarded on this path, so a step with a button
                // but no image would lose it.
                add(SimpleOnboardingStepItem(titleId = titleId, isCompleted = isCompleted))
            }
        }

        /**
         * A null config gives a null status, which falls into the else branch and returns an empty
         * list. Both callbacks are only captured here, never invoked.
         */
        fun buildWalletOnboarding(
            walletConfig: WalletConfig?,
            copyIban: () -> Unit,
            finalizeOnboarding: () -> Unit,
        ): List<WalletOnboardingStepItem> {
            val walletStatus = walletConfig?.companyWallet?.status
            // A missing wallet counts as not a creation, so the first-transfer step is included
            // whenever a listed status is reached.
            val isCreation = walletConfig?.companyWallet?.isCreation ?: false
            // Only read in the VALIDATED branch, to choose the final description.
            val isCardsOrderVirtual = walletConfig?.userWallet?.cardsOrderVirtual ?: false

            // buildList provides a MutableList receiver, which lets the private addStep extension
            // be called without a qualifier.
            return buildList {
                when (walletStatus) {
                    // Nothing is done yet, so every step is simple and not completed: 5 steps when
                    // not a creation, and 4 when the first-transfer step is skipped.
                    CompanyWalletStatus.WAITING_USER_CGU -> {
                        addStep(titleId = string.wallet_onboarding_signature_step_title)
                        addStep(titleId = string.wallet_onboarding_cgu_signed_title)
                        // The first-transfer step exists only when the wallet is not being
                        // created; this same check repeats in every branch.
                        if (!isCreation) {
                            addStep(titleId = string.wallet_onboarding_first_transfer_step_title)
                        }
                        addStep(titleId = string.wallet_onboarding_validation_step_title)
                        addStep(titleId = string.wallet_onboarding_account_validated_step_title)
                    }
                    // Signature is done, and the CGU step becomes the detailed current step
                    // without an action button.
                    CompanyWalletStatus.CGU_SIGNED -> {
                        addStep(
                            titleId = string.wallet_onboarding_signature_step_title,
                            isCompleted = true,
                        )
                        addStep(
                            titleId = string.wallet_onboarding_cgu_signed_title,
                            isCompleted = false,
                            subtitleId = string.wallet_onboarding_cgu_signed_subtitle,
                            descriptionId = if (isCreation) {
                                string.wallet_onboarding_cgu_signed_description_creator
                            } else {
                                string.wallet_onboarding_cgu_signed_description
                            },
                            imageId = drawable.illu_waiting_validation,
                        )
                        if (!isCreation) {
                            addStep(titleId = string.wallet_onboarding_first_transfer_step_title)
                        }
                        addStep(titleId = string.wallet_onboarding_validation_step_title)
                        addStep(titleId = string.wallet_onboarding_account_validated_step_title)
                    }
                    // Signature and CGU are completed. The current step depends on isCreation,
                    // because creators have no first transfer to wait for.
                    CompanyWalletStatus.WAITING_USER_PAYIN -> {
                        addStep(
                            titleId = string.wallet_onboarding_signature_step_title,
                            isCompleted = true,
                        )
                        addStep(
                            titleId = string.wallet_onboarding_cgu_signed_title,
                            isCompleted = true,
                        )
                        if (!isCreation) {
                            // The detailed first-transfer step carries the copy-IBAN button wired
                            // to the caller's copyIban callback.
                            addStep(
                                titleId = string.wallet_onboarding_first_transfer_step_title,
                                isCompleted = false,
                                subtitleId = string.wallet_onboarding_first_transfer_step_subtitle,
                                descriptionId = string.wallet_onboarding_first_transfer_step_description,
                                imageId = drawable.illu_waiting_for_first_transfer,
                                actionButtonStringId = string.wallet_onboarding_first_transfer_copy_iban,
                                iconActionButtonId = drawable.ic_copy_filled,
                                actionButtonAction = copyIban,
                            )
                            // Validation stays a plain upcoming step behind the transfer.
                            addStep(titleId = string.wallet_onboarding_validation_step_title)
                        } else {
                            // Built directly instead of through addStep. The result matches
                            // addStep with the same three resource ids, since no action fields are
                            // set. Here validation is already the current step.
                            add(
                                DetailsOnboardingStepItem(
                                    titleId = string.wallet_onboarding_validation_step_title,
                                    subtitleId = string.wallet_onboarding_validation_step_subtitle,
                                    descriptionId = string.wallet_onboarding_validation_step_description,
                                    imageId = drawable.illu_onboarding_cgu_signed,
                                ),
                            )
                        }

                        addStep(titleId = string.wallet_onboarding_account_validated_step_title)
                    }
                    // Every earlier step is completed, and validation is the detailed current
                    // step, with no button.
                    CompanyWalletStatus.WAITING_BUSINESS -> {
                        addStep(
                            titleId = string.wallet_onboarding_signature_step_title,
                            isCompleted = true,
                        )
                        addStep(
                            titleId = string.wallet_onboarding_cgu_signed_title,
                            isCompleted = true,
                        )
                        if (!isCreation) {
                            addStep(
                                titleId = string.wallet_onboarding_first_transfer_step_title,
                                isCompleted = true,
                            )
                        }

                        // Same resources as the creator branch of WAITING_USER_PAYIN, so both
                        // statuses show an identical validation card.
                        addStep(
                            titleId = string.wallet_onboarding_validation_step_title,
                            isCompleted = false,
                            subtitleId = string.wallet_onboarding_validation_step_subtitle,
                            descriptionId = string.wallet_onboarding_validation_step_description,
                            imageId = drawable.illu_onboarding_cgu_signed,
                        )

                        addStep(titleId = string.wallet_onboarding_account_validated_step_title)
                    }
                    // Every step before the last is completed. The final step is detailed, with a
                    // button that calls finalizeOnboarding, and no icon is set for it.
                    CompanyWalletStatus.VALIDATED -> {
                        addStep(
                            titleId = string.wallet_onboarding_signature_step_title,
                            isCompleted = true,
                        )
                        addStep(
                            titleId = string.wallet_onboarding_cgu_signed_title,
                            isCompleted = true,
                        )
                        if (!isCreation) {
                            addStep(
                                titleId = string.wallet_onboarding_first_transfer_step_title,
                                isCompleted = true,
                            )
                        }

                        addStep(
                            titleId = string.wallet_onboarding_validation_step_title,
                            isCompleted = true,
                        )
                        addStep(
                            titleId = string.wallet_onboarding_account_validated_step_title,
                            isCompleted = false,
                            subtitleId = string.wallet_onboarding_account_validated_step_subtitle,
                            descriptionId = when {
                                // The order of these branches matters. For isCreation = true and
                                // isCardsOrderVirtual = true, this branch is chosen; if the
                                // isCreation branch came first, it would take that case and the
                                // virtual-card creator text would never appear.
                                isCreation && isCardsOrderVirtual ->
                                    string.wallet_onboarding_account_validated_step_description_vc_creator
                                isCreation ->
                                    string.wallet_onboarding_account_validated_step_description_creator
                                // Reached only when the wallet is not a creation, so this is the
                                // non-creator virtual-card text.
                                isCardsOrderVirtual ->
                                    string.wallet_onboarding_account_validated_step_description_vc
                                else ->
                                    string.wallet_onboarding_account_validated_step_description
                            },
                            imageId = drawable.illu_onboarding_validated,
                            actionButtonStringId = string.wallet_onboarding_account_validated_action,
                            actionButtonAction = finalizeOnboarding,
                        )
                    }
                    else -> { /* Nothing todo */ }
                }
            }
        }
    }
}
