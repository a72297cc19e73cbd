/*
 * Shows a modal screen where the user picks the first invoice number. It is built from two
 * arguments that newInstance packs: a parcelable InvoicingFirstNumberType and a Long. Both are
 * read back from the arguments bundle on every access; the type supplies the top bar title and
 * goes, with the number, into the Compose screen. On validation with a non-null number, the
 * fragment publishes it under REQUEST_KEY_INVOICING_FIRST_NUMBER, keyed by ARG_FIRST_NUMBER, and
 * closes the modal in all cases. While resumed, the activity's soft-input mode is set to resize;
 * on pause it is set to pan.
 */
package fr.solbera.invoices.settings.parameters.firstnumber

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.core.BaseModalFragment
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

internal class InvoicingFirstNumberFragment : BaseModalFragment() {

    /**
     * Bundle.getLong yields 0 when the key is absent, so a fragment built without newInstance
     * starts from 0.
     */
    private val initialFirstNumber: Long
        get() = requireArguments().getLong(ARG_FIRST_NUMBER)

    private val invoicingFirstNumberType: InvoicingFirstNumberType
        get() {
            val bundle = requireArguments()
            // From API 33 the typed getParcelable overload is used; older releases use the
            // deprecated untyped call plus a safe cast, which gives null on a type mismatch.
            val type: InvoicingFirstNumberType? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_INVOICING_FIRST_NUMBER_TYPE, InvoicingFirstNumberType::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(ARG_INVOICING_FIRST_NUMBER_TYPE) as? InvoicingFirstNumberType
            }
            // Throws if the argument is missing or of the wrong type, so the fragment must be
            // created through newInstance.
            return type!!
        }

    /**
     * Reads the title from the arguments, so it works only once arguments are attached.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(getString(invoicingFirstNumberType.title))
            .setOnBackClicked { dismissModal() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The base class result is ignored; only the ComposeView built below is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                // Ties disposal of the composition to the view's lifecycle rather than the
                // fragment's, so it is released whenever the view is destroyed.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SolberaTheme {
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity(),
                    )
                    InvoicingFirstNumberScreen(
                        composeNavigationBuilder = composeNavigationBuilder,
                        invoicingFirstNumberType = invoicingFirstNumberType,
                        initialNumber = initialFirstNumber,
                        onValidateClick = { firstNumber ->
                            // Only publish a result when a number was chosen
                            firstNumber?.let {
                                // A listener registered on this request key receives the Long
                                // under ARG_FIRST_NUMBER; a null choice closes the modal with no
                                // result.
                                setFragmentResult(
                                    REQUEST_KEY_INVOICING_FIRST_NUMBER,
                                    bundleOf(ARG_FIRST_NUMBER to it)
                                )
                            }
                            dismissModal()
                        }
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        // Resize mode lets the layout shrink above the keyboard while this modal is in front.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    companion object {

        const val ARG_INVOICING_FIRST_NUMBER_TYPE = "arg_invoicing_first_number_type"
        const val ARG_FIRST_NUMBER = "arg_first_number"

        const val REQUEST_KEY_INVOICING_FIRST_NUMBER = "request_key_invoicing_first_number"

        fun newInstance(
            invoicingFirstNumberType: InvoicingFirstNumberType,
            firstNumber: Long,
        ): InvoicingFirstNumberFragment {
            return  InvoicingFirstNumberFragment().apply {
                // The arguments hold the type as a Parcelable and the number as a Long; both
                // getters above read these exact keys.
                arguments = bundleOf(
                    ARG_INVOICING_FIRST_NUMBER_TYPE to invoicingFirstNumberType,
                    ARG_FIRST_NUMBER to firstNumber,
                )
            }
        }
    }

}
