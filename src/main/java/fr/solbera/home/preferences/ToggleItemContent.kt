/*
 * Renders one toggleable preference row at a given index, taking the item from the captured list.
 * Whether the row is enabled depends on the limit for the type and on the size of the toggled list
 * held in the Ref. Clicks go straight to the toggle callback.
 */
package fr.solbera.home.preferences

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import fr.solbera.data.home.models.HomePreference
import kotlin.jvm.internal.Ref

class ToggleItemContent(
    private val items: List<HomePreference>,
    private val homePreferencesType: HomePreferencesType,
    private val homePreferencesToggled: Ref.ObjectRef<SnapshotStateList<HomePreference>>,
    private val onToggleHomePreferenceClicked: (HomePreference) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]

        // Toggling is disabled once the limit of shown preferences is reached
        val buttonEnabled = homePreferencesType.homePreferencesToggledLimit?.let { limit ->
            homePreferencesToggled.element.size < limit
        } ?: true

        HomePreferenceItemRow(
            homePreference = item,
            isEnabled = buttonEnabled,
            onClick = onToggleHomePreferenceClicked,
        )
    }
}
