/*
 * Groups the three levels of interactive background colours; each level is built eagerly from the
 * same scheme when this object is constructed.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

class InteractiveBackgroundColors(scheme: SolberaColorScheme): InteractiveColorScheme.Background {
    override val primary: InteractiveColorScheme.Background.Primary = InteractiveBackgroundPrimaryColors(scheme)
    override val secondary: InteractiveColorScheme.Background.Secondary = InteractiveBackgroundSecondaryColors(scheme)
    override val tertiary: InteractiveColorScheme.Background.Tertiary = InteractiveBackgroundTertiaryColors(scheme)
}
