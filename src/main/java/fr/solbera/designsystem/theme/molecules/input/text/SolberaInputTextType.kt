/*
 * Names the two kinds of text field, each paired with a default end icon. Password defaults to a
 * masking icon whose mask can be toggled, and Text defaults to no icon. Either default can be
 * overridden.
 */
package fr.solbera.designsystem.theme.molecules.input.text

public sealed class SolberaInputTextType {
    public abstract val endIconType: SolberaInputEndIconType

    public data class Password(
        override val endIconType: SolberaInputEndIconType = SolberaInputEndIconType.Password(),
    ) : SolberaInputTextType()

    public data class Text(
        override val endIconType: SolberaInputEndIconType = SolberaInputEndIconType.None,
    ) : SolberaInputTextType()
}
