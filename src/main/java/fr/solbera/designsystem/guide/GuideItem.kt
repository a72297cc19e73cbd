package fr.solbera.designsystem.guide

/**
 * This enum class provides the different items to display in the design system
 * guide and their related properties.
 *
 * @property title the title of the item
 * @property description the description of the item
 */
enum class GuideItem(val title: String, val description: String) {
    /**
     * Declaration order is the display order, because the screen receives GuideItem.entries. It is
     * independent of the order in openDesignSystemGuideItemScreen.
     */
    COLOR_PRIMITIVE(title = "Color Primitives", description = "The basic colors of the design system."),
    SEMANTIC_COLOR(title = "Semantic Colors", description = "The colors used in the application."),
    TEXT_INPUT(title = "Input Text", description = "An input to enter text."),
    DATE_INPUT(title = "Input Date", description = "An input to enter date."),
    PICKER_INPUT(title = "Input Picker", description = "An input to open a picker."),
    CARD_NAVIGATION(title = "Card Navigation", description = "A card to navigate to another screen."),
    CHIP_INPUT(title = "Input Chip Compose", description = "An input that allows users to enter chips."),
    CHIP(title = "Chip Compose", description = "A chip that displays a simple information"),
    LIST_ITEM(title = "List Item and Headline Compose", description = "The components of a list"),
}
