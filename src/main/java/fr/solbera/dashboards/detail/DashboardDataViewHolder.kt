/*
 * Binds one DashboardDataItem to a list row that has a date label and three amount fields. Each
 * bind resets the date text and, for every amount, its visibility, text and colour, so a recycled
 * row keeps nothing from its previous item. A null amount hides its field, and a null colour falls
 * back to grey_n_1.
 */
package fr.solbera.dashboards.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.defaultCapitalize
import fr.solbera.dashboards.R
import fr.solbera.dashboards.databinding.ListitemDashboardDataBinding

/**
 * The constructor is private; instances come only from createViewHolder, which supplies the
 * inflated binding.
 */
class DashboardDataViewHolder private constructor(
    val viewBinding: ListitemDashboardDataBinding,
    private val amountFormatter: AmountFormatter
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindView(dashboardData: DashboardDataItem) {
        val defaultTextColor = ContextCompat.getColor(itemView.context, R.color.grey_n_1)

        // showDateYear picks month-and-year text over month-only text. Both forms are capitalised.
        viewBinding.tvDate.text = if (dashboardData.showDateYear) {
            Formats.monthYearFormat.format(dashboardData.date).defaultCapitalize()
        } else {
            Formats.monthFormat.format(dashboardData.date).defaultCapitalize()
        }

        viewBinding.tvAmountFirst.isVisible = dashboardData.amountFirst != null
        viewBinding.tvAmountFirst.text = amountFormatter.formatBalanceAndCurrency(dashboardData.amountFirst)
        viewBinding.tvAmountFirst.setTextColor(dashboardData.colorFirst ?: defaultTextColor)

        viewBinding.tvAmountSecond.isVisible = dashboardData.amountSecond != null
        viewBinding.tvAmountSecond.text = amountFormatter.formatBalanceAndCurrency(dashboardData.amountSecond)
        viewBinding.tvAmountSecond.setTextColor(dashboardData.colorSecond ?: defaultTextColor)

        viewBinding.tvAmountThird.isVisible = dashboardData.amountThird != null
        viewBinding.tvAmountThird.text = amountFormatter.formatBalanceAndCurrency(dashboardData.amountThird)
        viewBinding.tvAmountThird.setTextColor(dashboardData.colorThird ?: defaultTextColor)
    }

    companion object {

        /**
         * Inflates with attachToParent set to false, because RecyclerView attaches the item view
         * itself.
         */
        fun createViewHolder(parent: ViewGroup, amountFormatter: AmountFormatter): DashboardDataViewHolder {
            return DashboardDataViewHolder(
                ListitemDashboardDataBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                amountFormatter
            )
        }
    }
}
