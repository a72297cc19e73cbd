/*
 * Shows a snackbar confirming a validated transfer. The caller builds it on a view, calls bind to
 * fill the layout, then shows it; bind returns the same instance so these calls can be chained. A
 * non-null ScheduledTransfer switches the illustration and the title to their scheduled variants.
 * The featureFlagTags flag picks the body text on its own, independent of the transfer.
 */
package fr.solbera.transactions.detail

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import fr.solbera.core.widget.BaseSolberaSnackbar
import fr.solbera.data.transfer.common.ScheduledTransfer
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.SnackbarTransactionTransferValidatedBinding

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@SuppressLint("ViewConstructor")
class TransactionTransferValidatedSnackbar(view: View) :
    BaseSolberaSnackbar(view, R.layout.snackbar_transaction_transfer_validated) {

    /**
     * Binds to the layout already passed to the base class (CreateMethod.BIND rather than
     * inflating a new one), and does so lazily on first access.
     */
    private val viewBinding: SnackbarTransactionTransferValidatedBinding by viewBinding(
        SnackbarTransactionTransferValidatedBinding::class.java,
        CreateMethod.BIND,
        false,
        emptyVbCallback()
    )

    fun bind(
        scheduledTransfer: ScheduledTransfer? = null,
        featureFlagTags: Boolean
    ): TransactionTransferValidatedSnackbar {
        background = ContextCompat.getDrawable(
            context,
            R.drawable.bg_snackbar_transaction_transfer_validated
        )
        invokeCallbackOnHide = true

        viewBinding.ivIllu.setImageResource(
            if (scheduledTransfer != null) {
                R.drawable.illu_snackbar_transaction_scheduled_transfer_validated
            } else {
                R.drawable.illu_snackbar_transaction_transfer_validated
            }
        )

        viewBinding.tvTitle.text =
            if (scheduledTransfer != null) {
                context.getString(R.string.transaction_scheduled_transfer_validated_snackbar_title)
            } else {
                context.getString(R.string.transaction_transfer_validated_snackbar_title)
            }

        viewBinding.tvContent.text =
            if (featureFlagTags) {
                context.getString(R.string.transaction_transfer_validated_snackbar_content)
            } else {
                context.getString(R.string.transaction_transfer_validated_third_party_snackbar_content)
            }

        // The close button sets booleanCallbackValue to true before calling hide(), so the value
        // is already in place when hiding runs the callback enabled above. Other ways of hiding
        // leave it unchanged.
        viewBinding.ivClose.setOnClickListener {
            booleanCallbackValue = true
            hide()
        }
        return this
    }

    /**
     * findViewById searches the given view and its descendants for coordinatorLayout, which the
     * snackbar attaches to. The result is null when the view is null or has no such child.
     */
    override fun findSuitableParent(view: View?): ViewGroup? {
        return view?.findViewById(R.id.coordinatorLayout)
    }
}
