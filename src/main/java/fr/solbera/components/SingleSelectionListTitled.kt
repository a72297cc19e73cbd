/*
 * Shows a titled vertical list of radio rows where the caller picks one item, with an optional
 * "show more" label that limits the list to three rows until tapped. XML attributes set the title,
 * its icon and the expand and collapse labels. submitList wraps the caller's items in
 * SelectableItem records, and the RecyclerView adapter turns them into rows. When a row's radio
 * button changes, the row writes the new state into its shared SelectableItem and calls the
 * adapter callback. That callback unselects every other item, redraws the rows and passes the data
 * on to the public callback. Row text is filled only through binder.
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
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.databinding.SingleSelectionListTitledBinding
import fr.solbera.components.extension.px
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class SingleSelectionListTitled : LinearLayout {

    private val viewBinding: SingleSelectionListTitledBinding by viewBinding(
        SingleSelectionListTitledBinding::class.java,
        CreateMethod.BIND,
        false,
        emptyVbCallback()
    )

    /**
     * Receives the data of the row whose checked state just changed, after the other items have
     * been unselected; unchecking the selected row also reports its data, leaving nothing
     * selected.
     */
    var callback: ((Any) -> Unit)? = null
    /**
     * Copied to the adapter on each set, but each view holder keeps the binder it was created
     * with, so this should be set before rows are first created.
     */
    var binder: ((TextView, Any) -> Unit)? = null
        set(value) {
            field = value
            adapter.binder = value
        }

    /**
     * isExpandable is true only when submitList asked for it and there are more than three items;
     * isExpanded flips on each tap of the expand label and submitList does not reset it.
     */
    private var isExpandable = false
    private var isExpanded = false

    /**
     * The adapter receives these same SelectableItem objects, so selection changes made by rows
     * show up here.
     */
    private var list: List<SelectableItem<Any>>? = null

    private val adapter by lazy { Adapter<Any>() }

    @Suppress("UNUSED")
    @JvmOverloads
    constructor(context: Context) : super(context) {
        // This constructor throws, so instances come from the constructors taking attrs, which run
        // initUI.
        throw ExceptionInInitializerError("Constructor not supported")
    }

    @Suppress("UNUSED")
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI(attrs)
    }

    @Suppress("UNUSED")
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUI(attrs)
    }

    private fun initUI(attrs: AttributeSet?) {
        // Inflates into this LinearLayout before viewBinding is first read, so the BIND delegate
        // finds the inflated children.
        inflate(context, R.layout.single_selection_list_titled, this)

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL

        // A null attrs returns here, before the RecyclerView gets its adapter, divider and
        // selection callback.
        attrs ?: return

        context.obtainStyledAttributes(attrs, R.styleable.SingleSelectionListTitled, 0, 0).apply {
            val iconId = getResourceId(R.styleable.SingleSelectionListTitled_sslt_title_icon, 0)
            val title: CharSequence? = getText(R.styleable.SingleSelectionListTitled_sslt_title_text)

            val expandText = getText(R.styleable.SingleSelectionListTitled_sslt_expand_text)
            val collapseText = getText(R.styleable.SingleSelectionListTitled_sslt_collapse_text)

            viewBinding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0)
            viewBinding.tvTitle.text = title

            viewBinding.tvExpand.text = expandText
            viewBinding.tvExpand.setOnClickListener {
                // The collapsed state shows expandText and the expanded state shows collapseText;
                // loadList then submits the full list or its first three items.
                isExpanded = !isExpanded
                viewBinding.tvExpand.text = if (!isExpanded) expandText else collapseText
                loadList()
            }
        }.recycle()

        viewBinding.rvFilters.adapter = adapter
        viewBinding.rvFilters.addItemDecoration(DividerItemDecoration(context))
        viewBinding.rvFilters.itemAnimator = null

        // Items are matched by data equality, and notifyDataSetChanged rebinds the visible rows so
        // that their radio buttons follow the cleared flags.
        adapter.callback = { selectedItem ->
            // Keeps only the chosen item selected
            list?.forEach { if (it.data != selectedItem) it.isSelected = false }
            adapter.notifyDataSetChanged()
            callback?.invoke(selectedItem)
        }
    }

    private fun loadList() {
        list?.let {
            // With five items, expandable and collapsed, only items 0 to 2 are submitted; subList
            // is a view over list, so the rows still share the same SelectableItem objects.
            adapter.submitList(if (isExpandable && !isExpanded) it.subList(0, 3) else it)
        }
    }

    fun submitList(
        items: List<Any>,
        selectedItem: Any? = null,
        isExpandable: Boolean = false,
        comparator: (Any, Any) -> Boolean
    ) {
        // An item starts selected when comparator(selectedItem, item) is true; a null selectedItem
        // selects none, and a comparator that matches several items selects all of them.
        this.list = items.map { SelectableItem(it, selectedItem != null && comparator(selectedItem, it)) }.toList()
        // For example, a request for an expandable list of 3 items gives false, so all rows show
        // and the label is hidden; a request with 4 items gives true.
        this.isExpandable = isExpandable && items.size > 3
        viewBinding.tvExpand.visibility = if (this.isExpandable) View.VISIBLE else View.GONE
        loadList()
    }

    /**
     * Rows get the binder and callback held by the adapter when onCreateViewHolder runs.
     */
    private class Adapter<Model : Any> :
        androidx.recyclerview.widget.ListAdapter<SelectableItem<Model>, Adapter.SelectableViewHolder<Model>>(
            DiffCallback<Model>()
        ) {

        var binder: ((TextView, Any) -> Unit)? = null
        var callback: ((Any) -> Unit)? = null
        override fun onBindViewHolder(holder: SelectableViewHolder<Model>, position: Int) {
            val model = getItem(position)
            holder.bindView(model)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder<Model> {
            return SelectableViewHolder.createViewHolder<Model>(parent, binder, callback)
        }

        class SelectableViewHolder<Model : Any> private constructor(
            view: View,
            private val binder: ((TextView, Model) -> Unit)?,
            private val callback: ((Model) -> Unit)?
        ) :
            RecyclerView.ViewHolder(view) {

            private val rbFilter by lazy { view.findViewById<RadioButton>(R.id.rbFilter) }
            private val tvFilter by lazy { view.findViewById<TextView>(R.id.tvFilter) }

            fun bindView(selectableItem: SelectableItem<Model>) {
                // A tap anywhere on the row toggles the radio button, which fires the listener set
                // below.
                itemView.setOnClickListener { rbFilter.isChecked = !rbFilter.isChecked }

                // The listener is cleared before the stored state is restored, so rebinding a
                // recycled row neither reports a change nor overwrites the item.
                rbFilter.setOnCheckedChangeListener(null)

                rbFilter.isChecked = selectableItem.isSelected
                rbFilter.setOnCheckedChangeListener { _, isChecked ->
                    selectableItem.isSelected = isChecked
                    callback?.invoke(selectableItem.data)
                    tvFilter.typeface = ResourcesCompat.getFont(
                        itemView.context,
                        if (isChecked) R.font.nunito_bold else R.font.nunito_semibold
                    )
                }
                tvFilter.typeface = ResourcesCompat.getFont(
                    itemView.context,
                    if (selectableItem.isSelected) R.font.nunito_bold else R.font.nunito_semibold
                )
                binder?.invoke(tvFilter, selectableItem.data)
            }

            companion object {
                fun <Model : Any> createViewHolder(
                    parent: ViewGroup,
                    binder: ((TextView, Model) -> Unit)?,
                    callback: ((Model) -> Unit)?
                ): SelectableViewHolder<Model> {
                    val view = LayoutInflater.from(parent.context).inflate(
                        R.layout.listitem_single_selection_list,
                        parent,
                        false
                    )
                    return SelectableViewHolder(view, binder, callback)
                }
            }
        }

        /**
         * Both checks return false, so every submission treats each row as replaced and rebinds
         * all of them.
         */
        private class DiffCallback<Model : Any> : DiffUtil.ItemCallback<SelectableItem<Model>>() {
            override fun areItemsTheSame(oldItem: SelectableItem<Model>, newItem: SelectableItem<Model>): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: SelectableItem<Model>, newItem: SelectableItem<Model>): Boolean {
                return false
            }
        }
    }

    private class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

        private val mDivider: Drawable =
            ContextCompat.getDrawable(context, R.drawable.line_divider)!!

        /**
         * Draws one divider under each child that has an adapter position, spanning the padded
         * width and inset from the left by 50.px.
         */
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                if (parent.getChildAdapterPosition(child) == RecyclerView.NO_POSITION) {
                    continue  // item position has not been determined yet
                }
                if (!shouldDrawDividerForAdapterPosition(parent, parent.getChildAdapterPosition(child))) continue
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The divider starts at the child's bottom edge plus its bottom margin and is as
                // tall as the drawable's intrinsic height.
                val top = child.bottom + params.bottomMargin
                val bottom = top + mDivider.intrinsicHeight
                mDivider.setBounds(left.plus(50.px), top, right, bottom)
                mDivider.draw(canvas)
            }
        }

        fun shouldDrawDividerForAdapterPosition(parent: RecyclerView, position: Int): Boolean {
            val adapter = parent.adapter!!
            // Returns true for any position below itemCount, so the last row gets a divider too.
            return if (position < adapter.itemCount) true else false
        }
    }

    /**
     * The selection callback compares data with equals; isSelected is mutable and shared between
     * the list and its rows.
     */
    data class SelectableItem<Model : Any>(val data: Model, var isSelected: Boolean)
}
