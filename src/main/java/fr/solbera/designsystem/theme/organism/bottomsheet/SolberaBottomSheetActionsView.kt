/*
 * Wraps the Compose bottom sheet of actions in a classic Android View, so XML layouts and View
 * code can show it. Title and subtitle can come from XML attributes at construction, while items,
 * the dismiss callback and visibility are set from code. All of these are Compose state, so each
 * change recomposes Content. The sheet is drawn only while showBottomSheet is true, and dismissing
 * it clears that flag before calling onDismissRequest.
 */
package fr.solbera.designsystem.theme.organism.bottomsheet

import android.content.Context
import android.util.AttributeSet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import fr.solbera.designsystem.R
import fr.solbera.designsystem.core.extensions.consume

class SolberaBottomSheetActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    var items by mutableStateOf(listOf<SolberaBottomSheetItem.SolberaBottomSheetActionItem>())

    var title by mutableStateOf<String?>(null)

    var subtitle by mutableStateOf<String?>(null)

    var onDismissRequest by mutableStateOf<(() -> Unit)?>(null)

    var showBottomSheet by mutableStateOf(false)

    init {
        attrs?.consume(context, R.styleable.SolberaBottomSheetActionsView) { typedArray ->
            title = typedArray.getString(R.styleable.SolberaBottomSheetActionsView_tbsav_title)
            subtitle = typedArray.getString(R.styleable.SolberaBottomSheetActionsView_tbsav_subtitle)
        }
    }


    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        // Ties disposal of the composition to the destruction of the view tree's lifecycle owner.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        if (showBottomSheet) {
            SolberaBottomSheetActions(
                actionItems = items,
                title = title,
                subtitle = subtitle
            ) {
                // Cleared first, so the sheet leaves the composition even when no dismiss callback
                // is set.
                showBottomSheet = false
                onDismissRequest?.invoke()
            }
        }
    }
}
