/*
 * Shows a modal screen for editing one block of invoicing text and hands the validated text back
 * as a fragment result under REQUEST_KEY_INVOICING_TEXT_AREA. Callers build it through
 * newInstance, which stores the title, label, hint and optional starting text as arguments; the
 * getters read these back from the arguments each time they are used. onCreateView builds a
 * ComposeView that applies the theme, colours the status bar from the scaffold type and renders
 * InvoicingTextAreaScreen. Validating posts the text and closes the modal, while the top bar's
 * close button just closes it.
 */
package fr.solbera.invoices.settings.parameters.invoicingtextarea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.utils.withArguments
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

class InvoicingTextAreaFragment : BaseModalFragment() {

    /**
     * Non-null asserted, so a fragment created without ARG_TITLE throws a NullPointerException
     * when the title is first read.
     */
    private val title get() = requireArguments().getString(ARG_TITLE)!!
    internal val label get() = requireArguments().getString(ARG_LABEL)!!
    internal val hint get() = requireArguments().getString(ARG_HINT)!!
    /**
     * Nullable, unlike the other arguments, because newInstance accepts a null text and the screen
     * receives it unchanged.
     */
    internal val initialText get() = requireArguments().getString(ARG_TEXT)

    override fun buildComposeNavigation(): ComposeNavigationBuilder =
        ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(title)
            .setOnBackClicked {
                // Closing from the top bar posts no fragment result.
                dismissModal()
            }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SolberaTheme {
                    SetStatusBarColor(
                        composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        requireActivity()
                    )

                    // Keyed on this fragment, so the same callback instance survives
                    // recompositions of the screen.
                    val onTextChange = remember(this@InvoicingTextAreaFragment) {
                        { text: String ->
                            setFragmentResult(
                                REQUEST_KEY_INVOICING_TEXT_AREA,
                                bundleOf(ARG_TEXT to text)
                            )
                            // The result is posted before the modal is dismissed, so the text is
                            // already set by the time the modal closes.
                            dismissModal()
                        }
                    }

                    InvoicingTextAreaScreen(
                        composeNavigationBuilder = composeNavigationBuilder,
                        label = label,
                        hint = hint,
                        initialText = initialText,
                        onValidateClick = onTextChange
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        requireActivity().apply {
            // Switches back to panning once the modal is no longer in front.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().apply {
            // While visible, the window resizes above the soft keyboard so the text area stays
            // reachable.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    companion object {

        const val ARG_TITLE = "arg_title"
        const val ARG_LABEL = "arg_label"
        const val ARG_HINT = "arg_hint"
        const val ARG_TEXT = "arg_text"

        const val REQUEST_KEY_INVOICING_TEXT_AREA = "request_key_invoicing_text_area"

        /**
         * The text may be null, so the screen can open with no starting text.
         */
        fun newInstance(title: String, label: String, hint: String, text: String?): InvoicingTextAreaFragment =
            InvoicingTextAreaFragment().withArguments(
                ARG_TITLE to title,
                ARG_LABEL to label,
                ARG_HINT to hint,
                ARG_TEXT to text,
            )
    }
}
