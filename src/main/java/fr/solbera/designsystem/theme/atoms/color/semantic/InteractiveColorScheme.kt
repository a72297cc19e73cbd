/*
 * Declares interactive colors by component: text, icon and background. Each component splits into
 * primary, secondary and tertiary levels with accent, neutral and error variants. Callers walk the
 * tree, for example background.secondary.errorHover. Level interfaces are distinct types even
 * where their members match, so each is implemented separately.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color

/**
 * Interface for semantic interactive colors (component-based hierarchy organization)
 */
interface InteractiveColorScheme {
    /**
     * Text levels each hold only the three resting variants, with no hover or inverted forms.
     */
    interface Text {
        interface Primary {
            val accent: Color
            val neutral: Color
            val error: Color
        }

        interface Secondary {
            val accent: Color
            val neutral: Color
            val error: Color
        }

        interface Tertiary {
            val accent: Color
            val neutral: Color
            val error: Color
        }

        val primary: Primary
        val secondary: Secondary
        val tertiary: Tertiary
    }

    /**
     * Icon levels add an inverted form of each variant, giving six colors per level against three
     * for text.
     */
    interface Icon {
        interface Primary {
            val accent: Color
            val accentInverted: Color
            val neutral: Color
            val neutralInverted: Color
            val error: Color
            val errorInverted: Color
        }

        interface Secondary {
            val accent: Color
            val accentInverted: Color
            val neutral: Color
            val neutralInverted: Color
            val error: Color
            val errorInverted: Color
        }

        interface Tertiary {
            val accent: Color
            val accentInverted: Color
            val neutral: Color
            val neutralInverted: Color
            val error: Color
            val errorInverted: Color
        }

        val primary: Primary
        val secondary: Secondary
        val tertiary: Tertiary
    }

    /**
     * Primary and secondary background levels pair each variant with a hover color, giving six
     * members.
     */
    interface Background {
        interface Primary {
            val accent: Color
            val accentHover: Color
            val neutral: Color
            val neutralHover: Color
            val error: Color
            val errorHover: Color
        }

        interface Secondary {
            val accent: Color
            val accentHover: Color
            val neutral: Color
            val neutralHover: Color
            val error: Color
            val errorHover: Color
        }

        /**
         * The tertiary background level declares only the three hover colors, with no resting
         * accent, neutral or error.
         */
        interface Tertiary {
            val accentHover: Color
            val neutralHover: Color
            val errorHover: Color
        }

        val primary: Primary
        val secondary: Secondary
        val tertiary: Tertiary
    }

    /**
     * These three properties are the entry points into the tree; an implementation must return an
     * object for each nested interface.
     */
    val text: Text
    val icon: Icon
    val background: Background
}
