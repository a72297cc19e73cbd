/*
 * Binds the accountant-requests card on the home screen. A tap goes to the adapter callback, and
 * the business unit logo is fetched with Glide and drawn onto a background bitmap. Each of four
 * request counts shows a number and a label, and a badge shows the total. createViewHolder
 * inflates the row and sizes it to the screen before the holder exists; bindView then runs once
 * per bound item. logoTarget and boundItem carry state from one bind to the next, so a logo that
 * arrives late for an earlier item is dropped.
 */
package fr.solbera.home.viewholders.inputsneeded

import com.bumptech.glide.signature.ObjectKey
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import fr.solbera.components.getBadgeDrawable
import fr.solbera.components.BadgeGravity
import fr.solbera.components.getBusinessUnitLogoBitmap
import fr.solbera.components.extension.px
import fr.solbera.core.utils.getScreenWidth
import fr.solbera.data.home.models.HomeItem.InputNeeded.InputNeededItem
import fr.solbera.home.R as AppResources
import fr.solbera.home.HomeAdapter
import fr.solbera.home.databinding.ListitemInputNeededAccountantRequestsBinding
import fr.solbera.home.viewholders.HomeViewHolder

/**
 * The constructor is private, so holders are only built through createViewHolder, which inflates
 * and sizes the row first.
 */
class InputNeededAccountantRequestsViewHolder private constructor(
    private val viewBinding: ListitemInputNeededAccountantRequestsBinding,
    private val itemCallback: HomeAdapter.ItemCallback,
) : HomeViewHolder<InputNeededItem.AccountantRequests>(viewBinding.root) {
    /**
     * Pending Glide request for the logo of the current bind; it is cleared at the start of the
     * next bind, which cancels the earlier load.
     */
    private var logoTarget: FutureTarget<Drawable>? = null
    /**
     * Item last passed to bindView; the logo callback compares against it by identity to tell
     * whether the row was rebound after the request started.
     */
    private var boundItem: InputNeededItem.AccountantRequests? = null

    /**
     * Runs on every bind and resets every view it touches. Each count label is the zero string
     * when the count is null or 0; otherwise it is the plural string for that count, so a count of
     * 3 picks the plural form for 3.
     */
    @SuppressLint("SetTextI18n")
    override fun bindView(item: InputNeededItem.AccountantRequests) {
        super.bindView(item)
        viewBinding.root.setOnClickListener {
            itemCallback.onAccountantRequestsClicked()
        }

        // load business unit logo
        logoTarget?.let { Glide.with(itemView.context).clear(it) }
        // Recorded before the new request is submitted, so a callback for this load already sees
        // this item as the bound one.
        boundItem = item
        // submit() loads into a future with no view target, so nothing reaches ivIllu unless the
        // listener applies it. The URL doubles as the cache signature, and the image is
        // circle-cropped and sized to 70.px.
        logoTarget = Glide
            .with(itemView.context)
            .load(item.businessUnitLogoUrl)
            .signature(ObjectKey(item.businessUnitLogoUrl))
            .apply(
                RequestOptions.circleCropTransform(),
            ).override(70.px)
            .listener(
                object : RequestListener<Drawable> {
                    // Returning false leaves failure handling to Glide; ivIllu is not changed
                    // here.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean,
                    ): Boolean = false

                    // Runs when Glide has the drawable, which may be off the UI thread, so the
                    // work is posted to the row.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // The result can arrive after the row was recycled or detached, so the
                        // logo is applied on a posted block and skipped when the row is no longer
                        // attached or is now bound to another item.
                        itemView.post {
                            if (itemView.isAttachedToWindow && boundItem === item) {
                                // Combines the logo with the 70dp background drawable into a
                                // single bitmap before it is shown.
                                val logoBitmap =
                                    getBusinessUnitLogoBitmap(
                                        itemView.context,
                                        background = AppResources.drawable.bg_business_unit_logo_70dp,
                                        logo = resource,
                                    )
                                viewBinding.ivIllu.setImageBitmap(logoBitmap)
                                // Once a logo is shown, the image gets a 12.px start margin.
                                viewBinding.ivIllu.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                    marginStart = 12.px
                                }
                            }
                        }
                        // Returning false lets Glide also deliver the resource to the future
                        // target as usual.
                        return false
                    }
                },
            ).submit()

        // balance sheet proposals requests
        viewBinding.tvBalanceSheetRequestsCount.isVisible = item.accountantRequestsCount.balanceSheetRequestsCount != null
        // With a null count this view is hidden, so the "null" text from toString is never seen.
        viewBinding.tvBalanceSheetRequestsCount.text = item.accountantRequestsCount.balanceSheetRequestsCount.toString()
        viewBinding.tvBalanceSheetRequests.isVisible = item.accountantRequestsCount.balanceSheetRequestsCount != null
        // Elvis binds tighter than ==, so this reads (count ?: 0) == 0. Null and 0 both get the
        // zero string, and the !! below is reached only with a non-null, non-zero count.
        viewBinding.tvBalanceSheetRequests.text =
            if (item.accountantRequestsCount.balanceSheetRequestsCount ?: 0 == 0) {
                itemView.context.getString(AppResources.string.home_accountant_requests_action_balance_sheet_zero)
            } else {
                itemView.context.resources.getQuantityString(
                    AppResources.plurals.home_accountant_requests_action_balance_sheet,
                    item.accountantRequestsCount.balanceSheetRequestsCount!!,
                )
            }
        // messages requests
        viewBinding.tvMessageRequestsCount.isVisible = item.accountantRequestsCount.messageRequestsCount != null
        // Same null handling as the balance sheet count: hidden when null.
        viewBinding.tvMessageRequestsCount.text = item.accountantRequestsCount.messageRequestsCount.toString()
        viewBinding.tvMessageRequests.isVisible = item.accountantRequestsCount.messageRequestsCount != null
        // Same rule as the balance sheet label: null or 0 gives the zero string, any other count a
        // plural.
        viewBinding.tvMessageRequests.text =
            if (item.accountantRequestsCount.messageRequestsCount ?: 0 == 0) {
                itemView.context.getString(AppResources.string.home_accountant_requests_action_message_zero)
            } else {
                itemView.context.resources.getQuantityString(
                    AppResources.plurals.home_accountant_requests_action_message,
                    item.accountantRequestsCount.messageRequestsCount!!,
                )
            }
        // documents requests
        viewBinding.tvDocumentRequestsCount.isVisible = item.accountantRequestsCount.documentRequestsCount != null
        // Hidden when the document count is null, like the other counts.
        viewBinding.tvDocumentRequestsCount.text = item.accountantRequestsCount.documentRequestsCount.toString()
        viewBinding.tvDocumentRequests.isVisible = item.accountantRequestsCount.documentRequestsCount != null
        viewBinding.tvDocumentRequests.text =
            if (item.accountantRequestsCount.documentRequestsCount ?: 0 == 0) {
                itemView.context.getString(AppResources.string.home_accountant_requests_action_document_zero)
            } else {
                itemView.context.resources.getQuantityString(
                    AppResources.plurals.home_accountant_requests_action_document,
                    item.accountantRequestsCount.documentRequestsCount!!,
                )
            }
        // information requests
        viewBinding.tvInformationRequestsCount.isVisible = item.accountantRequestsCount.informationRequestsCount != null
        // Hidden when the information count is null, like the other counts.
        viewBinding.tvInformationRequestsCount.text = item.accountantRequestsCount.informationRequestsCount.toString()
        viewBinding.tvInformationRequests.isVisible = item.accountantRequestsCount.informationRequestsCount != null
        viewBinding.tvInformationRequests.text =
            if (item.accountantRequestsCount.informationRequestsCount ?: 0 == 0) {
                itemView.context.getString(AppResources.string.home_accountant_requests_action_information_zero)
            } else {
                itemView.context.resources.getQuantityString(
                    AppResources.plurals.home_accountant_requests_action_information,
                    item.accountantRequestsCount.informationRequestsCount!!,
                )
            }

        // The badge drawable is built in a posted block and skipped if the badge view is detached
        // by then. Radius 28.px and font 14.px are fixed, and the number shown is
        // totalRequestsCount.
        viewBinding.vBadge.post {
            if (viewBinding.vBadge.isAttachedToWindow) {
                viewBinding.vBadge.setImageDrawable(
                    getBadgeDrawable(
                        view = viewBinding.vBadge,
                        badgeGravity = BadgeGravity.CENTER_END,
                        badgeRadius = 28.0f.px,
                        badgeFontSize = 14.0f.px,
                        badgeCount = item.accountantRequestsCount.totalRequestsCount,
                    ),
                )
            }
        }
    }

    companion object {
        /**
         * itemCount is read only to pick the row width.
         */
        fun createViewHolder(
            parent: ViewGroup,
            itemCount: Int,
            itemCallback: HomeAdapter.ItemCallback,
        ): InputNeededAccountantRequestsViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val viewBinding =
                ListitemInputNeededAccountantRequestsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            // The width is fixed here once, before binding, so every bind reuses the same width.
            viewBinding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                // With itemCount 2 or more the row is screen width minus 60.px; with a single
                // item it is screen width minus 40.px.
                width = parent.context.getScreenWidth() - (if (itemCount > 1) 60 else 40).px
            }
            // The holder keeps the binding and callback for every later bindView call.
            return InputNeededAccountantRequestsViewHolder(viewBinding, itemCallback)
        }
    }
}
