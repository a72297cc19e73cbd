/*
 * Shows a bank transaction next to a document and lets the user decide which third party applies:
 * the transaction's, the document's, or one picked (or a tag) from a modal picker. The fragment
 * renders the states of OverrideThirdPartyViewModel and forwards taps and picker results to it.
 * When the view model emits Close, the fragment returns transaction, document and selection to its
 * caller as a fragment result, then dismisses the flow modal. Inputs enter through newInstance
 * arguments and are read back through getters each time they are used.
 */
package fr.solbera.transactions.overridethirdparty

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.solbera.core.data.UserStore
import fr.solbera.core.model.Tag
import fr.solbera.core.model.ThirdParty
import fr.solbera.core.model.ThirdPartyColor
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Document
import fr.solbera.data.transactions.PickThirdPartyType
import fr.solbera.transactions.R as AppResources
import fr.solbera.transactions.databinding.FragmentOverrideThirdPartyBinding
import fr.solbera.transactions.pickthirdparty.PickThirdPartyFragment

import javax.inject.Inject

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * The layout id is handed to the superclass, which inflates it; the view binding below only binds
 * to that existing view.
 */
class OverrideThirdPartyFragment : Hilt_OverrideThirdPartyFragment(AppResources.layout.fragment_override_third_party) {
    @Inject
    lateinit var amountFormatter: AmountFormatter

    private val viewBinding by viewBinding(FragmentOverrideThirdPartyBinding::class.java, CreateMethod.BIND, emptyVbCallback())
    /**
     * Built lazily, so the arguments and context are first touched in onViewCreated, when the
     * fragment is attached. The factory ignores modelClass and casts, so it can only produce this
     * one view model. Because ViewModelProvider keeps the instance, the stores, transaction and
     * documentId are read only when it is first created.
     */
    private val viewModel: OverrideThirdPartyViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return OverrideThirdPartyViewModel(
                    userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                    documentsStore = StoreProvider.of(requireContext().applicationContext, DocumentsStore::class.java, null),
                    bankStore = StoreProvider.of(requireContext().applicationContext, BankStore::class.java, null),
                    transaction = transaction,
                    documentId = documentId,
                ) as T
            }
        }).get(OverrideThirdPartyViewModel::class.java)
    }

    override fun buildNavigation(): NavigationBuilder =
        GreyNavigationBuilder()
            .toolbarId(AppResources.id.toolbar)
            .toolbarTitleRes(AppResources.string.override_third_party_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener {
                // Routing through the dispatcher makes the toolbar icon behave like the system
                // back button, including any registered back callbacks.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner so they stop with the view; events are
        // unwrapped through contentIfNotHandled, and a null result skips the handler.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            bindViewState(viewState)
        }
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }
    }

    /**
     * Loading only toggles the loading indicator; every other view is left as the previous state
     * drew it.
     */
    private fun bindViewState(viewState: OverrideThirdPartyViewState) {
        when (viewState) {
            is OverrideThirdPartyViewState.Loading -> bindLoading(true)
            is OverrideThirdPartyViewState.OverrideThirdParty -> bindOverrideThirdPartyViewState(viewState)
        }.exhaustive
    }

    /**
     * Runs on every new state, so listeners are set again each time; validation stays disabled
     * while the choice is NONE.
     */
    private fun bindOverrideThirdPartyViewState(viewState: OverrideThirdPartyViewState.OverrideThirdParty) {
        bindLoading(false)
        bindTransaction(viewState)
        bindDocument(viewState)
        bindSelectThirdParty(viewState)
        viewBinding.btnValidate.isEnabled = viewState.overrideChoice != OverrideChoice.NONE
        viewBinding.btnValidate.setOnClickListener {
            viewModel.onValidate()
        }
    }

    /**
     * Transaction fields come from the fragment arguments, not from the view state.
     */
    private fun bindTransaction(viewState: OverrideThirdPartyViewState.OverrideThirdParty) {
        viewBinding.tvTransactionWording.text = transaction.wording
        viewBinding.tvTransactionAmount.text = amountFormatter.formatBalanceAndCurrency(transaction.amount, showSign = false)
        viewBinding.tvTransactionDate.text = Formats.fullDateFormatWithSlashes.format(transaction.realizationDate)
        viewBinding.transactionThirdPartyLayout.setOnClickListener {
            viewModel.onChangeOverrideChoice(OverrideChoice.TRANSACTION)
        }
        // Each of the three options draws its own radio icon from overrideChoice, so exactly the
        // one matching the choice is checked and NONE checks none.
        viewBinding.ivTransactionChecked.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (viewState.overrideChoice == OverrideChoice.TRANSACTION) {
                    AppResources.drawable.radiobutton_dot_grey_n_1_checked
                } else {
                    AppResources.drawable.radiobutton_dot_grey_n_3_default
                }
            )
        )
        // Requires at least one imputation with a non-null third party: an empty list makes
        // first() throw and a null third party fails on the !!.
        val thirdParty = transaction.imputations!!.first().thirdParty!!
        viewBinding.ivTransactionThirdParty.setImageResource(
            thirdParty.color?.let {
                // A third party with no color falls back to the COLOR_10 illustration.
                ThirdPartyColor.getThirdPartyColorFromColor(requireContext(), it).illustrationId
            } ?: ThirdPartyColor.COLOR_10.illustrationId
        )
        // The invoice icon appears only when the third party has a customer id.
        viewBinding.ivTransactionThirdPartyInvoice.isVisible = thirdParty.customer?.id != null
        viewBinding.tvTransactionThirdPartyAcronym.text = thirdParty.acronym
        viewBinding.tvTransactionThirdParty.text = thirdParty.label
    }

    /**
     * Each document field has a value view and a placeholder view with opposite visibility. For
     * example, a null name hides tvDocumentWording and shows tvNoDocumentWording. isInvisible
     * keeps the hidden view's space, so the rows stay aligned.
     */
    private fun bindDocument(viewState: OverrideThirdPartyViewState.OverrideThirdParty) {
        val document = viewState.document

        val wording = document.name
        viewBinding.tvDocumentWording.isInvisible = wording.isNullOrEmpty()
        viewBinding.tvDocumentWording.text = wording
        viewBinding.tvNoDocumentWording.isInvisible = !wording.isNullOrEmpty()

        val amount = document.amountIncludingTaxes
        viewBinding.tvDocumentAmount.isInvisible = amount == null
        // The amount is formatted even when null; the view is hidden in that case.
        viewBinding.tvDocumentAmount.text = amountFormatter.formatBalanceAndCurrency(amount, showSign = false)
        viewBinding.tvNoDocumentAmount.isInvisible = amount != null

        val tax = document.vatAmount
        viewBinding.tvDocumentTax.isInvisible = tax.isNullOrEmpty()
        // vatAmount is checked with isNullOrEmpty, so it is text. It is put into the template even
        // when empty, but that view is then invisible.
        viewBinding.tvDocumentTax.text = getString(AppResources.string.override_third_party_vat, tax)
        viewBinding.tvNoDocumentTax.isInvisible = !tax.isNullOrEmpty()

        val date = document.date
        viewBinding.tvDocumentDate.isInvisible = date == null
        viewBinding.tvDocumentDate.text = date?.let { Formats.fullDateFormatWithSlashes.format(it) }
        viewBinding.tvNoDocumentDate.isInvisible = date != null

        viewBinding.documentThirdPartyLayout.setOnClickListener {
            viewModel.onChangeOverrideChoice(OverrideChoice.DOCUMENT)
        }
        viewBinding.ivDocumentChecked.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (viewState.overrideChoice == OverrideChoice.DOCUMENT) {
                    AppResources.drawable.radiobutton_dot_grey_n_1_checked
                } else {
                    AppResources.drawable.radiobutton_dot_grey_n_3_default
                }
            )
        )
        // The document may have no third party: then the default illustration is used, the invoice
        // icon is hidden and both texts are set to null.
        val thirdParty = document.thirdParty
        viewBinding.ivDocumentThirdParty.setImageResource(
            thirdParty?.color?.let {
                ThirdPartyColor.getThirdPartyColorFromColor(requireContext(), it).illustrationId
            } ?: ThirdPartyColor.COLOR_10.illustrationId
        )
        viewBinding.ivDocumentThirdPartyInvoice.isVisible = thirdParty?.customer?.id != null
        viewBinding.tvDocumentThirdPartyAcronym.text = thirdParty?.acronym
        viewBinding.tvDocumentThirdParty.text = thirdParty?.label
    }

    /**
     * Tapping this row opens the picker instead of setting a choice directly. The selection comes
     * back through the result listeners registered in openPickThirdPartyScreen.
     */
    private fun bindSelectThirdParty(viewState: OverrideThirdPartyViewState.OverrideThirdParty) {
        viewBinding.selectThirdPartyLayout.setOnClickListener {
            openPickThirdPartyScreen(viewState.document)
        }
        viewBinding.ivChecked.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (viewState.overrideChoice == OverrideChoice.SELECT_THIRD_PARTY) {
                    AppResources.drawable.radiobutton_dot_grey_n_1_checked
                } else {
                    AppResources.drawable.radiobutton_dot_grey_n_3_default
                }
            )
        )
        val selectedThirdParty = viewState.selectedThirdParty
        val selectedTag = viewState.selectedTag
        // Example: with a third party selected, this row shows and the add row below is gone; with
        // neither a third party nor a tag, the reverse.
        viewBinding.thirdPartyLayout.isVisible = selectedThirdParty != null || selectedTag != null
        // If both a third party and a tag are set, the third party wins.
        if (selectedThirdParty != null) {
            viewBinding.ivThirdParty.setImageResource(
                selectedThirdParty.color?.let {
                    ThirdPartyColor.getThirdPartyColorFromColor(requireContext(), it).illustrationId
                } ?: ThirdPartyColor.COLOR_10.illustrationId
            )
            viewBinding.ivThirdPartyInvoice.isVisible = selectedThirdParty.customer?.id != null
            // Acronym visibility is restored here because the tag branch sets it to GONE.
            viewBinding.tvThirdPartyAcronym.visibility = View.VISIBLE
            viewBinding.tvThirdPartyAcronym.text = selectedThirdParty.acronym
            viewBinding.tvThirdParty.text = selectedThirdParty.label
        } else if (selectedTag != null) {
            viewBinding.ivThirdParty.setImageResource(AppResources.drawable.illu_tag)
            viewBinding.ivThirdPartyInvoice.visibility = View.GONE
            viewBinding.tvThirdPartyAcronym.visibility = View.GONE
            viewBinding.tvThirdParty.text = selectedTag.name
        }
        // Removing is delegated to the view model; the row updates when the next state arrives.
        viewBinding.vgRemoveThirdParty.setOnClickListener {
            viewModel.onRemoveThirdParty()
        }
        viewBinding.addThirdPartyLayout.isGone = selectedThirdParty != null || selectedTag != null
    }

    /**
     * The three listeners are registered each time before the picker opens, one per request key. A
     * picked third party, a newly typed name and a tag each map to their own view model call. A
     * missing name fails on the !!, and a missing parcelable fails in requireParcelable.
     */
    private fun openPickThirdPartyScreen(document: Document?) {
        setFragmentResultListener("request_key_pick_third_party") { _, bundle ->
            viewModel.onThirdPartySelected(bundle.requireParcelable<ThirdParty>("arg_third_party"))
        }
        setFragmentResultListener("request_key_add_third_party") { _, bundle ->
            viewModel.onThirdPartyAdded(bundle.getString("arg_third_party_name")!!)
        }
        setFragmentResultListener("request_key_add_tag") { _, bundle ->
            viewModel.onTagSelected(bundle.requireParcelable<Tag>("arg_tag"))
        }
        // The picker is opened with WITHOUT_CUSTOMER and with no third party to replace; the
        // current document is passed along.
        val fragment = PickThirdPartyFragment.newInstance(
            isReplacingThirdParty = false,
            document = document,
            pickThirdPartyType = PickThirdPartyType.WITHOUT_CUSTOMER
        )
        fragment.showModal(parentFragmentManager)
    }

    /**
     * The result is set before dismissing so it is queued under the request key for the caller.
     * bundleOf accepts the nullable document, third party and tag as they are.
     */
    private fun handleNavigationEvent(navigationEvent: OverrideThirdPartyNavigationEvent) {
        when (navigationEvent) {
            is OverrideThirdPartyNavigationEvent.Close -> {
                setFragmentResult(
                    REQUEST_KEY_OVERRIDE_THIRD_PARTY,
                    bundleOf(
                        ARG_TRANSACTION to navigationEvent.transaction,
                        ARG_DOCUMENT to navigationEvent.document,
                        ARG_SELECTED_THIRD_PARTY to navigationEvent.selectedThirdParty,
                        ARG_SELECTED_TAG to navigationEvent.selectedTag
                    )
                )
                dismissFlowModal()
            }
        }.exhaustive
    }

    /**
     * Only one action exists: errors from the view model become an error snackbar.
     */
    private fun handleActionEvent(actionEvent: OverrideThirdPartyActionEvent) {
        when (actionEvent) {
            is OverrideThirdPartyActionEvent.ShowErrorSnackBar -> {
                showErrorSnackbar(actionEvent.throwable)
            }
        }.exhaustive
    }

    /**
     * Bundle.getLong yields 0 when the key is absent, so a missing id is not detected here.
     */
    private val documentId: Long
        get() = requireArguments().getLong(ARG_DOCUMENT_ID)

    /**
     * Read from the arguments on every access; it fails through requireParcelable if newInstance
     * was bypassed.
     */
    private val transaction: BankTransactionShort
        get() = requireArguments().requireParcelable<BankTransactionShort>(ARG_TRANSACTION)

    companion object {
        // ARG_TRANSACTION is used both for the incoming argument and for the transaction in this
        // outgoing result bundle.
        private const val REQUEST_KEY_OVERRIDE_THIRD_PARTY = "request_key_override_third_party"
        private const val ARG_DOCUMENT = "arg_document"
        private const val ARG_SELECTED_THIRD_PARTY = "arg_selected_third_party"
        private const val ARG_SELECTED_TAG = "arg_selected_tag"

        // Only the transaction and the document id are passed in; everything else is loaded by the
        // view model.
        fun newInstance(transaction: BankTransactionShort, documentId: Long) =
            OverrideThirdPartyFragment().withArguments(
                ARG_TRANSACTION to transaction,
                ARG_DOCUMENT_ID to documentId
            )

        private const val ARG_DOCUMENT_ID = "arg_document_id"
        private const val ARG_TRANSACTION = "arg_transaction"
    }
}

// Reads a parcelable with the API 33 typed getter when available; fails if it is missing.
private inline fun <reified T : Parcelable> Bundle.requireParcelable(key: String): T {
    // The typed getter avoids an unchecked cast. On older versions the value is read as Parcelable
    // and narrowed with as?.
    val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(key) as? T
    }
    // A value of the wrong type on older versions becomes null through as? and fails here as well.
    return parcelable!!
}
