/*
 * Dialog listing the documents and invoices matched to a transaction, with a count in its title
 * and a cancel button. Both lists are read from the arguments set by newInstance and merged with
 * documents first. The merged list goes to TransactionDocumentsAdapter, whose rows report taps to
 * the Callback. The caller must assign callback before the view is created, because the adapter
 * captures it on first use.
 */
package fr.solbera.transactions.detail.documents

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.DialogTransactionDocumentsBinding
import javax.inject.Inject
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@AndroidEntryPoint
class TransactionDocumentsDialog : Hilt_TransactionDocumentsDialog() {

    companion object {
        const val TAG = "TransactionDocumentsDialog"

        private const val ARG_INVOICES = "invoices"
        private const val ARG_DOCUMENTS = "documents"

        fun newInstance(
            documents: List<BankTransactionMatching>? = null,
            invoices: List<BankTransactionMatching>? = null
        ) =
            TransactionDocumentsDialog().withArguments(
                ARG_DOCUMENTS to documents,
                ARG_INVOICES to invoices
            )
    }

    /**
     * Receives the user's choice. The caller sets it, it is not looked up from the host.
     */
    interface Callback {
        fun onDocumentSelected(document: BankTransactionMatching)
        fun onInvoiceSelected(invoice: BankTransactionMatching)
    }

    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * Must be set before onViewCreated; the lazy adapter reads it once, so a later reassignment
     * does not reach the rows.
     */
    lateinit var callback: Callback

    private val viewBinding by viewBinding(
        DialogTransactionDocumentsBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Created on first access in onViewCreated, by which time injection has filled
     * amountFormatter.
     */
    private val adapter by lazy { TransactionDocumentsAdapter(amountFormatter, callback) }

    /**
     * A missing argument yields an empty list. API 33 and later use the typed getter; older
     * versions use the untyped one and drop any element that is not a BankTransactionMatching.
     */
    private val documents: List<BankTransactionMatching>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelableArrayList(ARG_DOCUMENTS, BankTransactionMatching::class.java)
        } else {
            requireArguments().getParcelableArrayList<BankTransactionMatching>(ARG_DOCUMENTS)?.filterIsInstance<BankTransactionMatching>()?.toCollection(ArrayList())
        }.orEmpty()

    private val invoices: List<BankTransactionMatching>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelableArrayList(ARG_INVOICES, BankTransactionMatching::class.java)
        } else {
            requireArguments().getParcelableArrayList<BankTransactionMatching>(ARG_INVOICES)?.filterIsInstance<BankTransactionMatching>()?.toCollection(ArrayList())
        }.orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.WideDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_transaction_documents, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // E.g. 2 documents and 1 invoice give 3, which selects the plural form and fills the
        // number in the title.
        val documentsCount = documents.count() + invoices.count()
        viewBinding.tvTitle.text = resources.getQuantityString(R.plurals.transaction_documents, documentsCount, documentsCount)

        // Documents come first, then invoices, each in the order it was given.
        adapter.submitList(documents + invoices)
        viewBinding.rvDocuments.adapter = adapter
        viewBinding.rvDocuments.addItemDecoration(SimpleDividerItemDecoration(requireContext(), 10, 10, false))

        // Cancel only dismisses; no Callback method is called.
        viewBinding.tvCancel.setOnClickListener { dismiss() }
    }
}
