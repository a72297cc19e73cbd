/*
 * Holds the editable settings of the card navigation guide as Compose snapshot state, so a
 * composable that reads a property recomposes when that property changes. Each delegated var is
 * backed by its own state object, and the two counts use int state so their values are not boxed.
 */
package fr.solbera.designsystem.guide.card.navigation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class DesignSystemCardNavigationScreenState {
    ////////////////
    // CONTROLS
    ////////////////
    var enabled by mutableStateOf(true)
    var locked by mutableStateOf(false)
    /**
     * Being nullable, it has a third value, null, as well as true and false, and null is where it
     * starts.
     */
    var success by mutableStateOf<Boolean?>(null)
    var leftIconRes by mutableStateOf<Int?>(null)
    var leftIlluRes by mutableStateOf<Int?>(null)
    var notificationIconVisible by mutableStateOf(false)
    var title by mutableStateOf("Title")
    var titleSkeletonVisible by mutableStateOf(false)
    var navigationIconVisible by mutableStateOf(true)
    var content by mutableStateOf("Content")
    var contentSkeletonVisible by mutableStateOf(false)
    var contentSingleLine by mutableStateOf(false)
    /**
     * The two counts start at 0 and 3, and nothing here limits the values that can be set.
     */
    var allItems by mutableIntStateOf(0)
    var maxShownItems by mutableIntStateOf(3)
    var notShownItemsSubtitleSingular by mutableStateOf("")
    var notShownItemsSubtitlePlural by mutableStateOf("")
    var itemsSubtitleClickable by mutableStateOf("")
    var itemsSkeletonVisible by mutableStateOf(false)
    var solberaButtonText by mutableStateOf("")
    var solberaButtonSkeletonVisible by mutableStateOf(false)
}
