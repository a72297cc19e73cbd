/*
 * Holds every semantic colour group of the theme, resolved for one mode chosen at construction.
 * The internal color method picks each SemanticColor entry's dark or light value from useDark.
 * Every group, whether an anonymous object here or one of the separate classes, calls it once per
 * member while the scheme is being built. Switching mode therefore means building a new scheme:
 * light(), dark() and fromIsDark do so directly, and rememberSolberaColorScheme keeps one scheme
 * per composition until the dark flag changes.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

/**
 * Holds either the light or the dark resolved colors for each semantic token.
 */
@Stable
class SolberaColorScheme(private val useDark: Boolean) {
    /**
     * This is the only place where light or dark is decided. useDark is a constructor property, so
     * it is set before the group initializers below run and call this method. For example,
     * SemanticColor.TextPrimary gives its colorDark when the scheme is built with true and its
     * colorLight when built with false.
     */
    internal fun color(semantic: SemanticColor): Color =
        if (useDark) semantic.colorDark else semantic.colorLight

    /**
     * Each member is computed once when the scheme is built and then returned as stored, so
     * reading text.primary never calls color again.
     */
    val text: TextColorScheme = object : TextColorScheme {
        override val primary: Color = color(SemanticColor.TextPrimary)
        override val primaryInverted: Color = color(SemanticColor.TextPrimaryInverted)
        override val secondary: Color = color(SemanticColor.TextSecondary)
        override val active: Color = color(SemanticColor.TextActive)
        override val disabled: Color = color(SemanticColor.TextDisabled)
        override val error: Color = color(SemanticColor.TextError)
        override val errorInverted: Color = color(SemanticColor.TextErrorInverted)
        override val highlight: Color = color(SemanticColor.TextHighlight)
        override val highlightInverted: Color = color(SemanticColor.TextHighlightInverted)
        override val info: Color = color(SemanticColor.TextInfo)
        override val infoInverted: Color = color(SemanticColor.TextInfoInverted)
        override val intelligence: Color = color(SemanticColor.TextIntelligence)
        override val intelligenceInverted: Color = color(SemanticColor.TextIntelligenceInverted)
        override val link: Color = color(SemanticColor.TextLink)
        override val success: Color = color(SemanticColor.TextSuccess)
        override val successInverted: Color = color(SemanticColor.TextSuccessInverted)
        override val tertiary: Color = color(SemanticColor.TextTertiary)
        override val warning: Color = color(SemanticColor.TextWarning)
        override val warningInverted: Color = color(SemanticColor.TextWarningInverted)
    }

    /**
     * Icon colours follow the same pattern as text and have an inverted partner for several
     * states. They come from icon-specific entries, not the text ones.
     */
    val icons: IconColorScheme = object : IconColorScheme {
        override val primary: Color = color(SemanticColor.IconPrimary)
        override val primaryInverted: Color = color(SemanticColor.IconPrimaryInverted)
        override val secondary: Color = color(SemanticColor.IconSecondary)
        override val active: Color = color(SemanticColor.IconActive)
        override val disabled: Color = color(SemanticColor.IconDisabled)
        override val error: Color = color(SemanticColor.IconError)
        override val errorInverted: Color = color(SemanticColor.IconErrorInverted)
        override val highlight: Color = color(SemanticColor.IconHighlight)
        override val highlightInverted: Color = color(SemanticColor.IconHighlightInverted)
        override val info: Color = color(SemanticColor.IconInfo)
        override val infoInverted: Color = color(SemanticColor.IconInfoInverted)
        override val intelligence: Color = color(SemanticColor.IconIntelligence)
        override val intelligenceInverted: Color = color(SemanticColor.IconIntelligenceInverted)
        override val link: Color = color(SemanticColor.IconLink)
        override val success: Color = color(SemanticColor.IconSuccess)
        override val successInverted: Color = color(SemanticColor.IconSuccessInverted)
        override val warning: Color = color(SemanticColor.IconWarning)
        override val warningInverted: Color = color(SemanticColor.IconWarningInverted)
    }

    /**
     * This is the largest group. Besides flat colours, it holds surface and hover pairs and
     * numbered entries such as defaultRadial0 to defaultRadial100. Each of these is a separate
     * lookup, and no value is blended or interpolated here.
     */
    val background: BackgroundColorScheme = object : BackgroundColorScheme {
        override val incitation: Color = color(SemanticColor.BackgroundIncitation)
        override val primaryActive: Color = color(SemanticColor.BackgroundPrimaryActive)
        override val secondaryActive: Color = color(SemanticColor.BackgroundSecondaryActive)
        override val tertiaryActive: Color = color(SemanticColor.BackgroundTertiaryActive)
        override val defaultRadial0: Color = color(SemanticColor.BackgroundDefaultRadial0)
        override val defaultRadial25: Color = color(SemanticColor.BackgroundDefaultRadial25)
        override val defaultRadial50: Color = color(SemanticColor.BackgroundDefaultRadial50)
        override val defaultRadial75: Color = color(SemanticColor.BackgroundDefaultRadial75)
        override val defaultRadial100: Color = color(SemanticColor.BackgroundDefaultRadial100)
        override val disabled: Color = color(SemanticColor.BackgroundDisabled)
        override val error: Color = color(SemanticColor.BackgroundError)
        override val errorInverted: Color = color(SemanticColor.BackgroundErrorInverted)
        override val highlight: Color = color(SemanticColor.BackgroundHighlight)
        override val highlightInverted: Color = color(SemanticColor.BackgroundHighlightInverted)
        override val info: Color = color(SemanticColor.BackgroundInfo)
        override val infoInverted: Color = color(SemanticColor.BackgroundInfoInverted)
        override val intelligence: Color = color(SemanticColor.BackgroundIntelligence)
        override val intelligenceGradient0: Color = color(SemanticColor.BackgroundIntelligenceGradient0)
        override val intelligenceGradient50: Color = color(SemanticColor.BackgroundIntelligenceGradient50)
        override val intelligenceGradient100: Color = color(SemanticColor.BackgroundIntelligenceGradient100)
        override val intelligenceInverted: Color = color(SemanticColor.BackgroundIntelligenceInverted)
        override val lock: Color = color(SemanticColor.BackgroundLock)
        override val primarySurface: Color = color(SemanticColor.BackgroundPrimarySurface)
        override val primarySurfaceHover: Color = color(SemanticColor.BackgroundPrimarySurfaceHover)
        override val secondarySurface: Color = color(SemanticColor.BackgroundSecondarySurface)
        override val secondarySurfaceHover: Color = color(SemanticColor.BackgroundSecondarySurfaceHover)
        override val success: Color = color(SemanticColor.BackgroundSuccess)
        override val successInverted: Color = color(SemanticColor.BackgroundSuccessInverted)
        override val tertiarySurface: Color = color(SemanticColor.BackgroundTertiarySurface)
        override val tertiarySurfaceHover: Color = color(SemanticColor.BackgroundTertiarySurfaceHover)
        override val variant: Color = color(SemanticColor.BackgroundVariant)
        override val warning: Color = color(SemanticColor.BackgroundWarning)
        override val warningInverted: Color = color(SemanticColor.BackgroundWarningInverted)
    }

    /**
     * Border colours include three intelligence gradient entries of their own, separate from the
     * background ones, so the two sets can hold different values.
     */
    val border: BorderColorScheme = object : BorderColorScheme {
        override val active: Color = color(SemanticColor.BorderActive)
        override val default: Color = color(SemanticColor.BorderDefault)
        override val error: Color = color(SemanticColor.BorderError)
        override val intelligenceGradient0: Color = color(SemanticColor.BorderIntelligenceGradient0)
        override val intelligenceGradient50: Color = color(SemanticColor.BorderIntelligenceGradient50)
        override val intelligenceGradient100: Color = color(SemanticColor.BorderIntelligenceGradient100)
        override val light: Color = color(SemanticColor.BorderLight)
        override val medium: Color = color(SemanticColor.BorderMedium)
        override val primaryDivider: Color = color(SemanticColor.BorderPrimaryDivider)
        override val secondaryDivider: Color = color(SemanticColor.BorderSecondaryDivider)
        override val strong: Color = color(SemanticColor.BorderStrong)
    }

    /**
     * The numbers in the primary names belong to the entry names only; nothing here computes
     * anything from them.
     */
    val shadow: ShadowColorScheme = object : ShadowColorScheme {
        override val primary30: Color = color(SemanticColor.ShadowPrimary30)
        override val primary20: Color = color(SemanticColor.ShadowPrimary20)
        override val primary12: Color = color(SemanticColor.ShadowPrimary12)
        override val primary10: Color = color(SemanticColor.ShadowPrimary10)
        override val secondary: Color = color(SemanticColor.ShadowSecondary)
        override val intelligence: Color = color(SemanticColor.ShadowIntelligence)
    }

    /**
     * This group has a single member but follows the same pattern: it is resolved once through
     * color.
     */
    val blur: BlurColorScheme = object : BlurColorScheme {
        override val primary: Color = color(SemanticColor.BlurPrimary)
    }

    /**
     * Property initializers run in declaration order, so avatar, brand and interactive are built
     * after the groups above. The classes they create don't read those earlier groups, so that
     * order doesn't matter to them.
     */
    val avatar: AvatarColorScheme = object : AvatarColorScheme {
        // this@SolberaColorScheme is required because inside the object expression a plain this is
        // the anonymous object, which has no color method. The scheme is handed over half built,
        // which works only because the nested classes call nothing but color.
        override val primary: AvatarColorScheme.AvatarColorPrimaryScheme = AvatarPrimaryColors(this@SolberaColorScheme)
        override val secondary: AvatarColorScheme.AvatarColorSecondaryScheme = AvatarSecondaryColors(this@SolberaColorScheme)
    }

    /**
     * Builds the brand background and icon trees. Each tree in turn builds its three level
     * objects, and all of them share this scheme.
     */
    val brand: BrandColorScheme = object : BrandColorScheme {
        override val background: BrandColorScheme.BrandBackgroundScheme = BrandBackgroundColors(this@SolberaColorScheme)
        override val icon: BrandColorScheme.BrandIconScheme = BrandIconColors(this@SolberaColorScheme)
    }

    /**
     * Splits interactive colours by use into text, background and icon trees, each with three
     * levels built eagerly during this scheme's construction.
     */
    val interactive: InteractiveColorScheme = object : InteractiveColorScheme {
        override val text: InteractiveColorScheme.Text = InteractiveTextColors(this@SolberaColorScheme)
        override val background: InteractiveColorScheme.Background = InteractiveBackgroundColors(this@SolberaColorScheme)
        override val icon: InteractiveColorScheme.Icon = InteractiveIconColors(this@SolberaColorScheme)
    }

    /**
     * Factories for the two modes. Each call constructs a new instance with all groups resolved
     * again, so repeated calls don't share objects.
     */
    companion object {
        fun light(): SolberaColorScheme = SolberaColorScheme(false)
        fun dark(): SolberaColorScheme = SolberaColorScheme(true)
        /**
         * Maps the flag straight to a mode: true gives dark() and false gives light().
         */
        fun fromIsDark(isDark: Boolean): SolberaColorScheme =
            if (isDark) dark() else light()
    }
}

/**
 * Composable entry point that returns the scheme for the current dark flag without rebuilding it
 * on every recomposition. Toggling from false to true builds a new dark scheme, and toggling back
 * builds a fresh light one, because remember keeps only the value for the latest key.
 */
@Composable
fun rememberSolberaColorScheme(
    isDarkSystemInUse: Boolean,
): SolberaColorScheme {
    // Built on first composition and reused on every recomposition until the dark flag changes.
    val scheme = remember(isDarkSystemInUse) {
        // Delegates to the plain builder, so composable and non-composable callers get schemes
        // built the same way.
        buildSolberaColorV2Scheme(
            isDarkSystemInUse = isDarkSystemInUse,
        )
    }
    return scheme
}

/**
 * Plain, non-composable form of the same choice that can be called where no composition exists.
 * Each call returns a new instance, and nothing is cached.
 */
fun buildSolberaColorV2Scheme(
    isDarkSystemInUse: Boolean,
): SolberaColorScheme = with(SolberaColorScheme) {
    // with(SolberaColorScheme) makes the companion the receiver, so fromIsDark is its member.
    fromIsDark(isDark = isDarkSystemInUse)
}
