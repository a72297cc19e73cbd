/*
 * Inflates and binds one beneficiary row: an icon showing whether transfers exist, the name, a
 * personal-beneficiary badge, and the bank brand with the formatted IBAN, with taps reported
 * through the adapter's callback.
 */
package fr.solbera.wallettransfer.beneficiaries.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.utils.prepareIbanText
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import fr.solbera.wallettransfer.R as AppResources
import fr.solbera.wallettransfer.databinding.ListitemBeneficiariesBinding

class BeneficiariesViewHolder private constructor(
    private val viewBinding: ListitemBeneficiariesBinding,
    private val callback: (WalletBeneficiary) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {

    companion object {

        /**
         * Inflated with attachToRoot false because RecyclerView attaches the row itself.
         */
        fun createViewHolder(parent: ViewGroup, callback: (WalletBeneficiary) -> Unit) = BeneficiariesViewHolder(
            viewBinding = ListitemBeneficiariesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            callback = callback
        )
    }

    fun bindView(beneficiary: WalletBeneficiary) {
        viewBinding.ivProfile.setImageResource(
            if (beneficiary.hasWalletTransfers) {
                AppResources.drawable.ic_clock
            } else {
                AppResources.drawable.ic_beneficiary_default
            }
        )
        viewBinding.tvName.text = beneficiary.name
        viewBinding.ivPersonalBeneficiary.setImageResource(
            if (beneficiary.isPersonalBeneficiary) {
                AppResources.drawable.ic_personal_beneficiary
            } else {
                // Resource id 0 clears the badge, so a recycled row doesn't keep a previous
                // beneficiary's icon.
                0
            }
        )
        // With a bank the text reads "brand - IBAN", otherwise only the formatted IBAN.
        viewBinding.tvBankAccount.text = if (beneficiary.bank != null) {
            "${beneficiary.bank!!.brand} - ${beneficiary.iban?.prepareIbanText()}"
        } else {
            beneficiary.iban.prepareIbanText()
        }

        // The listener is replaced on each bind so a recycled row reports the beneficiary it now
        // shows.
        itemView.setOnClickListener { callback.invoke(beneficiary) }
    }
}
