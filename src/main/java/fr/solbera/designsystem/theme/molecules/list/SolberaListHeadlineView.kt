/*
 * Lets View-based layouts show the list headline. Content reads the title from a Compose state,
 * and init writes to that state, so each init call recomposes the headline with the new text.
 */
package fr.solbera.designsystem.theme.molecules.list

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

/**
 * Wraps SolberaListHeadline for View-based layouts. Until init is called it shows an empty title.
 */
class SolberaListHeadlineView constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {

    /**
     * Content reads this during composition, so a write from init schedules recomposition.
     */
    private val title: MutableState<String> = mutableStateOf("")

    @Composable
    override fun Content() {
        SolberaListHeadline(
            title = title.value,
        )
    }

    fun init(
        title: String
    ) {
        this.title.value = title
    }
}
