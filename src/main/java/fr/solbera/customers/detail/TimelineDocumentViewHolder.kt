/*
 * Fills one recycled row of a customer timeline from a document item, choosing layout, icons,
 * colours and texts by the document's subtype. bindView is the single public entry; it dispatches
 * on the document subtype to a private binder. Each binder first sets or clears the row click
 * listener, then runs shared style helpers (balance line, running balance, column header,
 * illustration, side of the card, matched state, amount), and finally fills the title, subtitle
 * and status labels. The helpers overwrite everything they touch, so a recycled row keeps no
 * earlier state in the views they set; the Default case leaves the views as they were.
 */
package fr.solbera.customers.detail

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import fr.solbera.components.extension.px
import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.exhaustive
import fr.solbera.customers.R as AppResources
import fr.solbera.customers.databinding.ListitemCustomerTimelineDocumentBinding
import fr.solbera.data.customers.models.CustomerTimelineDocument
import fr.solbera.data.customers.models.CustomerTimelineDocumentDirection
import fr.solbera.data.invoices.models.InvoiceStatus
import java.math.BigDecimal
import java.util.Date

/**
 * Built only through createViewHolder because the constructor is private; the binding, formatter
 * and callback stay fixed for the holder's life while bindView is called again on each recycle.
 */
class TimelineDocumentViewHolder private constructor(
    private val viewBinding: ListitemCustomerTimelineDocumentBinding,
    private val amountFormatter: AmountFormatter,
    private val callback: CustomerTimelineAdapter.Callback,
) : CustomerTimelineViewHolder(viewBinding.root) {

    companion object {

        /**
         * Inflates the row with attachToRoot false, since the parent list attaches the returned
         * view itself; parent is used only for its context and layout params.
         */
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            callback: CustomerTimelineAdapter.Callback,
        ): TimelineDocumentViewHolder {
            return TimelineDocumentViewHolder(
                ListitemCustomerTimelineDocumentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                amountFormatter,
                callback,
            )
        }
    }

    /**
     * Binds an advance payment like an invoice: it opens the invoice callback, uses the invoice
     * status icon and shows its status label on the start side.
     */
    private fun bindAdvancePayment(
        advancePayment: CustomerTimelineDocument.AdvancePayment,
        documentItem: CustomerTimelineItem.TimelineDocument
    ) {
        itemView.setOnClickListener { callback.onInvoiceSelected(advancePayment.id) }

        // Styles
        bindLine(documentItem.customerBalance, documentItem.isFirstItem)
        bindBalance(advancePayment.balanceAmount, advancePayment.date, documentItem.isFirstNeutralBalance)
        bindDebitsAndCreditsHeader(documentItem.isFirstDocument)
        bindInvoiceIllu(advancePayment.status, advancePayment.isMatched)
        bindDirection(advancePayment.direction)
        bindIsMatched(advancePayment.isMatched)
        // isCredit is passed as false, so an advance payment's amount is always drawn in grey_n_1
        // whatever its sign or match state.
        bindAmount(advancePayment.amount, false, advancePayment.isMatched)

        viewBinding.run {
            tvTitle.text = advancePayment.title
            tvSubtitle.text = itemView.context.getString(
                AppResources.string.customer_detail_timeline_advance_payment,
                advancePayment.number
            )
            // bindInvoiceStatus fills both status labels, so these two visibility flags alone
            // decide which side shows it; this must stay in step with the isCreditNote argument
            // below.
            tvStatusStart.isVisible = true
            tvStatusEnd.isVisible = false
        }
        bindInvoiceStatus(advancePayment.status, false)
    }

    /**
     * Shows the magnitude of the amount only; the card's side carries the direction. For -120.50
     * with isCredit false the text is the formatted 120.50 in grey_n_1, and only an unmatched
     * credit is drawn in action_n_1. A null amount sets the text to null, clearing any value left
     * by a recycled row.
     */
    private fun bindAmount(
        amount: BigDecimal?,
        isCredit: Boolean,
        isMatched: Boolean,
    ) {
        val textColor = if (isCredit && !isMatched) {
            AppResources.color.action_n_1
        } else {
            AppResources.color.grey_n_1
        }

        viewBinding.run {
            tvAmount.text = amount?.abs()?.let {
                amountFormatter.formatBalanceAndCurrency(it)
            }
            tvAmount.setTextColor(ContextCompat.getColor(itemView.context, textColor))
        }
    }

    /**
     * Draws the running balance under the card; the balance keeps its sign, unlike bindAmount, and
     * uses Formats rather than the injected formatter.
     */
    private fun bindBalance(
        balanceAmount: BigDecimal,
        balanceDate: Date,
        isFirstNeutralBalance: Boolean,
    ) {
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, so
        // 0.00 would not equal ZERO. Example: balance 0.00 on the first neutral row gets the
        // up-to-date background; 0.00 on a later row, or 15.00 anywhere, gets 0, which removes any
        // background left from an earlier bind.
        val balanceBgResId = when {
            balanceAmount.compareTo(BigDecimal.ZERO) == 0 && isFirstNeutralBalance -> {
                AppResources.drawable.bg_timeline_balance_up_to_date
            }
            else -> {
                0
            }
        }
        // The colour depends only on the flag, not on the amount, so a first neutral row is
        // coloured action_n_1 even when its balance is not zero.
        val amountTextColorRes = if (isFirstNeutralBalance) {
            AppResources.color.action_n_1
        } else {
            AppResources.color.grey_n_1
        }

        viewBinding.run {
            vgBalance.setBackgroundResource(balanceBgResId)
            tvBalanceAmount.text = Formats.formatBalanceAndCurrency(balanceAmount)
            tvBalanceAmount.setTextColor(ContextCompat.getColor(itemView.context, amountTextColorRes))
            tvBalanceDate.text = Formats.fullDateFormatWithSlashes.format(balanceDate)
        }
    }

    private fun bindCashFlow(
        cashFlow: CustomerTimelineDocument.CashFlow,
        documentItem: CustomerTimelineItem.TimelineDocument
    ) {
        // Cash flows are not clickable; passing null also drops the listener a recycled row may
        // still hold.
        itemView.setOnClickListener(null)

        // Styles
        bindLine(documentItem.customerBalance, documentItem.isFirstItem)
        bindBalance(cashFlow.balanceAmount, cashFlow.date, documentItem.isFirstNeutralBalance)
        bindDebitsAndCreditsHeader(documentItem.isFirstDocument)
        // The operation type is fixed to CASH, so the icon varies only with matched state and
        // sign.
        bindTransactionIllu(cashFlow.isMatched, BankTransactionOperationType.CASH, cashFlow.amount)
        bindDirection(cashFlow.direction)
        bindIsMatched(cashFlow.isMatched)
        // Only a strictly positive amount counts as a credit, so zero is coloured like a debit.
        bindAmount(cashFlow.amount, cashFlow.amount > BigDecimal.ZERO, cashFlow.isMatched)

        viewBinding.run {
            tvTitle.text = itemView.context.getString(
                when {
                    // Only a negative amount gets the outgoing title; zero takes the incoming
                    // title here, while the icon and amount colour above treat zero as non-credit.
                    cashFlow.amount < BigDecimal.ZERO -> AppResources.string.customer_detail_timeline_cashflow_out
                    else -> AppResources.string.customer_detail_timeline_cashflow_in
                }
            )
            tvSubtitle.text = itemView.context.getString(
                AppResources.string.customer_detail_timeline_cashflow
            )
            // Cash flows have no status, so both labels are hidden and bindInvoiceStatus is not
            // called.
            tvStatusStart.isVisible = false
            tvStatusEnd.isVisible = false
        }
    }

    /**
     * Binds a credit note: it opens the invoice callback and shows its status on the end side,
     * mirroring invoices.
     */
    private fun bindCreditNote(
        creditNote: CustomerTimelineDocument.CreditNote,
        documentItem: CustomerTimelineItem.TimelineDocument
    ) {
        itemView.setOnClickListener { callback.onInvoiceSelected(creditNote.id) }

        // Styles
        bindLine(documentItem.customerBalance, documentItem.isFirstItem)
        bindBalance(creditNote.balanceAmount, creditNote.date, documentItem.isFirstNeutralBalance)
        bindDebitsAndCreditsHeader(documentItem.isFirstDocument)
        bindInvoiceIllu(creditNote.status, creditNote.isMatched)
        bindDirection(creditNote.direction)
        bindIsMatched(creditNote.isMatched)
        // isCredit is true regardless of sign, so an unmatched credit note's amount is drawn in
        // action_n_1 and a matched one in grey_n_1.
        bindAmount(creditNote.amount, true, creditNote.isMatched)

        viewBinding.run {
            tvTitle.text = creditNote.title
            tvSubtitle.text = itemView.context.getString(
                AppResources.string.customer_detail_timeline_credit_note,
                creditNote.number
            )
            tvStatusStart.isVisible = false
            tvStatusEnd.isVisible = true
        }
        // isCreditNote true is forwarded to the status wording, and the end label made visible
        // above is the one that displays it.
        bindInvoiceStatus(creditNote.status, true)
    }

    /**
     * The Debits and Credits column headings appear only on the row flagged as the first document
     * and are hidden on every other row, including recycled ones.
     */
    private fun bindDebitsAndCreditsHeader(isFirstDocument: Boolean) {
        viewBinding.run {
            tvDebits.isVisible = isFirstDocument
            tvCredits.isVisible = isFirstDocument
        }
    }

    /**
     * Places the card on the debit (start) or credit (end) side in two steps: the gravity of
     * cardLayout's content, then the card's horizontal constraints inside the row. itemView must
     * be a ConstraintLayout or the casts throw.
     */
    private fun bindDirection(customerTimelineDocumentDirection: CustomerTimelineDocumentDirection) {
        viewBinding.run {
            cardLayout.gravity = when (customerTimelineDocumentDirection) {
                CustomerTimelineDocumentDirection.DEBIT -> Gravity.START
                CustomerTimelineDocumentDirection.CREDIT -> Gravity.END
            }
        }

        val constraintSet = ConstraintSet()
        // clone copies the current constraints of every child of the row, so only the card's start
        // and end are changed before applyTo writes them back.
        constraintSet.clone(itemView as ConstraintLayout)

        // Both horizontal anchors are cleared first; otherwise a row recycled from the other
        // direction would keep its old anchor and the card would be bound on both sides.
        constraintSet.clear(viewBinding.cardLayout.id, ConstraintSet.START)
        constraintSet.clear(viewBinding.cardLayout.id, ConstraintSet.END)

        when (customerTimelineDocumentDirection) {
            CustomerTimelineDocumentDirection.DEBIT -> {
                // A debit card runs from the parent's start, inset by 10 passed through px, to the
                // start of the vCardLayoutConstraintEnd view, which caps how far right it can
                // stretch.
                constraintSet.connect(
                    viewBinding.cardLayout.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    10.px,
                )
                constraintSet.connect(
                    viewBinding.cardLayout.id,
                    ConstraintSet.END,
                    viewBinding.vCardLayoutConstraintEnd.id,
                    ConstraintSet.START,
                )
            }
            CustomerTimelineDocumentDirection.CREDIT -> {
                // A credit card mirrors the debit case: it starts at the end of
                // vCardLayoutConstraintStart and ends at the parent's end with the same 10 inset.
                constraintSet.connect(
                    viewBinding.cardLayout.id,
                    ConstraintSet.START,
                    viewBinding.vCardLayoutConstraintStart.id,
                    ConstraintSet.END,
                )
                constraintSet.connect(
                    viewBinding.cardLayout.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    10.px
                )
            }
        }
        constraintSet.applyTo(itemView as ConstraintLayout)
    }

    /**
     * Binds an invoice from outside: it uses its own callback, has no status, and gets the generic
     * document icon.
     */
    private fun bindExternalInvoice(
        externalInvoice: CustomerTimelineDocument.ExternalInvoice,
        documentItem: CustomerTimelineItem.TimelineDocument
    ) {
        itemView.setOnClickListener { callback.onExternalInvoiceSelected(externalInvoice.id) }

        // Styles
        bindLine(documentItem.customerBalance, documentItem.isFirstItem)
        bindBalance(externalInvoice.balanceAmount, externalInvoice.date, documentItem.isFirstNeutralBalance)
        bindDebitsAndCreditsHeader(documentItem.isFirstDocument)
        // A null status makes bindInvoiceIllu fall back to the generic icon, grey when matched.
        bindInvoiceIllu(null, externalInvoice.isMatched)
        bindDirection(externalInvoice.direction)
        bindIsMatched(externalInvoice.isMatched)
        bindAmount(externalInvoice.amount, false, externalInvoice.isMatched)

        viewBinding.run {
            tvTitle.text = externalInvoice.title
            tvSubtitle.text = itemView.context.getString(
                AppResources.string.customer_detail_timeline_invoice,
                externalInvoice.number
            )
            // Both labels are hidden because this document type is never passed to
            // bindInvoiceStatus.
            tvStatusStart.isVisible = false
            tvStatusEnd.isVisible = false
        }
    }

    /**
     * Binds a regular invoice: it opens the invoice callback, uses the status icon and shows its
     * status label on the start side.
     */
    private fun bindInvoice(
        invoice: CustomerTimelineDocument.Invoice,
        documentItem: CustomerTimelineItem.TimelineDocument
    ) {
        itemView.setOnClickListener { callback.onInvoiceSelected(invoice.id) }

        // Styles
        bindLine(documentItem.customerBalance, documentItem.isFirstItem)
        bindBalance(invoice.balanceAmount, invoice.date, documentItem.isFirstNeutralBalance)
        bindDebitsAndCreditsHeader(documentItem.isFirstDocument)
        bindInvoiceIllu(invoice.status, invoice.isMatched)
        bindDirection(invoice.direction)
        bindIsMatched(invoice.isMatched)
        bindAmount(invoice.amount, false, invoice.isMatched)

        viewBinding.run {
            tvTitle.text = invoice.title
            tvSubtitle.text = itemView.context.getString(
                AppResources.string.customer_detail_timeline_invoice,
                invoice.number
            )
            tvStatusStart.isVisible = true
            tvStatusEnd.isVisible = false
        }
        bindInvoiceStatus(invoice.status, false)
    }

    /**
     * Picks the document icon from status and match state. DRAFT and CANCELLED always use the
     * saved icon, while SAVED, SENT and PAID switch to their matched variant when matched.
     * Example: SENT and matched gives the sent_matched icon, PAID and unmatched the plain paid
     * icon.
     */
    private fun bindInvoiceIllu(
        invoiceStatus: InvoiceStatus?,
        isMatched: Boolean,
    ) {
        val notNullIllu = invoiceStatus?.let {
            when (it) {
                InvoiceStatus.DRAFT -> {
                    AppResources.drawable.ic_timeline_invoice_status_saved
                }
                InvoiceStatus.SAVED -> {
                    if (isMatched) {
                        AppResources.drawable.ic_timeline_invoice_status_saved_matched
                    } else {
                        AppResources.drawable.ic_timeline_invoice_status_saved
                    }
                }
                InvoiceStatus.CANCELLED -> {
                    AppResources.drawable.ic_timeline_invoice_status_saved
                }
                InvoiceStatus.SENT -> {
                    if (isMatched) {
                        AppResources.drawable.ic_timeline_invoice_status_sent_matched
                    } else {
                        AppResources.drawable.ic_timeline_invoice_status_sent
                    }
                }
                InvoiceStatus.PAID -> {
                    if (isMatched) {
                        AppResources.drawable.ic_timeline_invoice_status_paid_matched
                    } else {
                        AppResources.drawable.ic_timeline_invoice_status_paid
                    }
                }
            }
        }
        // Only a null status reaches the fallback: a matched external invoice gets the grey
        // document icon, an unmatched one the normal icon.
        val iconRes = if (notNullIllu != null) {
            notNullIllu
        } else {
            if (isMatched) {
                AppResources.drawable.ic_document_invoice_grey_n_3
            } else {
                AppResources.drawable.ic_document_invoice
            }
        }

        viewBinding.run {
            ibIllu.setImageResource(iconRes)
        }
    }

    /**
     * Works out one label, text colour and background for a status and writes them to both status
     * labels; each caller picks the visible side. DRAFT, SAVED and CANCELLED share the saved
     * background but differ in text colour: grey_n_1, invoice_n_1 and error.
     */
    private fun bindInvoiceStatus(
        invoiceStatus: InvoiceStatus,
        isCreditNote: Boolean,
    ) {
        // The label comes from the status's getWording extension with the context and the
        // isCreditNote flag forwarded unchanged.
        val labelStatus = invoiceStatus.getWording(itemView.context, isCreditNote)
        val textColor = when (invoiceStatus) {
            InvoiceStatus.DRAFT -> {
                AppResources.color.grey_n_1
            }
            InvoiceStatus.SAVED -> {
                AppResources.color.invoice_n_1
            }
            InvoiceStatus.SENT -> {
                AppResources.color.azur_n_1
            }
            InvoiceStatus.PAID -> {
                AppResources.color.action_n_1
            }
            InvoiceStatus.CANCELLED -> {
                AppResources.color.error
            }
        }
        val bgRes = when (invoiceStatus) {
            InvoiceStatus.DRAFT -> {
                AppResources.drawable.bg_timeline_invoice_status_saved
            }
            InvoiceStatus.SAVED -> {
                AppResources.drawable.bg_timeline_invoice_status_saved
            }
            InvoiceStatus.SENT -> {
                AppResources.drawable.bg_timeline_invoice_status_sent
            }
            InvoiceStatus.PAID -> {
                AppResources.drawable.bg_timeline_invoice_status_paid
            }
            InvoiceStatus.CANCELLED -> {
                AppResources.drawable.bg_timeline_invoice_status_saved
            }
        }

        viewBinding.run {
            tvStatusStart.text = labelStatus
            tvStatusStart.setTextColor(ContextCompat.getColor(itemView.context, textColor))
            tvStatusStart.setBackgroundResource(bgRes)
            tvStatusEnd.text = labelStatus
            tvStatusEnd.setTextColor(ContextCompat.getColor(itemView.context, textColor))
            tvStatusEnd.setBackgroundResource(bgRes)
        }
    }

    /**
     * Matched documents get flat matched backgrounds with no elevation and show the matched marks
     * on both sides; unmatched ones get white backgrounds and an elevation of 2 passed through px.
     */
    private fun bindIsMatched(isMatched: Boolean) {
        val iluBkgRes = if (isMatched) {
            AppResources.drawable.bg_timeline_document_illu_matched
        } else {
            AppResources.drawable.rounded_button_white
        }
        val cardBkgRes = if (isMatched) {
            AppResources.drawable.bg_timeline_document_matched
        } else {
            AppResources.drawable.bg_card_white_5dp
        }

        viewBinding.run {
            ibIllu.setBackgroundResource(iluBkgRes)
            cardLayout.setBackgroundResource(cardBkgRes)
            cardLayout.elevation = if (isMatched) 0.0f else 2.0f.px
            // Both marks follow the same flag; which one is actually seen depends on the layout,
            // not on this method.
            ivIsMatchedStart.isVisible = isMatched
            ivIsMatchedEnd.isVisible = isMatched
        }
    }

    /**
     * Colours the vertical balance line from the customer's balance state. The first item swaps
     * its top segment for a dedicated drawable, and other rows use a plain colour.
     */
    private fun bindLine(customerBalance: CustomerBalance, isFirstItem: Boolean) {
        val colorInt = when (customerBalance) {
            CustomerBalance.CUSTOMER_OWES_MONEY -> ContextCompat.getColor(itemView.context, AppResources.color.accounts_n_1)
            CustomerBalance.USER_OWES_MONEY -> ContextCompat.getColor(itemView.context, AppResources.color.grey_n_1)
            CustomerBalance.UP_TO_DATE -> ContextCompat.getColor(itemView.context, AppResources.color.action_n_1)
        }
        if (isFirstItem) {
            viewBinding.vLineTop.setBackgroundResource(
                AppResources.drawable.bg_invoice_billed_customer_line_top
            )
        } else {
            viewBinding.vLineTop.setBackgroundColor(colorInt)
        }
        // The tint is set after either background, so the first-item drawable also takes the
        // balance colour; it must come after setBackgroundResource, or the drawable would show its
        // own colours.
        viewBinding.vLineTop.backgroundTintList = ColorStateList.valueOf(colorInt)
        viewBinding.vLineBalance.setBackgroundColor(colorInt)
    }

    /**
     * Binds a bank transaction: it opens the transaction callback, takes its icon from the
     * operation type, and uses the wording and bank name as texts.
     */
    private fun bindTransaction(
        transaction: CustomerTimelineDocument.Transaction,
        documentItem: CustomerTimelineItem.TimelineDocument
    ) {
        itemView.setOnClickListener { callback.onTransactionSelected(transaction.id) }

        // Styles
        bindLine(documentItem.customerBalance, documentItem.isFirstItem)
        bindBalance(transaction.balanceAmount, transaction.date, documentItem.isFirstNeutralBalance)
        bindDebitsAndCreditsHeader(documentItem.isFirstDocument)
        bindTransactionIllu(transaction.isMatched, transaction.operationType, transaction.amount)
        bindDirection(transaction.direction)
        bindIsMatched(transaction.isMatched)
        // As with cash flows, only a strictly positive amount is coloured as a credit.
        bindAmount(transaction.amount, transaction.amount > BigDecimal.ZERO, transaction.isMatched)

        viewBinding.run {
            tvTitle.text = transaction.wording
            tvSubtitle.text = transaction.bankName
            tvStatusStart.isVisible = false
            tvStatusEnd.isVisible = false
        }
    }

    /**
     * Chooses the operation icon; within each type the matched state wins over the sign, then a
     * positive amount gives the credit icon and zero or negative the debit icon. UNDEFINED reuses
     * the transfer icons. Example: CARD, unmatched, -15 gives card_debit, and CARD, matched, -15
     * gives card_matched.
     */
    private fun bindTransactionIllu(
        matched: Boolean,
        operationType: BankTransactionOperationType,
        amount: BigDecimal,
    ) {
        val iconRes = when (operationType) {
            BankTransactionOperationType.TRANSFER -> {
                when {
                    matched -> {
                        AppResources.drawable.ic_timeline_operation_type_transfer_matched
                    }
                    amount > BigDecimal.ZERO -> {
                        AppResources.drawable.ic_timeline_operation_type_transfer_credit
                    }
                    else -> {
                        AppResources.drawable.ic_timeline_operation_type_transfer_debit
                    }
                }
            }
            BankTransactionOperationType.CARD -> {
                when {
                    matched -> {
                        AppResources.drawable.ic_timeline_operation_type_card_matched
                    }
                    amount > BigDecimal.ZERO -> {
                        AppResources.drawable.ic_timeline_operation_type_card_credit
                    }
                    else -> {
                        AppResources.drawable.ic_timeline_operation_type_card_debit
                    }
                }
            }
            BankTransactionOperationType.LEVY -> {
                when {
                    matched -> {
                        AppResources.drawable.ic_timeline_operation_type_levy_matched
                    }
                    amount > BigDecimal.ZERO -> {
                        AppResources.drawable.ic_timeline_operation_type_levy_credit
                    }
                    else -> {
                        AppResources.drawable.ic_timeline_operation_type_levy_debit
                    }
                }
            }
            BankTransactionOperationType.CHECK -> {
                when {
                    matched -> {
                        AppResources.drawable.ic_timeline_operation_type_check_matched
                    }
                    amount > BigDecimal.ZERO -> {
                        AppResources.drawable.ic_timeline_operation_type_check_credit
                    }
                    else -> {
                        AppResources.drawable.ic_timeline_operation_type_check_debit
                    }
                }
            }
            BankTransactionOperationType.CASH -> {
                when {
                    matched -> {
                        AppResources.drawable.ic_timeline_operation_type_cash_matched
                    }
                    amount > BigDecimal.ZERO -> {
                        AppResources.drawable.ic_timeline_operation_type_cash_credit
                    }
                    else -> {
                        AppResources.drawable.ic_timeline_operation_type_cash_debit
                    }
                }
            }
            BankTransactionOperationType.UNDEFINED -> {
                when {
                    matched -> {
                        AppResources.drawable.ic_timeline_operation_type_transfer_matched
                    }
                    amount > BigDecimal.ZERO -> {
                        AppResources.drawable.ic_timeline_operation_type_transfer_credit
                    }
                    else -> {
                        AppResources.drawable.ic_timeline_operation_type_transfer_debit
                    }
                }
            }
        }

        viewBinding.run {
            ibIllu.setImageResource(iconRes)
        }
    }

    /**
     * Called by the adapter for each document row. The when on the document's subtype is used as a
     * value through .exhaustive, so, having no else branch, it compiles only while every subtype
     * is listed. Default binds nothing, leaving texts, listener and styling as the recycled row
     * last had them.
     */
    fun bindView(documentItem: CustomerTimelineItem.TimelineDocument) {
        when (val document = documentItem.document) {
            CustomerTimelineDocument.Default -> { /* Nothing */ }
            is CustomerTimelineDocument.AdvancePayment -> {
                bindAdvancePayment(document, documentItem)
            }
            is CustomerTimelineDocument.CashFlow -> {
                bindCashFlow(document, documentItem)
            }
            is CustomerTimelineDocument.CreditNote -> {
                bindCreditNote(document, documentItem)
            }
            is CustomerTimelineDocument.ExternalInvoice -> {
                bindExternalInvoice(document, documentItem)
            }
            is CustomerTimelineDocument.Invoice -> {
                bindInvoice(document, documentItem)
            }
            is CustomerTimelineDocument.Transaction -> {
                bindTransaction(document, documentItem)
            }
        }.exhaustive
    }
}
