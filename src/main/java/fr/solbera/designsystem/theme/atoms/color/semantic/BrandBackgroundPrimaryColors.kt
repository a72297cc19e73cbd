/*
 * Resolves the primary-level brand background colours for solbera, accounts, invoice, transaction,
 * afaire and registre from the scheme at construction. Unlike the secondary and tertiary levels,
 * it also holds the Gradient0 and Gradient100 pairs for accounts and invoice.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class BrandBackgroundPrimaryColors(scheme: SolberaColorScheme) : BrandColorScheme.BrandBackgroundScheme.BrandBackgroundPrimary {
    override val solbera: Color = scheme.color(SemanticColor.BrandBackgroundPrimarySolbera)
    override val accounts: Color = scheme.color(SemanticColor.BrandBackgroundPrimaryAccounts)
    /**
     * Both gradient entries come from the same scheme as the flat colours, so they always follow
     * its light or dark choice and can't mix modes within one instance.
     */
    override val accountsGradient0: Color = scheme.color(SemanticColor.BrandBackgroundPrimaryAccountsGradient0)
    override val accountsGradient100: Color = scheme.color(SemanticColor.BrandBackgroundPrimaryAccountsGradient100)
    override val invoice: Color = scheme.color(SemanticColor.BrandBackgroundPrimaryInvoice)
    override val invoiceGradient0: Color = scheme.color(SemanticColor.BrandBackgroundPrimaryInvoiceGradient0)
    override val invoiceGradient100: Color = scheme.color(SemanticColor.BrandBackgroundPrimaryInvoiceGradient100)
    override val transaction: Color = scheme.color(SemanticColor.BrandBackgroundPrimaryTransaction)
    override val afaire: Color = scheme.color(SemanticColor.BrandBackgroundPrimaryAfaire)
    override val registre: Color = scheme.color(SemanticColor.BrandBackgroundPrimaryRegistre)
}
