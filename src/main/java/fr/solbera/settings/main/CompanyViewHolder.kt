/*
 * A RecyclerView row that shows one CompanyShort: a round logo or a text badge, the company name,
 * and a status icon chosen from the app's permissions. createViewHolder inflates the row, and the
 * adapter then calls bindView for each position. bindView also sets the click target, which sends
 * a row to one of three Callback methods. isCompaniesSpinner is fixed per holder and changes only
 * margins and the last row's padding.
 */
package fr.solbera.settings.main

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.solbera.components.extension.colorToString
import fr.solbera.components.extension.createTextDrawable
import fr.solbera.components.extension.px
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.CompanyShort
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.isAccountsApplication
import fr.solbera.core.utils.isInvoiceApplication
import fr.solbera.settings.R as ResourceIds
import fr.solbera.settings.databinding.ListitemCompanyBinding
import com.bumptech.glide.request.RequestOptions

class CompanyViewHolder private constructor(
    private val viewBinding: ListitemCompanyBinding,
    private val isCompaniesSpinner: Boolean,
    private val callback: Callback
) : RecyclerView.ViewHolder(viewBinding.root) {

    private fun bindCompanySlug(company: CompanyShort) {
        // The badge is 32dp wide and its text is 12sp, both converted with the system display
        // metrics and truncated to whole pixels.
        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, Resources.getSystem().displayMetrics).toInt()
        val digitSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, Resources.getSystem().displayMetrics).toInt()
        // company.acronym must be non-null here, or the !! throws.
        val drawable = itemView.context.createTextDrawable(
            width,
            company.acronym!!,
            digitSize,
            company.color ?: ContextCompat.getColor(itemView.context, ResourceIds.color.vibrantgreen).colorToString()
        )

        // With a logo, the text badge is only the placeholder until the circle-cropped image
        // loads. Without a logo, any earlier Glide request on this recycled view is cleared first,
        // so an old logo cannot land on top of the badge.
        company.logo?.let {
            Glide.with(itemView.context)
                .load(StoreProvider.of(viewBinding.ivSlug.context.applicationContext, UserStore::class.java, null).getLogoUrlForCompany(company))
                .apply(RequestOptions.circleCropTransform())
                .placeholder(drawable)
                .into(viewBinding.ivSlug)
        } ?: run {
            Glide.with(itemView.context).clear(viewBinding.ivSlug)
            viewBinding.ivSlug.setImageDrawable(drawable)
        }

        viewBinding.ivSlug.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Spinner rows get 14 margin on both sides of the badge; list rows get none.
            marginStart = if (isCompaniesSpinner) 14.px else 0
            marginEnd = if (isCompaniesSpinner) 14.px else 0
        }
    }

    fun bindView(company: CompanyShort, isLastItem: Boolean) {
        bindCompanySlug(company)
        viewBinding.tvName.text = company.name

        // The order of checks matters. In the accounts app, a company with neither accounts nor
        // wallet permission takes the no-access branch even if hasBankAccess is false. The bank
        // check runs only when that first test fails, and never in the invoice app.
        if ((itemView.context.isAccountsApplication() && !company.permissions.hasAccessToAccounts() && !company.permissions.hasAccessToWalletScreen()) ||
            (itemView.context.isInvoiceApplication() && !company.permissions.hasAccessToInvoice())
        ) {
            viewBinding.ivStatus.apply {
                visibility = View.VISIBLE
                setImageDrawable(ContextCompat.getDrawable(itemView.context, ResourceIds.drawable.ic_no_access))
            }
            // Every branch sets the icon visibility, the click listener and the padding, so
            // nothing is left over from a row that was bound before.
            itemView.setOnClickListener { callback.onCompanyWithNoAccessSelected(company.name) }
            // The bottom padding is 15 only for the last row in spinner mode, and 10 in every
            // other case.
            itemView.setPadding(10.px, 10.px, 10.px, if (isLastItem && isCompaniesSpinner) 15.px else 10.px)
        } else if (itemView.context.isAccountsApplication() && !company.hasBankAccess) {
            viewBinding.ivStatus.apply {
                visibility = View.VISIBLE
                setImageDrawable(ContextCompat.getDrawable(itemView.context, ResourceIds.drawable.ic_app_invoice_18dp))
            }
            itemView.setOnClickListener { callback.onCompanyWithNoBankAccessSelected(company.name) }
            itemView.setPadding(10.px, 10.px, 10.px, if (isLastItem && isCompaniesSpinner) 15.px else 10.px)
        } else {
            viewBinding.ivStatus.visibility = View.GONE
            itemView.setOnClickListener {
                callback.onCompanySelected(company)
            }
            itemView.setPadding(10.px, 10.px, 10.px, if (isLastItem && isCompaniesSpinner) 15.px else 10.px)
        }
    }

    interface Callback {
        fun onCompanySelected(company: CompanyShort)
        fun onCompanyWithNoBankAccessSelected(companyName: String?)
        fun onCompanyWithNoAccessSelected(companyName: String?)
    }

    companion object {
        /**
         * attachToRoot is false because the RecyclerView adds the row itself.
         */
        fun createViewHolder(parent: ViewGroup, isCompaniesSpinner: Boolean, callback: Callback): CompanyViewHolder {
            return CompanyViewHolder(
                ListitemCompanyBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                isCompaniesSpinner,
                callback
            )
        }
    }
}
