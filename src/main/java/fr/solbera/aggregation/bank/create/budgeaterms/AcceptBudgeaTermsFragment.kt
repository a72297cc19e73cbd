/*
 * Shows a modal that asks the user to accept a terms document before a bank connector is added.
 * The terms and the connector arrive as parcelable arguments. Ticking the checkbox enables the
 * accept button and recolours the text, and a clickable span in that text asks the view model to
 * open the full terms in a second modal. Pressing accept sends the terms id to the view model,
 * whose view states, navigation events and action events are observed from onViewCreated. On
 * success the fragment posts the connector back as a fragment result under
 * REQUEST_KEY_ADD_BUDGEA_TERMS and closes itself.
 */
package fr.solbera.aggregation.bank.create.budgeaterms

import android.graphics.Color
import android.os.Build
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.aggregation.R
import fr.solbera.aggregation.databinding.FragmentAcceptBudgeaTermsBinding
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.withArguments
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BudgeaTerms
import fr.solbera.data.banks.models.Connector
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class AcceptBudgeaTermsFragment : BaseModalFragment(R.layout.fragment_accept_budgea_terms) {
    /**
     * Binds the layout view this fragment already inflated instead of inflating a new one.
     */
    private val viewBinding: FragmentAcceptBudgeaTermsBinding by viewBinding(
        FragmentAcceptBudgeaTermsBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )
    /**
     * Created on first access, which must come after attachment because the factory calls
     * requireContext. ViewModelProvider returns the existing instance for this fragment when there
     * is one, so the factory runs only once per view model store. The bank store is looked up with
     * the application context.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val bankStore = StoreProvider.of(requireContext().applicationContext, BankStore::class.java, null)
                return AcceptBudgeaTermsViewModel(bankStore) as T
            }
        }).get(AcceptBudgeaTermsViewModel::class.java)
    }

    /**
     * Read from the arguments on every access. On API 33 and above it uses the typed
     * getParcelable, and below that the deprecated untyped call plus a safe cast. A missing or
     * wrongly typed argument ends in a NullPointerException from the !!.
     */
    private val budgeaTerms: BudgeaTerms
        get() {
            val bundle = requireArguments()
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_BUDGEA_TERMS, BudgeaTerms::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(ARG_BUDGEA_TERMS) as? BudgeaTerms
            }
            return parcelable!!
        }

    /**
     * Same lookup as budgeaTerms, applied to the connector argument.
     */
    private val connector: Connector
        get() {
            val bundle = requireArguments()
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_CONNECTOR, Connector::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(ARG_CONNECTOR) as? Connector
            }
            return parcelable!!
        }

    /**
     * Rebuilds the whole terms text on each checkbox change, so the span and the rest of the text
     * both use grey_n_1 when checked and grey_n_3 when not. The default of false gives the
     * unchecked look on the first bind.
     */
    private fun bindTermsText(isChecked: Boolean = false) {
        val colorGreyN1 = ContextCompat.getColor(requireContext(), fr.solbera.aggregation.R.color.grey_n_1)
        val colorGreyN3 = ContextCompat.getColor(requireContext(), fr.solbera.aggregation.R.color.grey_n_3)

        // The string resource must have at least 58 characters or setSpan throws. Because the
        // offsets are fixed, they must line up with the link words in every translation.
        viewBinding.tvTerms.text = SpannableString(getString(fr.solbera.aggregation.R.string.accept_budgea_terms_content)).apply {
            // Clickable part of the content (characters 14 to 58) opens the terms
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        viewModel.clickOnTermsText()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                        ds.typeface = ResourcesCompat.getFont(requireContext(), R.font.nunito_bold)
                        // The colour is captured when the span is created, which is why the text
                        // is rebuilt rather than the span being updated.
                        ds.color = if (isChecked) colorGreyN1 else colorGreyN3
                    }
                },
                14,
                58,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        viewBinding.tvTerms.setTextColor(if (!isChecked) colorGreyN3 else colorGreyN1)
        // Without LinkMovementMethod the ClickableSpan receives no taps. The white highlight sets
        // the colour painted behind the link while it is pressed.
        viewBinding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.tvTerms.highlightColor = Color.WHITE
    }

    private fun bindViewState(viewState: AcceptBudgeaTermsViewState) {
        bindLoading(viewState.loading)
    }

    private fun handleActionEvent(actionEvent: AcceptBudgeaTermsActionEvent) {
        when (actionEvent) {
            is AcceptBudgeaTermsActionEvent.Error -> {
                Errors.showErrorSnackbar(this, actionEvent.throwable)
            }
        }
    }

    /**
     * OpenBudgeaTerms stacks a second modal on the parent fragment manager to show the terms
     * content. GoBack hands the connector to the listener for REQUEST_KEY_ADD_BUDGEA_TERMS before
     * this modal closes.
     */
    private fun handleNavigationEvent(navigationEvent: AcceptBudgeaTermsNavigationEvent) {
        when (navigationEvent) {
            is AcceptBudgeaTermsNavigationEvent.OpenBudgeaTerms -> {
                BudgeaTermsFragment.newInstance(budgeaTerms.content).showModal(parentFragmentManager)
            }
            is AcceptBudgeaTermsNavigationEvent.GoBack -> {
                setFragmentResult(REQUEST_KEY_ADD_BUDGEA_TERMS, bundleOf(ARG_CONNECTOR to connector))
                dismissModal()
            }
        }
    }

    /**
     * The close icon goes through the activity's back dispatcher, so it follows the same path as a
     * system back press.
     */
    override fun buildNavigation(): NavigationBuilder =
        GreyNavigationBuilder()
            .toolbarId(fr.solbera.aggregation.R.id.toolbar)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed. Events are
        // handled only when contentIfNotHandled yields a value.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }
        viewBinding.tvBank.text = connector.name
        // When unchecked, the accept button is disabled and faded to half opacity; when checked,
        // it is enabled at full opacity.
        viewBinding.cbTerms.setOnCheckedChangeListener { _, isChecked ->
            bindTermsText(isChecked)
            viewBinding.btnAccept.isEnabled = isChecked
            viewBinding.btnAccept.alpha = if (isChecked) 1F else 0.5F
        }
        bindTermsText()

        viewBinding.btnAccept.setOnClickListener {
            // Only the terms id is sent; the view model posts it and answers with GoBack or Error.
            viewModel.acceptBudgeaTerms(budgeaTerms.terms.id)
        }
    }

    companion object {
        private const val ARG_BUDGEA_TERMS = "arg_budgea_terms"
        /**
         * Public so the result listener can read the connector from the result bundle under the
         * same key.
         */
        const val ARG_CONNECTOR = "arg_connector"
        const val REQUEST_KEY_ADD_BUDGEA_TERMS = "request_key_add_budgea_terms"

        fun newInstance(
            budgeaTerms: BudgeaTerms,
            connector: Connector
        ) =
            AcceptBudgeaTermsFragment().withArguments(
                ARG_BUDGEA_TERMS to budgeaTerms,
                ARG_CONNECTOR to connector
            )
    }
}
