/*
 * Resolves the secondary-level brand icon colours from the scheme into six fixed values when the
 * object is built.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class BrandIconSecondaryColors(scheme: SolberaColorScheme) : BrandColorScheme.BrandIconScheme.BrandIconLevel {
    /**
     * This level has the same shape as the primary and tertiary levels because all three implement
     * BrandIconLevel. Only the SemanticColor entries differ, so choosing a level only changes
     * which entries were read.
     */
    override val solbera: Color = scheme.color(SemanticColor.BrandIconSecondarySolbera)
    override val accounts: Color = scheme.color(SemanticColor.BrandIconSecondaryAccounts)
    override val invoice: Color = scheme.color(SemanticColor.BrandIconSecondaryInvoice)
    override val transaction: Color = scheme.color(SemanticColor.BrandIconSecondaryTransaction)
    override val afaire: Color = scheme.color(SemanticColor.BrandIconSecondaryAfaire)
    override val registre: Color = scheme.color(SemanticColor.BrandIconSecondaryRegistre)
}
