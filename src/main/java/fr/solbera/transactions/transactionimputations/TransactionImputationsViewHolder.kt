/*
 * Binds one imputation line to its list row: the numbered label, the plus/minus sign toggle, the
 * editable amount, the third-party area and the expandable comment. bindView runs each bind step
 * on the same item. Every user action goes to the adapter's Callback, and edits are sent as
 * modified copies of the bound item rather than changes to it in place. Each step sets its views
 * for both states, so a recycled row keeps nothing from the item it showed before.
 * createViewHolder inflates the row without attaching it to the parent.
 */
package fr.solbera.transactions.transactionimputations

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.extension.removeTextWatcher
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.data.banks.models.TransactionImputationItem
import fr.solbera.data.banks.models.TransactionImputationSign
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.ListitemTransactionImputedBinding

internal class TransactionImputationsViewHolder(
    private val viewBinding: ListitemTransactionImputedBinding,
    private val callback: TransactionImputationsAdapter.Callback,
) : RecyclerView.ViewHolder(viewBinding.root) {

    private fun bindAmount(transactionImputationItem: TransactionImputationItem) {
        // The old watcher is removed before setText, so setting text on a recycled row is not
        // reported as a user edit and no watcher tied to an earlier item stays active.
        viewBinding.etAmount.removeTextWatcher()
        viewBinding.etAmount.setText(transactionImputationItem.amount)
        // An empty amount uses the italic font and any other value uses semibold; the watcher
        // below applies the same rule as the user types.
        viewBinding.etAmount.typeface = ResourcesCompat.getFont(
            itemView.context,
            if (transactionImputationItem.amount.isEmpty()) R.font.nunito_italic else R.font.nunito_semibold,
        )
        // Puts the cursor after the restored text; for example, an amount of "12.5" places it at
        // index 4.
        viewBinding.etAmount.setSelection(transactionImputationItem.amount.length)
        viewBinding.etAmount.setTextWatcher(
            onTextChanged = { s, _, _, _ ->
                viewBinding.etAmount.typeface = when {
                    s.isEmpty() -> ResourcesCompat.getFont(itemView.context, R.font.nunito_italic)
                    else -> ResourcesCompat.getFont(itemView.context, R.font.nunito_semibold)
                }
                callback.onAmountEdited(
                    transactionImputationItem = transactionImputationItem.copy(amount = s.toString()),
                )
            },
        )
    }

    private fun bindComment(transactionImputationItem: TransactionImputationItem) {
        viewBinding.clComment.setOnClickListener {
            callback.onCommentViewClicked(transactionImputationItem = transactionImputationItem)
        }
        val comment = transactionImputationItem.comment
        // A null, empty or whitespace-only comment counts as none, so "  " shows no icon and uses
        // the italic font.
        val hasAComment = comment != null && comment.isNotBlank()
        // Only the end drawable is set, and 0 clears it, so a recycled row does not keep a
        // previous item's icon.
        viewBinding.tvCommentTitle.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (hasAComment) R.drawable.ic_comment else 0,
            0,
        )
        // The text's visibility follows the item's isCommentViewOpen flag, and the arrow image
        // below follows the same flag.
        viewBinding.tvComment.visibility = when (transactionImputationItem.isCommentViewOpen) {
            true -> VISIBLE
            false -> GONE
        }

        viewBinding.tvComment.text = comment

        val font = if (hasAComment) R.font.nunito_semibold else R.font.nunito_italic
        viewBinding.tvComment.typeface = ResourcesCompat.getFont(itemView.context, font)
        // Tapping the comment text reports onAddCommentClicked, which is a different callback from
        // the header tap above.
        viewBinding.tvComment.setOnClickListener {
            callback.onAddCommentClicked(transactionImputationItem = transactionImputationItem)
        }

        viewBinding.ivCommentArrow.setImageResource(
            when (transactionImputationItem.isCommentViewOpen) {
                true -> R.drawable.ic_arrow_small_up_1_c_16_g_1_grey_n_2
                false -> R.drawable.ic_arrow_small_down_1_c_16_g_1_grey_n_2
            },
        )
    }

    private fun bindSign(transactionImputationItem: TransactionImputationItem) {
        // Any sign other than PLUS gets the minus text and grey colours.
        val (text, color, background) = when (transactionImputationItem.sign) {
            TransactionImputationSign.PLUS -> Triple(
                R.string.transaction_imputation_viewholder_transaction_sign_plus,
                R.color.action_n_1,
                R.color.action_n_1_alpha_20,
            )

            else -> Triple(
                R.string.transaction_imputation_viewholder_transaction_sign_minus,
                R.color.grey_n_1,
                R.color.grey_n_5,
            )
        }
        viewBinding.tvSign.text = itemView.resources.getString(text)
        viewBinding.tvSign.setTextColor(ContextCompat.getColor(itemView.context, color))
        viewBinding.tvSign.setBackgroundColor(ContextCompat.getColor(itemView.context, background))
        viewBinding.tvSign.setOnClickListener {
            // The item is passed as bound, and the sign change is left to the callback.
            callback.onSwitchSignClicked(transactionImputationItem)
        }
    }

    private fun bindThirdParty(transactionImputationItem: TransactionImputationItem) {
        val thirdParty = transactionImputationItem.thirdParty
        // A third party with a blank label is treated as missing, so the add view is shown.
        if (thirdParty == null || thirdParty.label.isBlank()) {
            viewBinding.vAddThirdParty.run {
                visibility = VISIBLE
                setOnClickListener {
                    callback.onPickThirdPartyClicked(transactionImputationItem = transactionImputationItem)
                }
            }
            // INVISIBLE hides the view but keeps its layout space, unlike GONE.
            viewBinding.vAddedThirdParty.visibility = INVISIBLE
        } else {
            viewBinding.vAddThirdParty.visibility = INVISIBLE
            viewBinding.vAddedThirdParty.visibility = VISIBLE
            viewBinding.vAddedThirdParty.setOnClickListener {
                callback.onPickThirdPartyClicked(transactionImputationItem = transactionImputationItem)
            }
            // The !! depends on the null check above, because the property is read again instead
            // of the local thirdParty.
            viewBinding.vAddedThirdParty.setThirdParty(transactionImputationItem.thirdParty!!)
            viewBinding.vAddedThirdParty.setDeleteClickListener {
                // Removal reports a copy of the item with thirdParty set to null, and the bound
                // item itself is not changed.
                callback.onRemoveThirdPartyClicked(
                    transactionImputationItem = transactionImputationItem.copy(thirdParty = null),
                )
            }
        }
    }

    private fun bindWording(transactionImputationItem: TransactionImputationItem) {
        // Formats the item's index into the label string resource.
        viewBinding.tvWording.text =
            itemView.context.getString(
                R.string.transaction_imputation_viewholder_transaction_number,
                transactionImputationItem.index,
            )
    }

    fun bindView(transactionImputationItem: TransactionImputationItem) {
        bindWording(transactionImputationItem)
        bindSign(transactionImputationItem)
        bindAmount(transactionImputationItem)
        bindThirdParty(transactionImputationItem)
        bindComment(transactionImputationItem)
    }

    companion object {

        fun createViewHolder(
            parent: ViewGroup,
            callback: TransactionImputationsAdapter.Callback,
        ): TransactionImputationsViewHolder {
            // attachToRoot is false because RecyclerView attaches row views itself.
            val binding = ListitemTransactionImputedBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return TransactionImputationsViewHolder(binding, callback)
        }
    }
}
