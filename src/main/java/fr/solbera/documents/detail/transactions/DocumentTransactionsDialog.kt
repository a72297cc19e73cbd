/*
 * A dialog fragment that lists the linked entities it was created with, under a title whose plural
 * form follows their count, and that closes from a cancel button. newInstance stores the list in
 * the arguments, and the transactions getter reads it back on every access. onViewCreated uses
 * that list for the title and passes it to the adapter. A row tap reaches the callback, which must
 * be assigned before the view is created because the lazy adapter captures its value once.
 */
package fr.solbera.documents.detail.transactions

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.data.documents.models.DocumentLinkedEntityObject
import fr.solbera.documents.R
import fr.solbera.documents.databinding.DialogDocumentTransactionsBinding
import javax.inject.Inject

@AndroidEntryPoint
@StabilityInferred(parameters = 0)
class DocumentTransactionsDialog : Hilt_DocumentTransactionsDialog() {

    @Inject lateinit var amountFormatter: AmountFormatter
    /**
     * Read only when the lazy adapter is first built, so assigning it later does not reach the
     * rows. It is a plain field and is not kept in the arguments.
     */
    var callback: Callback? = null

    /**
     * BIND attaches the binding to the view returned by onCreateView, so onCreateView has to
     * inflate the matching layout itself.
     */
    private val viewBinding by viewBinding<DialogDocumentTransactionsBinding>(CreateMethod.BIND)

    private val adapter by lazy { DocumentTransactionsAdapter(amountFormatter, callback) }

    // The typed getter exists only from API 33; older versions filter the untyped list.
    private val transactions: List<DocumentLinkedEntityObject>
        get() = (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Both branches return null when the key is absent, so the trailing !! throws if
                // the dialog was not built through newInstance. Each access builds a new list.
                requireArguments().getParcelableArrayList(ARG_TRANSACTIONS, DocumentLinkedEntityObject::class.java)
            } else {
                (@Suppress("DEPRECATION") requireArguments().getParcelableArrayList<Parcelable>(ARG_TRANSACTIONS))
                    ?.filterIsInstance<DocumentLinkedEntityObject>()
                    ?.toCollection(ArrayList())
            }
        )!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog window is created, for the style and theme to
        // apply.
        setStyle(STYLE_NO_TITLE, R.style.WideDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_document_transactions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The count selects the plural form and also fills the format argument, for example 3
        // gives the plural text with "3".
        viewBinding.tvTitle.text = resources.getQuantityString(
            R.plurals.document_transactions,
            transactions.count(),
            transactions.count()
        )
        // Rows start with no dividers of their own; the decoration below draws the separators.
        adapter.submitList(transactions)
        viewBinding.rvTransactions.adapter = adapter
        viewBinding.rvTransactions.addItemDecoration(SimpleDividerItemDecoration(requireContext(), 10, 10, false))

        // Cancel only dismisses; the callback is not notified.
        viewBinding.tvCancel.setOnClickListener { dismiss() }
    }

    /**
     * Invoked by the view holders with the tapped entity, which can be either subtype. Selecting a
     * row does not dismiss the dialog.
     */
    interface Callback {
        fun onTransactionSelected(transaction: DocumentLinkedEntityObject)
    }

    companion object {
        const val TAG = "DocumentTransactionsDialog"

        private const val ARG_TRANSACTIONS = "transactions"
        /**
         * The getter above reads this key back as a parcelable list of entities.
         */
        fun newInstance(transactions: List<DocumentLinkedEntityObject>) = DocumentTransactionsDialog().withArguments(
            ARG_TRANSACTIONS to transactions
        )
    }
}
