/*
 * Resolves the primary-level brand icon colours, one per brand name, from the scheme when the
 * object is built.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class BrandIconPrimaryColors(scheme: SolberaColorScheme) : BrandColorScheme.BrandIconScheme.BrandIconLevel {
    /**
     * Each value is read once here: a scheme from dark() yields BrandIconPrimarySolbera.colorDark
     * and one from light() yields its colorLight. Neither changes afterwards.
     */
    override val solbera: Color = scheme.color(SemanticColor.BrandIconPrimarySolbera)
    override val accounts: Color = scheme.color(SemanticColor.BrandIconPrimaryAccounts)
    override val invoice: Color = scheme.color(SemanticColor.BrandIconPrimaryInvoice)
    override val transaction: Color = scheme.color(SemanticColor.BrandIconPrimaryTransaction)
    override val afaire: Color = scheme.color(SemanticColor.BrandIconPrimaryAfaire)
    override val registre: Color = scheme.color(SemanticColor.BrandIconPrimaryRegistre)
}
