/*
 * Shows invoice totals in a ConstraintLayout: fixed views for the subtotal, the discount, the
 * total excluding taxes and the total including taxes. Between those last two it stacks
 * runtime-created amount and label pairs, one pair per VAT type with a positive rate.
 * showTotalsPerVatTypeAmounts rebuilds these pairs. It then copies the current layout into a
 * ConstraintSet, hides the VAT picker views and links the new views into a vertical column before
 * applying it. Tapping the VAT picker opens a dialog menu built from vatTypes, and the chosen
 * entry is passed to callback.
 */
package fr.solbera.invoices.invoices.edit.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import fr.solbera.core.model.VatType
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.addFragment
import fr.solbera.core.widget.menu.DialogMenuFragment
import fr.solbera.core.widget.menu.DialogMenuItem
import fr.solbera.invoices.R
import fr.solbera.invoices.databinding.ViewAmountAndVatSummaryBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import java.math.BigDecimal

class AmountAndVatSummaryView : ConstraintLayout {

    /**
     * Receives the VAT type picked in the dialog; while null, picks are ignored.
     */
    var callback: Callback? = null

    /**
     * Uses CreateMethod.BIND over children that initUI inflates into this view, so it works only
     * after initUI has run.
     */
    private val viewBinding: ViewAmountAndVatSummaryBinding by viewBinding(
            ViewAmountAndVatSummaryBinding::class.java,
            CreateMethod.BIND,
            false,
            emptyVbCallback()
    )
    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Parallel to vatLabelViews: the label at index i describes the amount at index i, and
     * applyTopToBottomAndBaseConstraints relies on that pairing.
     */
    private val vatAmountViews: ArrayList<View> = arrayListOf()
    private val vatLabelViews: ArrayList<View> = arrayListOf()
    private val vatTypes = ArrayList<VatType>()

    constructor(context: Context) : super(context) {
        initUI()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUI()
    }

    /**
     * Walks the amount views from last to first, starting below them at the including-taxes
     * amount. For views A and B: B.bottom goes to incl.top, A.bottom to B.top, then excl.bottom to
     * A.top. With no VAT views, excl.bottom links straight to incl.top.
     */
    private fun applyBottomToTopConstraints(constraintSet: ConstraintSet) {
        var lastItemTop: View = viewBinding.tvTotalIncludingTaxesAmount
        vatAmountViews.reversed().forEach { view ->
            constraintSet.connect(view.id, ConstraintSet.BOTTOM, lastItemTop.id, ConstraintSet.TOP)
            lastItemTop = view
        }
        constraintSet.connect(
                viewBinding.tvTotalExcludingTaxesAmount.id,
                ConstraintSet.BOTTOM,
                lastItemTop.id,
                ConstraintSet.TOP
        )
    }

    /**
     * Mirrors applyBottomToTopConstraints downward, so each neighbour pair is linked both ways.
     * Each amount is end-aligned to the parent, and its label sits left of barrierAmounts,
     * vertically centred on the amount through matching top and bottom links.
     */
    private fun applyTopToBottomAndBaseConstraints(constraintSet: ConstraintSet) {
        var lastItemBottom: View = viewBinding.tvTotalExcludingTaxesAmount
        vatAmountViews.forEachIndexed { index, view ->
            constraintSet.connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(view.id, ConstraintSet.TOP, lastItemBottom.id, ConstraintSet.BOTTOM)
            val vatLabelView = vatLabelViews[index]
            constraintSet.connect(
                    vatLabelView.id,
                    ConstraintSet.END,
                    viewBinding.barrierAmounts.id,
                    ConstraintSet.START
            )
            constraintSet.connect(vatLabelView.id, ConstraintSet.TOP, view.id, ConstraintSet.TOP)
            constraintSet.connect(vatLabelView.id, ConstraintSet.BOTTOM, view.id, ConstraintSet.BOTTOM)
            lastItemBottom = view
        }
        constraintSet.connect(
                viewBinding.tvTotalIncludingTaxesAmount.id,
                ConstraintSet.TOP,
                lastItemBottom.id,
                ConstraintSet.BOTTOM
        )
    }

    /**
     * Zero or negative rates get no views. A null rate throws at the !! assertion. Inflating with
     * this as parent but not attaching gives ConstraintLayout params, and the generated ids are
     * required because ConstraintSet links views only by id.
     */
    private fun createDynamicViewsAndAddToLayout(amountPerVatTypes: Set<Map.Entry<VatType, BigDecimal>>) {
        for ((vatType, amount) in amountPerVatTypes) {
            val vatRate = vatType.resolveRate()!!
            if (vatRate > BigDecimal.ZERO) {
                val vatTextView = layoutInflater.inflate(R.layout.textview_vat_amount, this, false) as TextView
                vatTextView.id = ViewCompat.generateViewId()
                vatTextView.text = Formats.formatBalanceAndCurrency(amount)
                addView(vatTextView)
                vatAmountViews.add(vatTextView)

                val vatLabelTextView = layoutInflater.inflate(R.layout.textview_vat_label, this, false) as TextView
                vatLabelTextView.id = ViewCompat.generateViewId()
                val formattedVatRate = Formats.vatFormat.format(vatType.resolveRate())
                vatLabelTextView.text = vatLabelTextView.context.getString(
                        R.string.invoice_edit_amount_details_vat,
                        formattedVatRate
                )
                addView(vatLabelTextView)
                vatLabelViews.add(vatLabelTextView)
            }
        }
    }

    private fun initUI() {
        // Attaches the layout's children to this view, which is what the BIND-mode binding then
        // reads.
        inflate(context, R.layout.view_amount_and_vat_summary, this)

        viewBinding.tvTotalExcludingTaxesAmount.text = Formats.formatBalanceAndCurrency(
                BigDecimal.ZERO
        )
        viewBinding.tvVatPicker.setOnClickListener {
            showVatPickerDialog()
        }
        viewBinding.tvTotalIncludingTaxesAmount.text = Formats.formatBalanceAndCurrency(
                BigDecimal.ZERO
        )
    }

    /**
     * Detaches the views and empties both lists, so a rebuild starts from zero and no stale ids
     * reach the ConstraintSet.
     */
    private fun removeDynamicViews() {
        for (childView in vatAmountViews) {
            removeView(childView)
        }
        vatAmountViews.clear()
        for (childView in vatLabelViews) {
            removeView(childView)
        }
        vatLabelViews.clear()
    }

    /**
     * Non-applicable VAT types are labelled with their formatted rate, others with their name. The
     * dialog is added over android.R.id.content, so context must be a FragmentActivity or the cast
     * throws.
     */
    private fun showVatPickerDialog() {
        val items = vatTypes.map { vatType ->
            DialogMenuItem(
                    text = if (vatType.isNonApplicableVatType) {
                        Formats.vatFormat.format(vatType.resolveRate())
                    } else {
                        vatType.resolveName()
                    },
                    callback = {
                        callback?.onVatSelected(vatType)
                    }
            )
        }
        val dialogMenu = DialogMenuFragment.newInstance(
                menuItems = items,
                titleId = R.string.invoice_edit_pick_vat_title
        )
        (context as FragmentActivity).addFragment(dialogMenu, android.R.id.content, true, tag = "DialogMenu")
    }

    /**
     * The subtotal row appears only when a discount exists; its text is updated either way.
     */
    fun showSubTotalExcludingTaxesAmount(
        subTotalAmount: BigDecimal,
        totalDiscountAmount: BigDecimal?
    ) {
        viewBinding.tvSubTotalExcludingTaxesAmount.isVisible = totalDiscountAmount != null
        viewBinding.tvSubTotalExcludingTaxesAmount.text = Formats.formatBalanceAndCurrency(subTotalAmount)
        viewBinding.tvSubTotalExcludingTaxesLabel.isVisible = totalDiscountAmount != null
    }

    fun showTotalDiscountAmount(totalDiscountAmount: BigDecimal?) {
        viewBinding.tvTotalDiscountAmount.isVisible = totalDiscountAmount != null
        // Null discount leaves the text null while the view is hidden.
        viewBinding.tvTotalDiscountAmount.text = totalDiscountAmount?.let {
            Formats.formatBalanceAndCurrency(
                    it
            )
        }
        viewBinding.tvTotalDiscountAmountLabel.isVisible = totalDiscountAmount != null
    }

    fun showTotalExcludingTaxesAmount(excludingTaxesAmount: BigDecimal) {
        viewBinding.tvTotalExcludingTaxesAmount.text = Formats.formatBalanceAndCurrency(excludingTaxesAmount)
    }

    fun showTotalIncludingTaxesAmount(includingTaxesAmount: BigDecimal) {
        viewBinding.tvTotalIncludingTaxesAmount.text = Formats.formatBalanceAndCurrency(includingTaxesAmount)
    }

    /**
     * Order matters. Old views go first, and the new ones must be added before clone() so their
     * ids are in the copied set. Both constraint passes must run before applyTo.
     */
    fun showTotalsPerVatTypeAmounts(totalsPerVatType: Map<VatType, BigDecimal>) {
        removeDynamicViews()
        createDynamicViewsAndAddToLayout(totalsPerVatType.entries)
        ConstraintSet().apply {
            clone(this@AmountAndVatSummaryView)
            setVisibility(R.id.tvVatPickerAmount, View.GONE)
            setVisibility(R.id.tvVatPicker, View.GONE)
            applyTopToBottomAndBaseConstraints(this)
            applyBottomToTopConstraints(this)
            applyTo(this@AmountAndVatSummaryView)
        }
    }


    /**
     * Implemented by the host to learn which VAT type was picked in the dialog.
     */
    interface Callback {
        fun onVatSelected(vatType: VatType)
    }
}
