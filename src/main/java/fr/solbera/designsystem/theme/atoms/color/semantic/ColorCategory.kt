package fr.solbera.designsystem.theme.atoms.color.semantic

/**
 * Categories for organizing semantic colors
 */
enum class ColorCategory {
    /**
     * There is one entry per semantic scheme interface; ordinals shift if entries are reordered.
     */
    TEXT,
    ICON,
    BACKGROUND,
    BORDER,
    SHADOW,
    BLUR,
    AVATAR,
    INTERACTIVE,
    BRAND,
}
