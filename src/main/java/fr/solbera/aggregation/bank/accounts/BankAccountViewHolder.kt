/*
 * Binds one bank account row: a numbered title, the balance, the IBAN, an enable switch and a
 * status section, styled grey and partly hidden when the account is closed. The adapter creates
 * holders through createViewHolder and calls bindView for each position. Every user action is
 * passed to the adapter's Callback along with the account and, for most actions, its one-based
 * counter. Click listeners are replaced on each bind, so a recycled holder always reports the
 * account it currently shows.
 */
package fr.solbera.aggregation.bank.accounts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.aggregation.R
import fr.solbera.aggregation.databinding.ListitemBankAccountBinding
import fr.solbera.components.extension.enable
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.prepareIbanText
import fr.solbera.data.banks.models.BankAccountUpdate

internal class BankAccountViewHolder private constructor(
    private val viewBinding: ListitemBankAccountBinding,
    private val callback: BankAccountsAdapter.Callback,
    private val amountFormatter: AmountFormatter
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindView(bankAccount: BankAccountUpdate, position: Int) {
        // The counter shown to the user is one-based, so position 0 displays as 1.
        val counter = position + 1
        val closed = bankAccount.closed

        viewBinding.clTitle.setBackgroundResource(
            if (closed) R.drawable.bg_rounded_top_grey_n_5_5_12dp
            else R.drawable.bg_rounded_top_white_12dp
        )

        viewBinding.tvCounter.enable(!closed)
        viewBinding.tvCounter.text = counter.toString()

        viewBinding.tvName.enable(!closed)
        viewBinding.tvName.text = bankAccount.name

        viewBinding.tvAmount.isVisible = !closed
        viewBinding.tvAmount.text = amountFormatter.formatBalanceAndCurrency(
            bankAccount.bankAccount.balance,
            bankAccount.bankAccount.currency
        )

        viewBinding.tvIban.enable(!closed)
        // A null or empty IBAN shows a placeholder string. The !! is reached only after the
        // non-empty check has passed.
        viewBinding.tvIban.text = if (!bankAccount.iban.isNullOrEmpty()) {
            bankAccount.iban!!.prepareIbanText()
        } else {
            itemView.context.getString(R.string.bank_account_no_iban)
        }

        // enabled is compared with true, so a null value hides the options icon just as false
        // does.
        viewBinding.ivOptions.isVisible = !closed && bankAccount.enabled == true
        viewBinding.ivOptions.setOnClickListener {
            callback.onBankAccountOptionsClicked(bankAccount, counter)
        }

        viewBinding.clStatus.setBackgroundResource(
            if (closed) R.drawable.bg_rounded_bottom_grey_n_5_12dp
            else R.drawable.bg_rounded_bottom_white_12dp
        )

        viewBinding.clStatusOpen.isVisible = !closed
        viewBinding.clStatusClosed.isVisible = closed

        // Shows only for an enabled account with no IBAN; the closed state is not checked here.
        viewBinding.btnAddIban.isVisible =
            bankAccount.enabled == true && bankAccount.iban.isNullOrEmpty()
        viewBinding.btnAddIban.setOnClickListener {
            callback.onAddIbanClicked(bankAccount, counter)
        }

        // Shown only when enabled is explicitly false, so a null value leaves it hidden.
        viewBinding.tvDisabledBankAccount.isVisible = bankAccount.enabled == false

        viewBinding.swEnableBankAccount.isVisible = !closed
        // The old listener is removed before isChecked is set, so a recycled holder does not
        // report this programmatic change to the callback.
        viewBinding.swEnableBankAccount.setOnCheckedChangeListener(null)
        viewBinding.swEnableBankAccount.isChecked = bankAccount.enabled == true
        // A user toggle updates the button and the disabled label at once, without waiting for a
        // rebind, and then notifies the callback.
        viewBinding.swEnableBankAccount.setOnCheckedChangeListener { _, bankAccountIsChecked ->
            viewBinding.btnAddIban.isVisible =
                bankAccountIsChecked && bankAccount.iban.isNullOrEmpty()
            viewBinding.tvDisabledBankAccount.isVisible = !bankAccountIsChecked

            callback.onAccountEnabled(bankAccount, bankAccountIsChecked)
        }

        // When the account cannot be disabled, this view is shown and its taps report an error
        // through the callback.
        viewBinding.vSwitchDisabledClickZone.isVisible = !bankAccount.bankAccount.canBeDisabled
        viewBinding.vSwitchDisabledClickZone.setOnClickListener {
            callback.onAccountEnabledError()
        }

        viewBinding.btnClosedStatusInfo.setOnClickListener {
            callback.onClosedStatusInfoClicked(
                bankAccount,
                counter
            )
        }
    }

    companion object {
        /**
         * Inflates the row without attaching it to the parent, because RecyclerView attaches
         * holders itself.
         */
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            callback: BankAccountsAdapter.Callback
        ): BankAccountViewHolder {
            val viewBinding =
                ListitemBankAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return BankAccountViewHolder(
                viewBinding,
                callback,
                amountFormatter
            )
        }
    }
}
