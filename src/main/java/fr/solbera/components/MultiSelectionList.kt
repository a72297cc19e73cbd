/*
 * Shows a vertical checklist with an "all" row on top and a RecyclerView of selectable rows below,
 * which can optionally collapse to three rows. submitList wraps each raw item in a SelectableItem
 * that carries its selection flag, and loadList passes either the full list or its first three
 * entries to the private Adapter. View holders flip those same SelectableItem objects in place
 * when a checkbox changes. Both the all row and the item rows report through the public callback:
 * the first argument is null when every item is selected, otherwise the selected data objects,
 * followed by the toggled item and its new state.
 */
package fr.solbera.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.res.use
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.R as ResourceIds
import fr.solbera.components.databinding.ListitemMultiSelectionListBinding
import fr.solbera.components.databinding.MultiSelectionListBinding
import fr.solbera.components.extension.px
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class MultiSelectionList : LinearLayout {

    /**
     * The one-argument constructor always throws, so this view must be built with an AttributeSet,
     * for example by inflating it from XML.
     */
    constructor(context: Context) : super(context) {
        throw ExceptionInInitializerError("Constructor not supported")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUI(attrs)
    }

    /**
     * CreateMethod.BIND binds to the children that initUI already inflated into this view rather
     * than inflating a new layout, so it must not be read before the inflate call in initUI.
     */
    private val viewBinding: MultiSelectionListBinding by viewBinding(
        MultiSelectionListBinding::class.java,
        CreateMethod.BIND,
        false,
        emptyVbCallback()
    )
    /**
     * Typed on Any so that it can hold whatever item type submitList receives.
     */
    private val adapter: Adapter<Any> by lazy { Adapter() }

    /**
     * Each formatter setter forwards to the adapter, but every view holder captures the adapter's
     * formatters when it is created. Set them before the first submitList so that all rows use
     * them.
     */
    var formatter: ((Any) -> String)? = null
        set(value) {
            field = value
            adapter.formatter = value
        }

    var subtitleFormatter: ((Any) -> String)? = null
        set(value) {
            field = value
            adapter.subtitleFormatter = value
        }

    var valueFormatter: ((Any) -> String)? = null
        set(value) {
            field = value
            adapter.valueFormatter = value
        }

    var valueDrawableFormatter: ((Any) -> Drawable)? = null
        set(value) {
            field = value
            adapter.valueDrawableFormatter = value
        }

    /**
     * Writes straight into the all row's label; initUI also sets it from the msl_all_text
     * attribute.
     */
    var allFiltersText: String? = null
        set(value) {
            field = value
            viewBinding.allFilters.tvFilter.text = value
        }

    /**
     * A null value hides the subtitle view instead of showing empty text.
     */
    var allFiltersSubtitle: String? = null
        set(value) {
            field = value
            viewBinding.allFilters.tvSubtitle.visibility = if (value != null) VISIBLE else GONE
            viewBinding.allFilters.tvSubtitle.text = value
        }

    var allFiltersValue: String? = null
        set(value) {
            field = value
            viewBinding.allFilters.tvValue.visibility = if (value != null) VISIBLE else GONE
            viewBinding.allFilters.tvValue.text = value
        }

    var allFiltersValueDrawable: Drawable? = null
        set(value) {
            field = value
            viewBinding.allFilters.ivValue.visibility = if (value != null) VISIBLE else GONE
            viewBinding.allFilters.ivValue.setImageDrawable(value)
        }

    /**
     * Holds the full wrapped list even when only three rows are shown. These SelectableItem
     * instances are the same objects the adapter binds, so holder toggles change the flags seen
     * here.
     */
    private var list: List<SelectableItem<Any>>? = null
    /**
     * The first argument is null when everything is selected, an empty list when the all row
     * clears everything, and otherwise the selected data. The second argument is the toggled item,
     * or null for all-row actions.
     */
    var callback: ((List<Any>?, Any?, Boolean) -> Unit)? = null
    /**
     * Set by submitList only when expansion was requested and there are more than three items.
     */
    private var isExpandable: Boolean = false
    private var isExpanded: Boolean = false

    /**
     * The label updates only while collapsed. When initUI reads the attribute (isExpanded is
     * false), the expand text therefore appears with the down arrow, and collapseText is only
     * stored until the first toggle.
     */
    private var expandText: String? = null
        set(value) {
            field = value
            if (!isExpanded) {
                viewBinding.tvExpand.text = value
                viewBinding.tvExpand.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    ResourceIds.drawable.ic_arrow_small_down_1_c_16_g_1_grey_n_3,
                    0
                )
            }
        }

    private var collapseText: String? = null
        set(value) {
            field = value
            if (isExpanded) {
                viewBinding.tvExpand.text = value
                viewBinding.tvExpand.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    ResourceIds.drawable.ic_arrow_small_up_1_c_16_g_1_grey_n_3,
                    0
                )
            }
        }

    /**
     * Updates only the all row's checkbox and font. It neither changes item flags nor fires the
     * callback.
     */
    private fun checkAllFiltersItem(isChecked: Boolean) {
        viewBinding.allFilters.cbFilter.isChecked = isChecked
        viewBinding.allFilters.tvFilter.typeface = ResourcesCompat.getFont(
            context,
            if (isChecked)
                ResourceIds.font.nunito_bold
            else
                ResourceIds.font.nunito_semibold
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun checkFiltersList(isChecked: Boolean) {
        list?.forEach { it.isSelected = isChecked }
        adapter.notifyDataSetChanged()
        callback?.invoke(if (isChecked) null else emptyList(), null, true)
    }

    private fun initUI(attrs: AttributeSet?) {
        // Attaches the layout to this view; every viewBinding access depends on this having run.
        inflate(context, ResourceIds.layout.multi_selection_list, this)

        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL

        // The `!!` means a declared text attribute that resolves to a null string throws during
        // construction.
        context.obtainStyledAttributes(attrs, ResourceIds.styleable.MultiSelectionList).use { typedArray ->
            for (index: Int in 0 until typedArray.indexCount) {
                when (val attr = typedArray.getIndex(index)) {
                    ResourceIds.styleable.MultiSelectionList_msl_all_text -> allFiltersText = typedArray.getString(attr)!!
                    ResourceIds.styleable.MultiSelectionList_msl_expand_text -> expandText = typedArray.getString(attr)!!
                    ResourceIds.styleable.MultiSelectionList_msl_collapse_text -> collapseText = typedArray.getString(attr)!!
                }
            }
        }

        viewBinding.allFilters.spStart.isGone = true

        // The toggle starts from the checkbox's current state: a checked all row becomes
        // unchecked, all item flags clear, and the callback receives an empty list.
        viewBinding.allFilters.root.setOnClickListener {
            val isChecked = !viewBinding.allFilters.cbFilter.isChecked
            checkAllFiltersItem(isChecked)
            checkFiltersList(isChecked)
        }
        viewBinding.allFilters.tvValue.setTextColor(ContextCompat.getColor(context, ResourceIds.color.action_n_1))

        viewBinding.rvFilters.adapter = adapter
        viewBinding.rvFilters.addItemDecoration(
            DividerItemDecoration(context)
        )
        // With no animator, the full rebinds triggered by notifyDataSetChanged and DiffCallback do
        // not animate.
        viewBinding.rvFilters.itemAnimator = null

        // Checks every wrapped item, not just the visible ones. Example: with five items collapsed
        // to three, if all three visible rows are checked but the fourth is not, the all row stays
        // unchecked and the callback gets the three selected items. A null list counts as all
        // selected.
        adapter.callback = { model: Any, isChecked: Boolean ->
            val allIsChecked = list?.all { it.isSelected } ?: true
            checkAllFiltersItem(allIsChecked)
            if (allIsChecked) adapter.notifyDataSetChanged()
            callback?.invoke(if (allIsChecked) null else list?.filter { it.isSelected }?.map { it.data }, model, isChecked)
        }

        // Flips the state, swaps the label and arrow, then reloads so the adapter gets the full or
        // trimmed list.
        viewBinding.tvExpand.setOnClickListener {
            isExpanded = !isExpanded
            val arrow = if (isExpanded)
                ResourceIds.drawable.ic_arrow_small_up_1_c_16_g_1_grey_n_3
            else
                ResourceIds.drawable.ic_arrow_small_down_1_c_16_g_1_grey_n_3
            viewBinding.tvExpand.text = if (isExpanded) collapseText else expandText
            viewBinding.tvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0)
            loadList()
        }
    }

    /**
     * Does nothing until submitList has set the list.
     */
    private fun loadList() {
        list?.let {
            adapter.submitList(
                // Collapsed lists only show their first three items
                if (isExpandable && !isExpanded) {
                    // isExpandable is true only when there are more than three items, so this
                    // range never exceeds the list size.
                    it.subList(0, 3)
                } else {
                    it
                }
            )
        }
    }

    /**
     * A null selectedItems marks every item as selected; otherwise an item is selected when the
     * comparator matches it against any selected entry. Example: items A, B, C with selectedItems
     * containing only B flags only B, and the all row stays unchecked.
     */
    fun submitList(
        items: List<Any>,
        selectedItems: List<Any>? = null,
        allFiltersValue: String? = null,
        isExpandable: Boolean = false,
        comparator: (Any, Any) -> Boolean
    ) {
        list = items
            .map { item ->
                val isSelected = if (selectedItems != null) {
                    selectedItems.any { comparator(it, item) }
                } else {
                    true
                }

                SelectableItem(item, isSelected)
            }
            .toList()

        this.isExpandable = isExpandable && items.size > 3

        val allIsChecked = list?.all { it.isSelected } ?: true
        checkAllFiltersItem(allIsChecked)
        // When everything is selected, this also fires the callback with null, null and true, so
        // submitting a fully selected list notifies the listener right away.
        if (allIsChecked) checkFiltersList(true)

        // Writes the all row's value view directly; the allFiltersValue property keeps its
        // previous value.
        viewBinding.allFilters.tvValue.isVisible = allFiltersValue != null
        viewBinding.allFilters.tvValue.text = allFiltersValue
        viewBinding.tvExpand.isGone = !this.isExpandable
        loadList()
    }

    /**
     * isSelected is mutable because view holders change it in place. As a data class, its equality
     * includes that flag.
     */
    data class SelectableItem<Model : Any>(
        val data: Model,
        var isSelected: Boolean
    )

    private class Adapter<Model : Any> : ListAdapter<SelectableItem<Model>, Adapter.SelectableViewHolder<Model>>(DiffCallback()) {
        var formatter: ((Any) -> String)? = null
        var subtitleFormatter: ((Any) -> String)? = null
        var valueFormatter: ((Any) -> String)? = null
        var valueDrawableFormatter: ((Any) -> Drawable)? = null
        var callback: ((Any, Boolean) -> Unit)? = null

        /**
         * Each new holder captures the adapter's formatter and callback values at this moment.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder<Model> {
            return SelectableViewHolder.createViewHolder(
                parent = parent,
                formatter = formatter,
                subtitleFormatter = subtitleFormatter,
                valueFormatter = valueFormatter,
                valueDrawableFormatter = valueDrawableFormatter,
                callback = callback
            )
        }

        override fun onBindViewHolder(holder: SelectableViewHolder<Model>, position: Int) {
            val item = getItem(position)
            holder.bindView(item)
        }

        /**
         * Both checks return false, so every submitList treats each row as a new, changed item and
         * rebinds all of them.
         */
        private class DiffCallback<Model : Any> : DiffUtil.ItemCallback<SelectableItem<Model>>() {
            override fun areItemsTheSame(oldItem: SelectableItem<Model>, newItem: SelectableItem<Model>): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: SelectableItem<Model>, newItem: SelectableItem<Model>): Boolean {
                return false
            }
        }

        class SelectableViewHolder<Model : Any> private constructor(
            private val viewBinding: ListitemMultiSelectionListBinding,
            private val formatter: ((Model) -> String)?,
            private val subtitleFormatter: ((Model) -> String)?,
            private val valueFormatter: ((Model) -> String)?,
            private val valueDrawableFormatter: ((Model) -> Drawable)?,
            private val callback: ((Model, Boolean) -> Unit)?
        ) : RecyclerView.ViewHolder(viewBinding.root) {
            fun bindView(selectableItem: SelectableItem<Model>) {
                // A click on the row flips the checkbox, so it goes through the checked-change
                // listener set below.
                itemView.setOnClickListener { viewBinding.cbFilter.isChecked = !viewBinding.cbFilter.isChecked }
                // Removing the listener before setting the state stops a recycled row from firing
                // the callback with the previous item's data.
                viewBinding.cbFilter.setOnCheckedChangeListener(null)
                viewBinding.cbFilter.isChecked = selectableItem.isSelected
                // Writes to the shared SelectableItem before invoking the callback, so the
                // parent's allIsChecked check already sees the new state.
                viewBinding.cbFilter.setOnCheckedChangeListener { _, isChecked ->
                    selectableItem.isSelected = isChecked
                    callback?.invoke(selectableItem.data, isChecked)
                    viewBinding.tvFilter.typeface = ResourcesCompat.getFont(itemView.context, if (isChecked) ResourceIds.font.nunito_bold else ResourceIds.font.nunito_semibold)
                }
                viewBinding.tvFilter.typeface = ResourcesCompat.getFont(
                itemView.context,
                if (selectableItem.isSelected)
                    ResourceIds.font.nunito_bold
                else
                    ResourceIds.font.nunito_semibold
            )
                viewBinding.tvFilter.text = formatter?.invoke(selectableItem.data)
                // Each optional view is shown only when its formatter is set, regardless of what
                // the formatter returns.
                viewBinding.tvSubtitle.isVisible = subtitleFormatter != null
                viewBinding.tvSubtitle.text = subtitleFormatter?.invoke(selectableItem.data)
                viewBinding.tvValue.isVisible = valueFormatter != null
                viewBinding.tvValue.text = valueFormatter?.invoke(selectableItem.data)
                viewBinding.ivValue.isVisible = valueDrawableFormatter != null
                viewBinding.ivValue.setImageDrawable(valueDrawableFormatter?.invoke(selectableItem.data))
            }

            companion object {
                fun <Model : Any> createViewHolder(
                    parent: ViewGroup,
                    formatter: ((Model) -> String)?,
                    subtitleFormatter: ((Model) -> String)?,
                    valueFormatter: ((Model) -> String)?,
                    valueDrawableFormatter: ((Model) -> Drawable)?,
                    callback: ((Model, Boolean) -> Unit)?
                ): SelectableViewHolder<Model> {
                    val layoutInflater = LayoutInflater.from(parent.context)
                    val binding = ListitemMultiSelectionListBinding.inflate(layoutInflater, parent, false)
                    return SelectableViewHolder(
                        viewBinding = binding,
                        formatter = formatter,
                        subtitleFormatter = subtitleFormatter,
                        valueFormatter = valueFormatter,
                        valueDrawableFormatter = valueDrawableFormatter,
                        callback = callback
                    )
                }
            }
        }
    }

    /**
     * Draws a divider under each bound row, inset 50 px-extension units from the left padding.
     */
    private class DividerItemDecoration(
        context: Context
    ) : RecyclerView.ItemDecoration() {

        private val mDivider: Drawable = ContextCompat.getDrawable(context, ResourceIds.drawable.line_divider)!!

        override fun onDraw(
            c: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            for (i in 0 until parent.childCount) {
                val index = parent.getChildAdapterPosition(parent.getChildAt(i))
                // Skips children that have no adapter position, such as rows being removed.
                if (index == RecyclerView.NO_POSITION) continue
                if (shouldDrawDividerForAdapterPosition(parent, index)) {
                    val view = parent.getChildAt(i)
                    val params = view.layoutParams as RecyclerView.LayoutParams
                    // The divider starts just below the row's bottom margin and is as tall as the
                    // drawable's intrinsic height.
                    val top = view.bottom + params.bottomMargin
                    val bottom = top + mDivider.intrinsicHeight
                    mDivider.setBounds(left + 50.px, top, right, bottom)
                    mDivider.draw(c)
                }
            }
        }

        /**
         * Any position that getChildAdapterPosition returns is below itemCount, so every bound row
         * gets a divider, including the last one.
         */
        fun shouldDrawDividerForAdapterPosition(
            parent: RecyclerView,
            position: Int
        ): Boolean {
            val adapter = parent.adapter!!
            return position < adapter.itemCount
        }
    }

}
