/*
 * Binds one VAT line to a list row layout. The row shows an icon, wording, full date and formatted
 * VAT amount. Rows are created only through createViewHolder, because the constructor is private.
 */
package fr.solbera.dashboards.detailvat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.extension.px
import fr.solbera.components.views.loadBankLogo
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.exhaustive
import fr.solbera.dashboards.R
import fr.solbera.dashboards.databinding.ListitemVatBinding
import fr.solbera.data.dashboards.models.Vat
import fr.solbera.data.dashboards.models.VatSource

class DashboardVatsViewHolder private constructor(
    private val viewBinding: ListitemVatBinding,
    private val amountFormatter: AmountFormatter
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindView(vat: Vat) {
        // A bank logo URL takes priority. The source-based drawable is only a fallback when no URL
        // is present.
        if (vat.bankLogoUrl != null) {
            viewBinding.ivIcon.loadBankLogo(vat.bankLogoUrl, 32.px, 6.px)
        } else {
            // This when is used as an expression over VatSource, so every source must map to a
            // drawable. Adding a new source value requires a new branch here.
            val icon = when (vat.source) {
                VatSource.BANK_TRANSACTION -> R.drawable.ic_bank_grey_n_2
                VatSource.CASH_REGISTER_CASH_FLOW -> R.drawable.ic_cash_grey_n_1_n_3
                VatSource.EXPENSE_REPORT -> R.drawable.ic_document_expense_report
                VatSource.EXTERNAL_INVOICE -> R.drawable.ic_document_invoice
                VatSource.INVOICE -> R.drawable.ic_invoice_line_saved
                VatSource.MANUAL_ENTRY -> R.drawable.ic_accountant_32dp
                VatSource.RECEIPT -> R.drawable.ic_document_receipt
            }.exhaustive
            viewBinding.ivIcon.setImageResource(icon)
        }
        viewBinding.tvWording.text = vat.wording

        viewBinding.tvDate.text = Formats.fullDateFormat.format(vat.date)
        // The amount including taxes is always hidden in this row. Only the VAT amount is
        // displayed.
        viewBinding.tvAmountIncludingTaxes.visibility = View.GONE
        // The formatted amount with its currency is inserted into the dashboard_detail_vats_vat
        // string resource.
        viewBinding.tvVatAmount.text = itemView.context.getString(
            R.string.dashboard_detail_vats_vat,
            amountFormatter.formatBalanceAndCurrency(vat.amount)
        )
    }

    companion object {
        /**
         * The row is inflated with attachToRoot false because RecyclerView attaches item views
         * itself.
         */
        fun createViewHolder(parent: ViewGroup, amountFormatter: AmountFormatter) = DashboardVatsViewHolder(
            ListitemVatBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            amountFormatter
        )
    }
}
