/*
 * Declares the brand color contract as two trees, background and icon. Each tree has primary,
 * secondary and tertiary levels plus one inverted color. Each level holds one color per brand
 * name, so callers read, for example, background.primary.invoice or icon.tertiary.afaire.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color

/**
 * Interface for semantic brand colors
 */
interface BrandColorScheme {

    // Brand Background
    val background: BrandBackgroundScheme
    interface BrandBackgroundScheme {
        val primary: BrandBackgroundPrimary
        val secondary: BrandBackgroundSecondary
        val tertiary: BrandBackgroundTertiary
        val inverted: Color

        /**
         * Only the primary background level adds gradient stops 0 and 100, and only for accounts
         * and invoice, so gradient fills must read from this level.
         */
        interface BrandBackgroundPrimary {
            val solbera: Color
            val registre: Color
            val accounts: Color
            val invoice: Color
            val afaire: Color
            val transaction: Color
            val accountsGradient0: Color
            val accountsGradient100: Color
            val invoiceGradient0: Color
            val invoiceGradient100: Color
        }

        /**
         * Secondary and tertiary background levels repeat the six brand names without gradients,
         * yet they are separate interfaces, so each is implemented on its own.
         */
        interface BrandBackgroundSecondary {
            val solbera: Color
            val registre: Color
            val accounts: Color
            val invoice: Color
            val afaire: Color
            val transaction: Color
        }

        interface BrandBackgroundTertiary {
            val solbera: Color
            val registre: Color
            val accounts: Color
            val invoice: Color
            val afaire: Color
            val transaction: Color
        }
    }

    // Brand Icon
    val icon: BrandIconScheme
    interface BrandIconScheme {

        /**
         * Unlike background, all three icon levels share BrandIconLevel, so one implementation
         * type can serve every level.
         */
        val primary: BrandIconLevel
        val secondary: BrandIconLevel
        val tertiary: BrandIconLevel

        /**
         * A single inverted color for the whole icon tree, not one per brand.
         */
        val inverted: Color

        /*
         * The different brand names available in the application
         */
        interface BrandIconLevel {
            val solbera: Color
            val registre: Color
            val accounts: Color
            val invoice: Color
            val afaire: Color
            val transaction: Color
        }
    }
}
