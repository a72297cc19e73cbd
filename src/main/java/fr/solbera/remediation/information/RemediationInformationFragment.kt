/*
 * Shows a Compose modal whose content and button action depend on a RemediationInformationType
 * stored in the fragment arguments. The type is read back from the arguments bundle each time it
 * is needed: once to build the screen and again when the primary button is pressed. For INTRO the
 * button closes this modal and opens RemediationDetailsFragment. For any other type it finishes
 * the host activity with RESULT_OK.
 */
package fr.solbera.remediation.information

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.utils.withArguments
import fr.solbera.data.remediation.models.RemediationInformationType
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.remediation.details.RemediationDetailsFragment

class RemediationInformationFragment : BaseModalFragment() {
    override fun onBackPressed(): Boolean {
        return false
    }

    @Composable
    private fun BindRemediationInformationScreen(type: RemediationInformationType) {
        RemediationInformationScreen(
            remediationInformationView = RemediationInformationView.getRemediationInformationView(type),
            onPrimaryButtonClicked = { handleNavigationEvent() }
        )
    }

    /**
     * This is recomputed from requireArguments on every access, so it throws if the fragment has
     * no arguments. The !! throws when the key is missing or holds a value of another type.
     */
    private val remediationInformationType: RemediationInformationType
        get() {
            val bundle = requireArguments()
            // API 33 and above use the typed getSerializable overload. Older versions use the
            // deprecated untyped call with a safe cast, so a value of the wrong type becomes null.
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_REMEDIATION_INFORMATION_TYPE, RemediationInformationType::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(ARG_REMEDIATION_INFORMATION_TYPE) as? RemediationInformationType
            }
            return type!!
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // merely when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SolberaTheme {
                    SetStatusBarColor(SolberaTheme.colors.white.white, requireActivity())
                    BindRemediationInformationScreen(type = remediationInformationType)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swallows system back presses while this screen is shown
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // The callback is added with viewLifecycleOwner, so it is removed when this
                // fragment's view is destroyed.
                override fun handleOnBackPressed() {}
            }
        )
    }

    private fun handleNavigationEvent() {
        // INTRO is the first step of a two-screen flow. This modal is dismissed, then the details
        // modal is shown on the same parentFragmentManager.
        if (remediationInformationType == RemediationInformationType.INTRO) {
            dismissModal()
            RemediationDetailsFragment.newInstance().showModal(parentFragmentManager)
        } else {
            // The result is set before finish so the launching caller receives RESULT_OK.
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    companion object {
        private const val ARG_REMEDIATION_INFORMATION_TYPE = "arg_remediation_information_type"

        /**
         * Called with no argument, this defaults to INTRO, so the flow starts at the intro screen
         * and then moves on to the details modal.
         */
        fun newInstance(
            remediationInformationType: RemediationInformationType = RemediationInformationType.INTRO
        ): RemediationInformationFragment {
            return RemediationInformationFragment().withArguments(
                ARG_REMEDIATION_INFORMATION_TYPE to remediationInformationType
            )
        }
    }
}
