/*
 * Shows a vertical single-choice list with an "All" checkbox on top, a RecyclerView of
 * radio-button rows below, and an optional expand toggle that limits the rows to three. Callers
 * pass items to submitList, which wraps each item in a SelectableItem, sets the "All" checkbox and
 * hands the full list or a three-item slice to the adapter through loadList. When a row is
 * toggled, its view holder calls the adapter callback set in initUI. That callback clears the
 * other selections, re-checks "All" when nothing is left selected, and reports the chosen data, or
 * null, through callback. The rows and the "All" checkbox both change the shared SelectableItem
 * objects in place.
 */
package fr.solbera.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import fr.solbera.components.databinding.SingleSelectionListBinding
import fr.solbera.components.extension.px

import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class SingleSelectionList : LinearLayout {

    /**
     * Binds to children that inflate in initUI has already added, so it must not be read before
     * that call.
     */
    private val viewBinding: SingleSelectionListBinding by viewBinding(
        SingleSelectionListBinding::class.java,
        CreateMethod.BIND,
        false,
        emptyVbCallback()
    )
    /**
     * Null until submitList runs; the "All" logic then treats the list as having nothing selected.
     */
    private var list: List<SelectableItem<Any>>? = null
    private var isExpandable = false
    /**
     * Not reset by submitList, so an expanded list stays expanded when new items arrive.
     */
    private var isExpanded = false
    private val adapter: Adapter<Any> by lazy { Adapter() }

    var allText: String? = null
        set(value) {
            field = value
            viewBinding.tvAllFilters.text = value
        }
    /**
     * A view holder copies the adapter's formatter when it is created, so a value set after rows
     * exist reaches only rows created later.
     */
    var formatter: ((Any?) -> String)? = null
        set(value) {
            field = value
            adapter.formatter = value
        }
    /**
     * Receives the chosen item's data, or null when "All" is chosen.
     */
    var callback: ((Any?) -> Unit)? = null

    constructor(context: Context) : super(context) {
        // Creating the view in code without attributes is rejected; only the attribute
        // constructors build the UI.
        throw ExceptionInInitializerError("Constructor not supported")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initUI(attrs)
    }

    fun submitList(
        items: List<Any>,
        selectedItem: Any? = null,
        isExpandable: Boolean = false,
        comparator: (Any, Any) -> Boolean,
    ) {
        // An item starts selected only when selectedItem is non-null and comparator(selectedItem,
        // item) returns true, so a null selectedItem leaves every item unselected.
        val selectableItems = items.map { item ->
            SelectableItem(item, selectedItem?.let { comparator(it, item) } ?: false)
        }

        // The list is stored before the checkbox changes because checking "All" fires its
        // listener, which clears selections in list and calls callback with null. That listener
        // runs only when the checked state actually changes.
        this.list = selectableItems.toList()
        viewBinding.cbAllFilters.isChecked = selectedItem == null
        // Example: five items with isExpandable true give an expandable list showing three rows,
        // while three items leave it flat and hide tvExpand.
        this.isExpandable = isExpandable && items.size > 3
        viewBinding.tvExpand.isGone = !this.isExpandable
        loadList()
    }

    private fun initUI(attrs: AttributeSet?) {
        inflate(context, R.layout.single_selection_list, this)

        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL

        // Without attributes the method returns here, before the adapter and the listeners below
        // are attached.
        if (attrs == null) {
            return
        }

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleSelectionList, 0, 0)
        allText = typedArray.getText(R.styleable.SingleSelectionList_ssl_all_text)?.toString()

        val expandText = typedArray.getText(R.styleable.SingleSelectionList_ssl_expand_text)
        val collapseText = typedArray.getText(R.styleable.SingleSelectionList_ssl_collapse_text)

        viewBinding.tvExpand.text = expandText
        viewBinding.tvExpand.setOnClickListener {
            // The expand and collapse texts were read before recycle, and the lambda keeps them
            // for later clicks.
            isExpanded = !isExpanded
            viewBinding.tvExpand.text = if (isExpanded) collapseText else expandText
            loadList()
        }

        typedArray.recycle()

        viewBinding.rvFilters.adapter = adapter
        viewBinding.rvFilters.addItemDecoration(DividerItemDecoration(context))
        // Every submit rebinds all rows, so item animations are turned off.
        viewBinding.rvFilters.itemAnimator = null

        viewBinding.allFiltersLayout.setOnClickListener {
            viewBinding.cbAllFilters.isChecked = true
        }

        viewBinding.cbAllFilters.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                list?.forEach { it.isSelected = false }
                adapter.notifyDataSetChanged()
                callback?.invoke(null)
            } else {
                // "All" can only be unchecked while some item is selected
                buttonView.isChecked = list?.none { it.isSelected } ?: true
            }

            // The label style follows the isChecked value this listener received.
            viewBinding.tvAllFilters.typeface = if (isChecked) {
                ResourcesCompat.getFont(context, R.font.nunito_bold)
            } else {
                ResourcesCompat.getFont(context, R.font.nunito_semibold)
            }
        }

        // Runs after a row has already updated its own isSelected. Example: with A selected,
        // tapping B sets B on, "All" stays unchecked, A is cleared and B is reported. Tapping A
        // again unchecks it, nothing is selected, so "All" is checked, its listener reports null,
        // and A itself is not reported.
        adapter.callback = { selectedData ->
            viewBinding.cbAllFilters.isChecked = list?.none { it.isSelected } ?: true
            list?.forEach {
                // Uses equals on data, so any item equal to selectedData keeps its state.
                if (it.data != selectedData) {
                    it.isSelected = false
                }
            }
            adapter.notifyDataSetChanged()
            if (!viewBinding.cbAllFilters.isChecked) {
                // Skipped when "All" was re-checked above, because that path has already reported
                // null.
                callback?.invoke(selectedData)
            }
        }
    }

    // A collapsed expandable list only shows its first three items
    private fun loadList() {
        // When isExpandable is false, the whole list is shown whatever isExpanded holds.
        list?.let {
            adapter.submitList(
                if (isExpandable && !isExpanded) it.subList(
                    0,
                    3
                ) else it
            )
        }
    }

    /**
     * isSelected is changed in place by rows and by the "All" checkbox, so the list is redrawn
     * with notifyDataSetChanged rather than by submitting a new list.
     */
    data class SelectableItem<out Model : Any>(val data: Model, var isSelected: Boolean)

    private class Adapter<Model : Any> :
        ListAdapter<SelectableItem<Model>, Adapter.SelectableViewHolder<Model>>(
            DiffCallback<Model>()
        ) {

        var formatter: ((Any?) -> String)? = null
        var callback: ((Any?) -> Unit)? = null

        class DiffCallback<Model : Any> : DiffUtil.ItemCallback<SelectableItem<Model>>() {
            /**
             * Both checks return false, so each submitList treats every row as replaced and
             * rebinds each one.
             */
            override fun areItemsTheSame(
                oldItem: SelectableItem<Model>,
                newItem: SelectableItem<Model>
            ) = false

            override fun areContentsTheSame(
                oldItem: SelectableItem<Model>,
                newItem: SelectableItem<Model>
            ) = false
        }

        class SelectableViewHolder<Model : Any> private constructor(
            view: View,
            private val formatter: ((Model) -> String)?,
            private val callback: ((Model) -> Unit)?
        ) : RecyclerView.ViewHolder(view) {

            /**
             * Looked up lazily on first use and then kept for the holder's lifetime.
             */
            private val rbFilter: RadioButton by lazy { view.findViewById(R.id.rbFilter) }
            private val tvFilter: TextView by lazy { view.findViewById(R.id.tvFilter) }

            fun bindView(selectableItem: SelectableItem<Model>) {
                // Clicking anywhere on the row flips the radio button, which also lets a selected
                // row be unchecked.
                itemView.setOnClickListener {
                    rbFilter.isChecked = !rbFilter.isChecked
                }

                // The listener is removed before the saved state is restored, so binding does not
                // fire callback; it is attached again for user changes.
                rbFilter.setOnCheckedChangeListener(null)
                rbFilter.isChecked = selectableItem.isSelected
                rbFilter.setOnCheckedChangeListener { _, isChecked ->
                    selectableItem.isSelected = isChecked
                    // Reports the item whether it was checked or unchecked; the list-level
                    // callback decides what that means.
                    callback?.invoke(selectableItem.data)
                    tvFilter.typeface = if (isChecked) {
                        ResourcesCompat.getFont(itemView.context, R.font.nunito_bold)
                    } else {
                        ResourcesCompat.getFont(itemView.context, R.font.nunito_semibold)
                    }
                }

                tvFilter.typeface = if (selectableItem.isSelected) {
                    ResourcesCompat.getFont(itemView.context, R.font.nunito_bold)
                } else {
                    ResourcesCompat.getFont(itemView.context, R.font.nunito_semibold)
                }

                // Without a formatter the text is set to null.
                tvFilter.text = formatter?.invoke(selectableItem.data)
            }

            companion object {
                fun <Model : Any> createViewHolder(
                    parent: ViewGroup,
                    formatter: ((Model) -> String)?,
                    callback: ((Model) -> Unit)?
                ) = SelectableViewHolder(
                    view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.listitem_single_selection_list, parent, false),
                    formatter = formatter,
                    callback = callback
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder<Model> =
            SelectableViewHolder.createViewHolder(parent, formatter, callback)

        override fun onBindViewHolder(holder: SelectableViewHolder<Model>, position: Int) {
            val item = getItem(position)
            holder.bindView(item)
        }
    }

    private class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

        /**
         * Fetched once and reused for every row drawn.
         */
        private val mDivider: Drawable = ContextCompat.getDrawable(context, R.drawable.line_divider)!!

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            val childCount = parent.childCount
            // Only children currently attached are visited, and rows with no adapter position are
            // skipped.
            for (i in 0 until childCount) {
                val adapterPosition: Int =
                    parent.getChildAdapterPosition(parent.getChildAt(i))

                if (adapterPosition == RecyclerView.NO_POSITION) {
                    continue
                }

                if (!shouldDrawDividerForAdapterPosition(parent, adapterPosition)) {
                    continue
                }

                val child: View = parent.getChildAt(i)
                val params =
                    child.layoutParams as RecyclerView.LayoutParams
                // Example: a child with bottom 200 and bottomMargin 0 gets a divider from 200 to
                // 200 plus the drawable's intrinsic height.
                val top: Int = child.bottom + params.bottomMargin
                val bottom: Int = top + mDivider.intrinsicHeight
                // The divider starts 50 (via px) in from the left padding and sits right under
                // the child's bottom margin.
                mDivider.setBounds(left + 50.px, top, right, bottom)

                mDivider.draw(c)
            }
        }

        fun shouldDrawDividerForAdapterPosition(parent: RecyclerView, position: Int) =
            position < (parent.adapter!!.itemCount)
    }

}
