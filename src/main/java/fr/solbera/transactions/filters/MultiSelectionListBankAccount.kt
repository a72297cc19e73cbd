/*
 * A custom vertical LinearLayout that shows bank accounts as a multi-select filter, with an "all"
 * row above a RecyclerView of accounts. submitList turns accounts into selectable rows and syncs
 * the "all" checkbox. The adapter's click callback and the "all" row click both update that
 * checkbox. Both then report the selection through onBankAccountClickedCallback, where null means
 * every account and an empty list means none. An expand toggle can limit the shown rows to three.
 */
package fr.solbera.transactions.filters

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.data.banks.models.ChronosBankAccount
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.MultiSelectionListBankAccountBinding
import javax.inject.Inject
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

@AndroidEntryPoint
class MultiSelectionListBankAccount : Hilt_MultiSelectionListBankAccount {

    /**
     * CreateMethod.BIND binds to children that already exist, so initUI must inflate the layout
     * before the binding is first read.
     */
    private val viewBinding by viewBinding(
        MultiSelectionListBankAccountBinding::class.java,
        CreateMethod.BIND,
        false,
        emptyVbCallback()
    )

    /**
     * Set only by submitList, and true only when more than three accounts were given, so the
     * three-row cut in loadList never overruns the list.
     */
    private var isExpandable = false
    private var isExpanded = false
    /**
     * The full sorted rows, including those hidden when collapsed; selection flags are mutated on
     * these shared objects and the adapter shows the same instances.
     */
    private var list: List<SelectableBankAccount>? = null

    /**
     * Receives the selected accounts (null when all are selected), the account just clicked (null
     * for the "all" row), and either that row's checked state or true for the "all" row.
     */
    var onBankAccountClickedCallback: ((items: List<ChronosBankAccount>?, firstBankAccount: ChronosBankAccount?, isAllAccounts: Boolean) -> Unit)? =
        null
    var onAddBankAccountCallback: (() -> Unit)? = null
    var onManageBankAccountsCallback: (() -> Unit)? = null

    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * Lazy, so it is built when initUI first reads it, after the superclass constructor has run
     * and amountFormatter can be read.
     */
    private val adapter: MultiSelectionListBankAccountAdapter by lazy {
        MultiSelectionListBankAccountAdapter(amountFormatter)
    }

    /**
     * The one-argument constructor throws, so this view can only be created with attributes, such
     * as from a layout file.
     */
    constructor(context: Context) : super(context) {
        throw ExceptionInInitializerError("Constructor not supported")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUI()
    }

    private fun checkAllFiltersItem(isChecked: Boolean) {
        viewBinding.allFilters.cbFilter.isChecked = isChecked
        viewBinding.allFilters.tvFilter.typeface = if (isChecked) {
            ResourcesCompat.getFont(context, R.font.nunito_bold)
        } else {
            ResourcesCompat.getFont(context, R.font.nunito_semibold)
        }
    }

    /**
     * notifyDataSetChanged is needed because the flags changed inside the same row objects, which
     * a list diff would not detect.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun checkFiltersList(isChecked: Boolean) {
        list?.forEach {
            it.isSelected = isChecked
        }
        adapter.notifyDataSetChanged()

        // Reports "all" as null and "none" as an empty list, with no single clicked account.
        onBankAccountClickedCallback?.invoke(if (isChecked) null else listOf(), null, true)
    }

    private fun initUI() {
        inflate(context, R.layout.multi_selection_list_bank_account, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL

        with(viewBinding.allFilters) {
            spStart.isVisible = false
            tvFilter.text = context.getString(R.string.transactions_filters_bank_accounts_all)
            // Inverts the current checkbox state, then applies it to every account row, so tapping
            // "all" when checked clears every account.
            root.setOnClickListener {
                val isChecked = !cbFilter.isChecked
                checkAllFiltersItem(isChecked)
                checkFiltersList(isChecked)
            }
        }

        viewBinding.rvFilters.apply {
            adapter = this@MultiSelectionListBankAccount.adapter
            addItemDecoration(SimpleDividerItemDecoration(context, 10, 10, true))
            // Removing the item animator keeps full redraws from animating every row.
            itemAnimator = null
        }
        // Once every row is selected, the "all" row is checked and the rows are redrawn; the outer
        // callback fires once, with null.
        adapter.onBankAccountClickedCallback = { data, isChecked ->
            val isOneItemUnchecked = list?.any { !it.isSelected } == true
            checkAllFiltersItem(!isOneItemUnchecked)
            if (!isOneItemUnchecked) {
                adapter.notifyDataSetChanged()
            }
            onBankAccountClickedCallback?.invoke(
                if (isOneItemUnchecked) list?.filter { it.isSelected }?.map { it.bankAccount } else null,
                data,
                isChecked
            )
        }

        viewBinding.btnAddBankAccount.setOnClickListener {
            onAddBankAccountCallback?.invoke()
        }

        viewBinding.btnManageBankAccounts.setOnClickListener {
            onManageBankAccountsCallback?.invoke()
        }

        viewBinding.tvExpand.setOnClickListener {
            isExpanded = !isExpanded
            val drawable = if (isExpanded) {
                R.drawable.ic_arrow_small_up_1_c_16_g_1_grey_n_3
            } else {
                R.drawable.ic_arrow_small_down_1_c_16_g_1_grey_n_3
            }
            viewBinding.tvExpand.text = if (isExpanded) {
                context.getText(R.string.transactions_filters_show_less)
            } else {
                context.getText(R.string.transactions_filters_show_all_accounts)
            }
            viewBinding.tvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
            loadList()
        }
    }

    private fun loadList() {
        // When collapsed, only the first three sorted rows are shown; for example, with five
        // accounts the rows shown are 0 to 2.
        list?.let { list ->
            adapter.submitList(if (isExpandable && !isExpanded) list.subList(0, 3) else list)
        }
    }

    /**
     * Both button callbacks must be set before this is called, because the buttons' visibility is
     * decided here.
     */
    fun submitList(
        items: List<ChronosBankAccount>,
        selectedItems: List<ChronosBankAccount>? = null,
        allFiltersValue: String? = null,
        isExpandable: Boolean = false
    ) {
        // Each row's index is taken from the unsorted input order, before the rows are sorted
        // below.
        list = with(items) {
            map {
                SelectableBankAccount(
                    bankAccount = it,
                    isSelected = selectedItems == null || selectedItems.any { account -> account.id == it.id },
                    index = it.getIndex(this)
                )
            }
        }.sortedBy {
            // sortedBy places accounts with a null bank id first.
            it.bankAccount.bank?.id
        }

        this.isExpandable = isExpandable && items.size > 3
        // An empty list has no unchecked row, so it counts as all selected.
        val isOneItemUnchecked = list?.any { !it.isSelected } == true
        checkAllFiltersItem(!isOneItemUnchecked)
        if (!isOneItemUnchecked) {
            // When every account is selected, this redraws the rows and also fires the outer
            // callback with null during submitList.
            checkFiltersList(true)
        }
        viewBinding.allFilters.tvValue.apply {
            // The value label beside "all" is shown only when text is given.
            isVisible = allFiltersValue != null
        }.text = allFiltersValue
        viewBinding.tvExpand.isVisible = this.isExpandable
        viewBinding.vgButtons.isVisible =
            onAddBankAccountCallback != null && onManageBankAccountsCallback != null

        loadList()
    }
}
