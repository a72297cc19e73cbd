/*
 * Groups the three levels of interactive text colours, each built eagerly from the same scheme
 * when this object is constructed.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

class InteractiveTextColors(scheme: SolberaColorScheme): InteractiveColorScheme.Text {
    override val primary: InteractiveColorScheme.Text.Primary = InteractiveTextPrimaryColors(scheme)
    override val secondary: InteractiveColorScheme.Text.Secondary = InteractiveTextSecondaryColors(scheme)
    override val tertiary: InteractiveColorScheme.Text.Tertiary = InteractiveTextTertiaryColors(scheme)
}
