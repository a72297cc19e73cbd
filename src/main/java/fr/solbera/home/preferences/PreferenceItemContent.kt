/*
 * Renders one draggable preference row at a given index of a reorderable lazy list. The item is
 * looked up in the captured list and wrapped in a ReorderableItem tied to the shared reorder
 * state. It is drawn as an always-enabled row whose handle modifier starts drags, while clicks go
 * to the toggle callback.
 */
package fr.solbera.home.preferences

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.solbera.data.home.models.HomePreference
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

class PreferenceItemContent(
    private val items: List<HomePreference>,
    private val reorderableState: ReorderableLazyListState,
    private val onToggleHomePreferenceClicked: (HomePreference) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // ReorderableItem is called with the lazy item scope as its receiver, so the scope is
        // brought in here.
        with(receiver = scope) {
            val item = items[index]

            // Reorderable item keyed by the preference id, dragged through its handle modifier
            ReorderableItem(reorderableState, item.id) { _ ->
                HomePreferenceItemRow(
                    homePreference = item,
                    isEnabled = true,
                    modifier = Modifier.draggableHandle(),
                    onClick = onToggleHomePreferenceClicked,
                )
            }
        }
    }
}
