/*
 * Binds one "input needed" card on the home screen. It turns each InputNeededItem subtype into a
 * background colour, an elevation, an illustration, a title, an optional subtitle, a click action
 * and a line mode, then applies all of them to the card views in one block. createViewHolder
 * inflates the layout and fixes the card width from the screen width and the item count before it
 * builds the holder. For VAT validation items, bindView also starts an asynchronous Glide load
 * whose result later replaces the illustration. The logoTarget field links the two: the next bind
 * clears the request, and late callbacks from it are ignored. Clicks are forwarded to
 * HomeAdapter.ItemCallback methods, and a few cards get an empty action.
 */
package fr.solbera.home.viewholders.inputsneeded

import com.bumptech.glide.signature.ObjectKey
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import fr.solbera.components.extension.px
import fr.solbera.components.getBusinessUnitLogoBitmap
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.getMonthId
import fr.solbera.core.utils.getScreenWidth
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.HomeAdapter
import fr.solbera.home.R
import fr.solbera.home.databinding.ListitemInputNeededBinding
import fr.solbera.home.viewholders.HomeViewHolder
import fr.solbera.home.viewholders.InvalidHomeItemTypeException
import com.bumptech.glide.load.engine.GlideException
import java.util.Date
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * The constructor is private, so holders are built through createViewHolder, which sizes the root
 * before construction. The formatter and callback are shared by every bind of the holder.
 */
class InputNeededViewHolder private constructor(
    private val viewBinding: ListitemInputNeededBinding,
    private val amountFormatter: AmountFormatter,
    private val itemCallback: HomeAdapter.ItemCallback
) : HomeViewHolder<HomeItem.InputNeeded.InputNeededItem>(viewBinding.root) {

    /**
     * Holds the only logo request in flight for this holder. It is set only for
     * VatValidationRequestItem, reset at the start of every bind, and compared by identity in the
     * load listener so that a recycled card never shows another item's logo.
     */
    private var logoTarget: FutureTarget<Drawable>? = null

    /**
     * Works in two phases. The when block only fills the local variables, and the view writes at
     * the end then run the same way for every card type. Because every view property is written on
     * each bind, a recycled holder carries nothing over from its previous item except the card
     * width set at creation.
     */
    override fun bindView(item: HomeItem.InputNeeded.InputNeededItem) {
        super.bindView(item)

        val context = itemView.context
        // Clearing through Glide cancels an unfinished load from the previous bind and frees its
        // resource. Setting the field to null right after makes any listener still queued for that
        // load fail its identity check.
        logoTarget?.let { Glide.with(context).clear(it) }
        logoTarget = null
        // The zero resource ids and the empty lambda are only starting values. Every matched
        // branch assigns its own values, and an unmatched item throws before any view is touched.
        var onClick: ((View) -> Unit) = {}
        var title = ""
        @DrawableRes var illuBackground = 0
        @DrawableRes var illu = 0
        @ColorRes var backgroundColor = 0
        @ColorRes var titleColor = 0
        var subtitle: SpannableString? = null
        var singleLine = false
        // Branches that skip elevation stay at 0, so only the white cards get a shadow of
        // 4f.px and the tinted cards are drawn flat.
        var elevation = 0f
        // Each branch must set the colour, illustration and title resources. Subtitle may stay
        // null, which hides the subtitle view.
        when (item) {
            is HomeItem.InputNeeded.InputNeededItem.CompanySiret -> {
                backgroundColor = R.color.white
                elevation = 4f.px
                onClick = { itemCallback.onCompanySiretClicked() }
                illuBackground = R.drawable.bg_illu_input_needed_white
                illu = R.drawable.illu_siret
                title = context.getString(R.string.home_siret_title)
                subtitle = SpannableString(context.getString(R.string.home_siret_subtitle))
                titleColor = R.color.grey_n_1
                singleLine = true
            }
            is HomeItem.InputNeeded.InputNeededItem.LinkPhone -> {
                backgroundColor = R.color.azur_n_5
                onClick = { itemCallback.onLinkPhoneClicked() }
                illuBackground = R.drawable.bg_illu_input_needed_azur_n_5
                illu = R.drawable.illu_link_phone
                title = context.getString(R.string.home_link_phone_title)
                subtitle = null
                titleColor = R.color.grey_n_1
                singleLine = true
            }
            is HomeItem.InputNeeded.InputNeededItem.UploadingDocuments -> {
                backgroundColor = R.color.white
                elevation = 4f.px
                onClick = {}
                illuBackground = R.drawable.bg_illu_input_needed_white
                illu = R.drawable.illu_pending_receipt
                title = context.getString(R.string.home_uploading_documents_title)
                subtitle = SpannableString(context.getString(R.string.home_uploading_documents_subtitle))
                titleColor = R.color.grey_n_1
                singleLine = true
            }
            is HomeItem.InputNeeded.InputNeededItem.BillerConnectionPassword -> {
                val billerConnection = item.billerConnection
                backgroundColor = R.color.white
                elevation = 4f.px
                // Captures this item's billerConnection, so the click reports the connection that
                // was bound, not whatever the holder shows later.
                onClick = { itemCallback.onBillerConnectionPasswordClicked(billerConnection) }
                illuBackground = R.drawable.bg_illu_input_needed_white
                illu = R.drawable.illu_biller
                title = context.getString(R.string.home_biller_connection_password_title)
                // The biller's name fills the placeholder in the subtitle resource.
                subtitle = SpannableString(context.getString(R.string.home_biller_connection_password_subtitle, billerConnection.biller.name))
                titleColor = R.color.grey_n_1
                singleLine = false
            }
            is HomeItem.InputNeeded.InputNeededItem.BankConnectionSignature -> {
                backgroundColor = R.color.white
                elevation = 4f.px
                onClick = { itemCallback.onBankConnectionSignatureClicked() }
                illuBackground = R.drawable.bg_illu_input_needed_white
                illu = R.drawable.illu_sign_documents
                title = context.getString(R.string.home_bank_connection_signature_title)
                subtitle = SpannableString(context.getString(R.string.home_bank_connection_signature_subtitle))
                titleColor = R.color.grey_n_1
                singleLine = true
            }
            is HomeItem.InputNeeded.InputNeededItem.BankAccountIban -> {
                val bankAccount = item.bankAccount
                backgroundColor = R.color.white
                elevation = 4f.px
                onClick = { itemCallback.onBankAccountIbanClicked(bankAccount) }
                illuBackground = R.drawable.bg_illu_input_needed_white
                illu = R.drawable.illu_add_iban
                title = context.getString(R.string.home_bank_account_iban_title)
                // The subtitle is the account name itself, with no resource string around it.
                subtitle = SpannableString(bankAccount.name)
                titleColor = R.color.grey_n_1
                singleLine = true
            }
            is HomeItem.InputNeeded.InputNeededItem.PromotionCode -> {
                backgroundColor = R.color.azur_n_5
                onClick = { itemCallback.onPromotionCodeClicked() }
                illuBackground = R.drawable.bg_illu_input_needed_azur_n_5
                illu = R.drawable.illu_promotion_code
                title = context.getString(R.string.home_promotion_code_title)
                subtitle = SpannableString(context.getString(R.string.home_promotion_code_subtitle))
                titleColor = R.color.grey_n_1
                singleLine = true
            }
            is HomeItem.InputNeeded.InputNeededItem.WaitingForFirstTransfer -> {
                backgroundColor = R.color.brown_n_5
                onClick = { itemCallback.onWaitingForFirstTransferClicked() }
                illuBackground = R.drawable.bg_illu_input_needed_brown_n_5
                illu = R.drawable.illu_waiting_for_first_transfer
                title = context.getString(R.string.home_waiting_for_first_transfer_title)
                subtitle = SpannableString(context.getString(R.string.home_waiting_for_first_transfer_subtitle))
                titleColor = R.color.grey_n_1
                singleLine = true
            }
            is HomeItem.InputNeeded.InputNeededItem.TrackWalletCard -> {
                // Uses the last step marked checked, or the first step when none is checked. An
                // empty step list makes first() throw.
                val step = item.trackWalletCardSteps.lastOrNull { it.isChecked } ?: item.trackWalletCardSteps.first()
                backgroundColor = R.color.brown_n_5
                onClick = { itemCallback.onTrackWalletCardClicked() }
                illuBackground = R.drawable.bg_illu_input_needed_brown_n_5
                illu = R.drawable.illu_track_wallet_card
                title = context.getString(R.string.home_track_wallet_card_title)
                subtitle = SpannableString(
                    context.getString(
                        R.string.home_track_wallet_card_subtitle,
                        step.name,
                        Formats.fullDateFormat.format(step.date)
                    )
                )
                titleColor = R.color.grey_n_1
                singleLine = true
            }
            is HomeItem.InputNeeded.InputNeededItem.RenewWalletCard -> {
                // A card that expired before the current month gets the "expired" wording
                val titleRes = if (getMonthId(Date()) != getMonthId(item.expiryDate) && Date().after(item.expiryDate)) {
                    R.string.home_renew_expired_wallet_card_title
                } else {
                    R.string.home_renew_wallet_card_title
                }
                backgroundColor = R.color.brown_n_5
                onClick = { itemCallback.onRenewWalletCardClicked() }
                illuBackground = R.drawable.bg_illu_input_needed_brown_n_5
                illu = R.drawable.illu_renew_wallet_card
                // Both title resources take the expiry month and year as their argument. A null
                // subtitle hides the second line, and singleLine false lets the longer title wrap.
                title = context.getString(titleRes, Formats.monthYearFormat.format(item.expiryDate))
                subtitle = null
                titleColor = R.color.grey_n_1
                singleLine = false
            }
            is HomeItem.InputNeeded.InputNeededItem.UseWalletCard -> {
                backgroundColor = R.color.brown_n_5
                onClick = { }
                illuBackground = R.drawable.bg_illu_input_needed_brown_n_5
                illu = R.drawable.illu_use_wallet_card
                title = context.getString(R.string.home_use_wallet_card_title)
                subtitle = SpannableString(context.getString(R.string.home_use_wallet_card_subtitle))
                titleColor = R.color.grey_n_1
                singleLine = false
            }
            is HomeItem.InputNeeded.InputNeededItem.OrderWalletCard -> {
                backgroundColor = R.color.brown_n_5
                onClick = { itemCallback.onOrderWalletCardClicked() }
                illuBackground = R.drawable.bg_illu_input_needed_brown_n_5
                illu = R.drawable.illu_order_wallet_card
                title = context.getString(R.string.home_order_wallet_card_title)
                subtitle = SpannableString(context.getString(R.string.home_order_wallet_card_subtitle))
                titleColor = R.color.grey_n_1
                singleLine = false
            }
            // This case is matched by equality, not by type, unlike the other branches.
            HomeItem.InputNeeded.InputNeededItem.OrderFirstVirtualCard -> {
                backgroundColor = R.color.white
                elevation = 4f.px
                onClick = { itemCallback.onOrderFirstVirtualCardClicked() }
                illuBackground = R.drawable.bg_illu_input_needed_white
                illu = R.drawable.illu_order_first_virtual_card
                title = context.getString(R.string.homme_wallet_card_order_first_virtual_card_title)
                subtitle = SpannableString(context.getString(R.string.homme_wallet_card_order_first_virtual_card_subtitle))
                titleColor = R.color.grey_n_1
                singleLine = false
            }
            is HomeItem.InputNeeded.InputNeededItem.WalletCardBlocked -> {
                backgroundColor = R.color.red_n_5
                onClick = { itemCallback.onWalletCardBlockedClicked() }
                illuBackground = R.drawable.bg_illu_input_needed_red_n_5
                illu = R.drawable.illu_wallet_card_blocked
                title = context.getString(R.string.home_wallet_card_blocked_title)
                subtitle = SpannableString(context.getString(R.string.home_wallet_card_blocked_subtitle))
                titleColor = R.color.light_red
                singleLine = true
            }
            is HomeItem.InputNeeded.InputNeededItem.WalletCardBlockedOnlinePayments -> {
                backgroundColor = R.color.red_n_5
                onClick = { itemCallback.onWalletCardBlockedOnlinePaymentsClicked() }
                illuBackground = R.drawable.bg_illu_input_needed_red_n_5
                illu = R.drawable.illu_wallet_card_blocked
                title = context.getString(R.string.home_wallet_card_blocked_title)
                subtitle = SpannableString(context.getString(R.string.home_wallet_card_blocked_online_payments_subtitle))
                titleColor = R.color.light_red
                singleLine = false
            }
            is HomeItem.InputNeeded.InputNeededItem.PendingBusinessAccessRequestItem -> {
                backgroundColor = R.color.azur_n_5
                // The click passes the request held by this item. The subtitle is built from the
                // brand of its business unit.
                onClick = { itemCallback.onPendingBusinessAccessRequestClicked(item.request) }
                illuBackground = R.drawable.bg_illu_input_needed_azur_n_5
                illu = R.drawable.illu_pending_business_access_request
                title = context.getString(R.string.home_pending_business_access_request_title)
                subtitle = SpannableString(
                    context.getString(
                        R.string.home_pending_business_access_request_subtitle,
                        item.request.businessUnit.brand
                    )
                )
                titleColor = R.color.grey_n_1
                singleLine = true
            }
            is HomeItem.InputNeeded.InputNeededItem.SalaryItem -> {
                // The date string is kept in a local because its length decides where the bold
                // span below begins.
                val salaryDate = Formats.dateFormatWithSlashes.format(item.salary.date)
                val amount = amountFormatter.formatBalanceAndCurrency(item.salary.amount)
                backgroundColor = R.color.brown_n_5
                onClick = { itemCallback.onSalaryClicked(item.salary) }
                illuBackground = R.drawable.bg_illu_input_needed_brown_n_5
                illu = R.drawable.illu_salary
                // Only the month of the salary date goes into the title. The full date and the
                // amount go into the subtitle.
                title = context.getString(R.string.home_salary_title, Formats.monthFormat.format(item.salary.date))
                subtitle = SpannableString(context.getString(R.string.home_salary_subtitle, salaryDate, amount)).apply {
                    // Bolds from salaryDate.length + 2 up to one character before the end. With a
                    // 10-character date the span starts at index 12. When drawn, the typeface is
                    // replaced with nunito_extrabold. EXCLUSIVE_INCLUSIVE means text inserted at
                    // the end would join the span but text at its start would not.
                    setSpan(
                        object : StyleSpan(Typeface.BOLD) {
                            override fun updateDrawState(tp: TextPaint?) {
                                super.updateDrawState(tp)
                                tp?.typeface = ResourcesCompat.getFont(context, R.font.nunito_extrabold)
                            }
                        },
                        salaryDate.length + 2,
                        length - 1,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
                titleColor = R.color.grey_n_1
                singleLine = true
            }
            is HomeItem.InputNeeded.InputNeededItem.TransferInitiations -> {
                backgroundColor = R.color.brown_n_5
                onClick = { itemCallback.onTransferInitiationsClicked() }
                illuBackground = R.drawable.bg_illu_input_needed_brown_n_5
                illu = R.drawable.illu_transfer_initiations
                title = context.resources.getString(R.string.home_transfer_initiations_title)
                subtitle = null
                titleColor = R.color.grey_n_1
                singleLine = false
            }
            is HomeItem.InputNeeded.InputNeededItem.VatValidationRequestItem -> {
                backgroundColor = R.color.brown_n_5
                onClick = { itemCallback.onVatValidationClicked(item.vatValidationRequest) }
                illuBackground = R.drawable.bg_illu_input_needed_brown_n_5
                illu = R.drawable.illu_vat_header_not_sent_with_requests
                // Shows the brand when the item has one, and falls back to the generic title
                // otherwise.
                title = item.businessUnitBrand ?: context.getString(R.string.home_vat_validation_requested_title)
                subtitle = SpannableString(context.resources.getString(R.string.home_vat_validation_requested_subtitle))
                titleColor = R.color.grey_n_1
                // Starts the logo load here, inside the when. The static illustration is still set
                // further down, so it shows first and is swapped once the logo arrives.
                bindBusinessUnitLogo(
                    businessUnitLogoUrl = item.businessUnitLogoUrl,
                    subLogoIconId = R.drawable.illu_vat_header_not_sent_with_requests_53dp
                )
                singleLine = true
            }
            is HomeItem.InputNeeded.InputNeededItem.ValidateScheduledInvoices -> {
                // The when block below yields the title, and each side of the if also sets
                // subtitle as a side effect, so both values come from this one expression.
                title = if (item.scheduledInvoices.size == 1) {
                    val scheduledInvoiceModel = item.scheduledInvoices.first()
                    val date = Formats.dateFormatWithSlashes.format(scheduledInvoiceModel.emissionDate)
                    val amount = amountFormatter.formatBalanceAndCurrency(scheduledInvoiceModel.totalIncludingTaxes)
                    subtitle = SpannableString(context.getString(R.string.home_validate_scheduled_invoice_title, date, amount)).apply {
                        // Uses the same bolding rule as the salary card: from date.length + 2 to
                        // one character before the end.
                        setSpan(
                            object : StyleSpan(Typeface.BOLD) {
                                override fun updateDrawState(tp: TextPaint?) {
                                    super.updateDrawState(tp)
                                    tp?.typeface = ResourcesCompat.getFont(context, R.font.nunito_extrabold)
                                }
                            },
                            date.length + 2,
                            length - 1,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                    when {
                        // Both names present gives the combined title. Otherwise one of them alone
                        // is used, and with neither the draft title is used.
                        scheduledInvoiceModel.clientName != null && scheduledInvoiceModel.title != null ->
                            context.getString(
                                R.string.home_validate_scheduled_invoice_title,
                                scheduledInvoiceModel.clientName,
                                scheduledInvoiceModel.title
                            )
                        scheduledInvoiceModel.clientName != null -> scheduledInvoiceModel.clientName!!
                        scheduledInvoiceModel.title != null -> scheduledInvoiceModel.title!!
                        else -> context.getString(R.string.home_validate_scheduled_invoice_title_draft)
                    }
                } else {
                    // Shows the latest emission date among the invoices. An empty list also
                    // reaches this branch, because its size is not 1, and then the !! throws.
                    val date = Formats.dateFormatWithSlashes.format(item.scheduledInvoices.maxByOrNull { it.emissionDate }!!.emissionDate)
                    subtitle = SpannableString(context.getString(R.string.home_input_needed_date, date))
                    // The invoice count is the argument of the plural-style title.
                    context.getString(R.string.home_validate_scheduled_invoices_title, item.scheduledInvoices.size)
                }
                backgroundColor = R.color.azur_n_5
                onClick = { itemCallback.onValidateScheduledInvoicesClicked(item.scheduledInvoices) }
                illuBackground = R.drawable.bg_illu_input_needed_azur_n_5
                illu = R.drawable.illu_validate_scheduled_invoices
                titleColor = R.color.grey_n_1
                singleLine = true
            }
            else -> throw InvalidHomeItemTypeException(this::class.java, item::class.java)
        }
        // From here on the values gathered above are written to the views. These writes run for
        // every card type.
        viewBinding.root.setCardBackgroundColor(ContextCompat.getColor(context, backgroundColor))
        viewBinding.root.cardElevation = elevation
        // Replaces the listener on each bind, so only the current item's action runs.
        viewBinding.root.setOnClickListener { onClick(it) }
        viewBinding.ivIlluBackground.setImageResource(illuBackground)
        // For the VAT card this static drawable shows until the posted logo bitmap replaces it.
        viewBinding.ivIllu.setImageResource(illu)
        viewBinding.tvTitle.text = title
        viewBinding.tvTitle.setTextColor(ContextCompat.getColor(context, titleColor))
        viewBinding.tvTitle.isSingleLine = singleLine
        // Ellipsis applies only in single-line mode. Multi-line titles wrap with no truncation.
        viewBinding.tvTitle.ellipsize = if (singleLine) TextUtils.TruncateAt.END else null
        // A null subtitle hides the view entirely and removes its space, rather than leaving an
        // empty line.
        viewBinding.tvSubtitle.visibility = if (subtitle == null) View.GONE else View.VISIBLE
        viewBinding.tvSubtitle.text = subtitle
        // The subtitle uses the title colour, so the red-tinted blocked cards get red text on both
        // lines.
        viewBinding.tvSubtitle.setTextColor(ContextCompat.getColor(context, titleColor))
    }

    /**
     * Loads the logo into a FutureTarget through submit, not into a view, so the listener must
     * draw it by hand. The URL doubles as the cache signature. The image is cropped to a circle
     * and requested at 60.px.
     */
    private fun bindBusinessUnitLogo(businessUnitLogoUrl: String, @DrawableRes subLogoIconId: Int) {
        val context = itemView.context
        logoTarget = Glide.with(context)
            .load(businessUnitLogoUrl)
            .signature(ObjectKey(businessUnitLogoUrl))
            .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
            .override(60.px)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Posting defers the swap to the main thread, and the checks skip it once
                    // the card has left the window or been bound again.
                    itemView.post {
                        // logoTarget is assigned only after submit returns. Posting guarantees
                        // that assignment has happened before this comparison runs, so the target
                        // check is against the current request.
                        if (itemView.isAttachedToWindow && target != null && target === logoTarget) {
                            // Builds a bitmap from the 60dp logo background, the loaded drawable
                            // and the sub-logo icon, and shows it in place of the illustration.
                            viewBinding.ivIllu.setImageBitmap(
                                getBusinessUnitLogoBitmap(
                                    itemView.context,
                                    R.drawable.bg_business_unit_logo_60dp,
                                    resource,
                                    subLogoIconId
                                )
                            )
                        }
                    }
                    // Returning false lets Glide go on to deliver the resource to the future
                    // target as usual.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure nothing is drawn, so the static illustration set in bindView
                    // stays visible.
                    return false
                }
            })
            .submit()
    }

    companion object {

        /**
         * Each card is the screen width minus a margin: 60.px when there are several cards,
         * 40.px when there is only one. If 60.px were 180 px on a 1080 px screen, the card
         * would be 900 px wide.
         */
        fun createViewHolder(parent: ViewGroup, itemCount: Int, amountFormatter: AmountFormatter, itemCallback: HomeAdapter.ItemCallback): InputNeededViewHolder {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            // Passing the parent still gives the root layout params for the width change below.
            val viewBinding = ListitemInputNeededBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            val screenWidth = parent.context.getScreenWidth()
            val px = (if (itemCount > 1) 60 else 40).px
            // The width is fixed once, when the holder is created, from the item count at that
            // moment. Later binds do not resize the card.
            viewBinding.root.updateLayoutParams {
                width = screenWidth - px
            }

            return InputNeededViewHolder(viewBinding, amountFormatter, itemCallback)
        }
    }
}
