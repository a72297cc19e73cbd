/*
 * Resolves the tertiary-level brand icon colours once from the scheme into six fixed values.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class BrandIconTertiaryColors(scheme: SolberaColorScheme) : BrandColorScheme.BrandIconScheme.BrandIconLevel {
    /**
     * Every entry read here is a BrandIconTertiary one. Any SemanticColor value would type-check
     * in these calls, so the level mapping holds only as long as each entry name matches.
     */
    override val solbera: Color = scheme.color(SemanticColor.BrandIconTertiarySolbera)
    override val accounts: Color = scheme.color(SemanticColor.BrandIconTertiaryAccounts)
    override val invoice: Color = scheme.color(SemanticColor.BrandIconTertiaryInvoice)
    override val transaction: Color = scheme.color(SemanticColor.BrandIconTertiaryTransaction)
    override val afaire: Color = scheme.color(SemanticColor.BrandIconTertiaryAfaire)
    override val registre: Color = scheme.color(SemanticColor.BrandIconTertiaryRegistre)
}
