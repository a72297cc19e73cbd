/*
 * Resolves the tertiary-level brand background colours for the same six brand names as the
 * secondary level. Each is looked up once through the scheme, so the set stays tied to a single
 * mode.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class BrandBackgroundTertiaryColors(scheme: SolberaColorScheme) : BrandColorScheme.BrandBackgroundScheme.BrandBackgroundTertiary {
    /**
     * Property names must match the BrandBackgroundTertiary members, while the SemanticColor entry
     * passed to color decides the actual value.
     */
    override val solbera: Color = scheme.color(SemanticColor.BrandBackgroundTertiarySolbera)
    override val accounts: Color = scheme.color(SemanticColor.BrandBackgroundTertiaryAccounts)
    override val invoice: Color = scheme.color(SemanticColor.BrandBackgroundTertiaryInvoice)
    override val transaction: Color = scheme.color(SemanticColor.BrandBackgroundTertiaryTransaction)
    override val afaire: Color = scheme.color(SemanticColor.BrandBackgroundTertiaryAfaire)
    override val registre: Color = scheme.color(SemanticColor.BrandBackgroundTertiaryRegistre)
}
