/*
 * Lists the two virtual card kinds, each tied to an illustration, a title string and a description
 * string resource, so picking a type fixes all three display resources together.
 */
package fr.solbera.wallet.manage.card.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.solbera.wallet.R

enum class VirtualCardType(
    @DrawableRes val imageRes: Int,
    @StringRes val title: Int,
    @StringRes val description: Int,
) {
    CLASSIC(
        imageRes = R.drawable.illu_virtual_card_classic,
        title = R.string.virtual_card_type_classic_title,
        description = R.string.virtual_card_type_classic_description,
    ),

    EPHEMERAL(
        imageRes = R.drawable.illu_virtual_card_type_ephemeral,
        title = R.string.virtual_card_type_ephemeral_title,
        description = R.string.virtual_card_type_ephemeral_description,
    ),
}
