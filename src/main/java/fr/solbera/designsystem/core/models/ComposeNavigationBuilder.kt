package fr.solbera.designsystem.core.models

import android.annotation.SuppressLint
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

/**
 * Class for the setting compose fragment parameters before navigate.
 *
 * @property isComposeNavigation if the navigation is made with compose.
 * @property image the image id to put on the top of fragment
 * @property solberaScaffoldType the color of the [fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold]
 * @property title the title of the [fr.solbera.designsystem.theme.override.scaffold.CustomSolberaScaffold]
 * @property solberaTopBarBackButtonType the type of back button
 * @property onBackClicked the function to call when the user clicks on the back button
 *
 */

@SuppressLint("ComposeMutableParameters")
class ComposeNavigationBuilder {

    /**
     * Plain field, not Compose state: reading it does not trigger recomposition. Any setter flips
     * it to true and nothing resets it.
     */
    var isComposeNavigation: Boolean = false
        private set

    /**
     * -1 is the default before setImage is called. Backed by Compose state, so composables reading
     * it recompose when a setter changes it.
     */
    var image by mutableIntStateOf(-1)
        private set

    var solberaScaffoldType by mutableStateOf<SolberaScaffoldType>(SolberaScaffoldType.AppColor)
        private set

    var title by mutableStateOf("")
        private set

    /**
     * Null until setSolberaTopBarBackButtonType is called.
     */
    var solberaTopBarBackButtonType by mutableStateOf<SolberaTopBarBackButtonType?>(null)
        private set

    var onBackClicked by mutableStateOf<() -> Unit>({})
        private set

    /**
     * Set the image id to navigate.
     * @param image the image id to navigate
     */
    fun setImage(image: Int): ComposeNavigationBuilder {
        // Every setter marks the builder as compose navigation, so calling any one of them is
        // enough. Each returns this so calls can be chained.
        this.isComposeNavigation = true
        this.image = image
        return this
    }

    /**
     * Set the color of the [fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold] to navigate.
     * @param solberaScaffoldType the color of the [fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold] to navigate
     */
    fun setSolberaScaffoldType(solberaScaffoldType: SolberaScaffoldType): ComposeNavigationBuilder {
        this.isComposeNavigation = true
        this.solberaScaffoldType = solberaScaffoldType
        return this
    }

    /**
     * Set the title of the [fr.solbera.designsystem.theme.override.scaffold.CustomSolberaScaffold] to navigate.
     * @param title the title of the [fr.solbera.designsystem.theme.override.scaffold.CustomSolberaScaffold] to navigate
     */
    fun setTitle(title: String): ComposeNavigationBuilder {
        this.isComposeNavigation = true
        this.title = title
        return this
    }

    /**
     * Set the type of back button.
     * @param solberaTopBarBackButtonType the type of back button
     */
    fun setSolberaTopBarBackButtonType(solberaTopBarBackButtonType: SolberaTopBarBackButtonType): ComposeNavigationBuilder {
        this.isComposeNavigation = true
        this.solberaTopBarBackButtonType = solberaTopBarBackButtonType
        return this
    }

    /**
     * Set the function to call when the user clicks on the back button.
     * @param onBackClicked the function to call when the user clicks on the back button
     */
    fun setOnBackClicked(onBackClicked: () -> Unit): ComposeNavigationBuilder {
        this.isComposeNavigation = true
        this.onBackClicked = onBackClicked
        return this
    }
}
