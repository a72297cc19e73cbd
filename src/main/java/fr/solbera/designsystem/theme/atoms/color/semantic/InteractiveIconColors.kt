/*
 * Groups the three levels of interactive icon colours, each built eagerly from the same scheme
 * when this object is constructed.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

class InteractiveIconColors(scheme: SolberaColorScheme): InteractiveColorScheme.Icon {
    override val primary: InteractiveColorScheme.Icon.Primary = InteractiveIconPrimaryColors(scheme)
    override val secondary: InteractiveColorScheme.Icon.Secondary = InteractiveIconSecondaryColors(scheme)
    override val tertiary: InteractiveColorScheme.Icon.Tertiary = InteractiveIconTertiaryColors(scheme)
}
