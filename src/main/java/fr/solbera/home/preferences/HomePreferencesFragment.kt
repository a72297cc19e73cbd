/*
 * Shows a modal Compose screen for editing the Home preferences and sends the edited list back to
 * the caller. newInstance stores the list and a HomePreferencesType in the arguments, and two
 * getters read them back from the bundle on every access. buildComposeNavigation uses the type to
 * set the screen title and the top bar. onCreateView hosts HomePreferencesScreen in a ComposeView.
 * On save, the screen's list is posted as a fragment result under REQUEST_KEY_HOME_PREFERENCES,
 * keyed by ARG_HOME_PREFERENCES, and then the modal is dismissed.
 */
package fr.solbera.home.preferences

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.utils.withArguments
import fr.solbera.data.home.models.HomePreference
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.home.getHomeRouter
import java.io.Serializable

/**
 * Modal fragment that lets the user edit the Home preferences.
 */
internal class HomePreferencesFragment : BaseModalFragment() {

    companion object {
        const val REQUEST_KEY_HOME_PREFERENCES = "request_key_home_preferences"
        /**
         * Serves as both the argument key for the input list and the key of the list in the result
         * bundle.
         */
        const val ARG_HOME_PREFERENCES = "arg_home_preferences"
        private const val ARG_HOME_PREFERENCES_TYPE = "arg_home_preferences_type"

        /**
         * Build the fragment through this method, because both getters below throw when their
         * argument is missing.
         */
        fun newInstance(
            homePreferences: List<HomePreference>,
            homePreferencesType: HomePreferencesType,
        ): HomePreferencesFragment = HomePreferencesFragment().withArguments(
            ARG_HOME_PREFERENCES to homePreferences,
            ARG_HOME_PREFERENCES_TYPE to homePreferencesType,
        )
    }

    /**
     * Reads the bundle again on every access instead of caching it, and throws if there are no
     * arguments or the value is null.
     */
    private val homePreferences: List<HomePreference>
        get() {
            val arguments = requireArguments()
            // From API 33 the typed getSerializable is used, and older versions fall back to the
            // deprecated untyped call.
            val serializable: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                @Suppress("UNCHECKED_CAST")
                arguments.getSerializable(ARG_HOME_PREFERENCES, Any::class.java as Class<Serializable>)
            } else {
                @Suppress("DEPRECATION")
                arguments.getSerializable(ARG_HOME_PREFERENCES)
            }
            // The cast checks only that the value is a List, so a wrong element type fails later,
            // when an element is used.
            @Suppress("UNCHECKED_CAST")
            return serializable!! as List<HomePreference>
        }

    private val homePreferencesType: HomePreferencesType
        get() {
            val arguments = requireArguments()
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(ARG_HOME_PREFERENCES_TYPE, HomePreferencesType::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable<Parcelable>(ARG_HOME_PREFERENCES_TYPE) as? HomePreferencesType
            }
            return parcelable!!
        }

    /**
     * The back action goes through the activity's back dispatcher, so any registered back
     * callbacks handle it.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(getString(homePreferencesType.titleResId))
            .setOnBackClicked { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view from the base class is ignored, and only the ComposeView below is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view's lifecycle owner, so it goes away when
            // the fragment's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SolberaTheme {
                    SetStatusBarColor(
                        composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        requireActivity(),
                    )
                    HomePreferencesScreen(
                        composeNavigationBuilder = composeNavigationBuilder,
                        homePreferences = homePreferences,
                        homePreferencesType = homePreferencesType,
                        onSaveClicked = {
                            setFragmentResult(REQUEST_KEY_HOME_PREFERENCES, bundleOf(ARG_HOME_PREFERENCES to it))
                            dismissModal()
                        },
                        onOpenBankConnectionsClicked = { getHomeRouter().routeToBankConnectionsScreen() },
                    )
                }
            }
        }
    }
}
