/*
 * Resolves the secondary-level brand background colours, one per brand name. It asks the scheme
 * once, during construction, for the light or dark value of each matching SemanticColor entry.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class BrandBackgroundSecondaryColors(scheme: SolberaColorScheme) : BrandColorScheme.BrandBackgroundScheme.BrandBackgroundSecondary {
    /**
     * This level has no gradient entries, only the six flat colours, one for each brand name.
     */
    override val solbera: Color = scheme.color(SemanticColor.BrandBackgroundSecondarySolbera)
    override val accounts: Color = scheme.color(SemanticColor.BrandBackgroundSecondaryAccounts)
    override val invoice: Color = scheme.color(SemanticColor.BrandBackgroundSecondaryInvoice)
    override val transaction: Color = scheme.color(SemanticColor.BrandBackgroundSecondaryTransaction)
    override val afaire: Color = scheme.color(SemanticColor.BrandBackgroundSecondaryAfaire)
    override val registre: Color = scheme.color(SemanticColor.BrandBackgroundSecondaryRegistre)
}
