/*
 * Bundles every color family into one immutable value with a field per family, so callers reach
 * any palette color through a single object.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable

/**
 * Immutable promises Compose that fields never change after construction, so composables taking an
 * equal palette instance, compared field by field, can skip recomposition.
 */
@Immutable
public data class SolberaColorsPalette(
    public val app: SolberaAppColors,
    public val accounts: SolberaAccountsColors,
    public val invoice: SolberaInvoiceColors,
    public val grey: SolberaGreyColors,
    public val blue: SolberaBlueColors,
    public val thirdParty: SolberaThirdPartyColors,
    public val checkbox: SolberaCheckBoxColors,
    public val error: SolberaErrorColors,
    public val action: SolberaActionColors,
    public val white: SolberaWhiteColors,
    public val black: SolberaBlackColors,
    public val sunny: SolberaSunnyColors,
    public val orange: SolberaOrangeColors,
    public val yellow: SolberaYellowColors,
    public val purple: SolberaPurpleColors,
    public val green: SolberaGreenColors,
    public val brown: SolberaBrownColors,
    public val red: SolberaRedColors,
    public val other: SolberaOtherColors,
    public val colorInformation: ColorInformation,
)
