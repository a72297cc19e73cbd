/*
 * Shows a filterable list of tag picker rows that mixes tag suggestions, existing tags, an
 * optional "add tag" row and an optional "no tag" header. The three-list submitList stores its
 * inputs and reruns TagsFilter with the last query. performFiltering builds the mixed row list,
 * and publishResults passes it to ListAdapter's own submitList, which diffs it with DiffCallback.
 * getItemViewType maps each row class to one of three view types, and the callback is handed to
 * the holders that react to clicks.
 */
package fr.solbera.documents.detail.tagpicker

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.model.Tag
import fr.solbera.core.model.TagSuggestion
import fr.solbera.core.utils.Filters.clean
import fr.solbera.core.utils.exhaustive
import timber.log.Timber
import java.security.InvalidParameterException

@StabilityInferred(parameters = 0)
class TagPickerAdapter(
    private val callback: Callback
) : ListAdapter<Any, TagPickerViewHolder>(DiffCallback), Filterable {
    interface Callback {
        fun onCreateTagClick(tag: TagPickerItem.AddTag)
        fun onTagSuggestionClick(tagSuggestion: TagSuggestion)
        fun onTagClick(tag: Tag)
    }

    /**
     * Created lazily on first use, from getFilter or submitList, and then reused so that its
     * lastQuery survives between runs.
     */
    private val tagsFilter by lazy { TagsFilter() }
    /**
     * Names of tags already selected: suggestions and tags with one of these names are left out,
     * and a query equal to one of them counts as an exact match.
     */
    private var selectedTagsLabel: List<String> = emptyList()
    private var tags: List<Tag> = emptyList()
    private var tagSuggestions: List<TagSuggestion> = emptyList()

    companion object {
        private const val VIEW_TYPE_NO_TAG = 0
        private const val VIEW_TYPE_ADD_TAG = 1
        private const val VIEW_TYPE_TAG = 2
    }

    override fun getFilter(): Filter {
        return tagsFilter
    }

    /**
     * The holder class was chosen by getItemViewType for the same position, so each cast matches
     * the row. A TagViewHolder can receive either a Tag or a TagSuggestion.
     */
    override fun onBindViewHolder(holder: TagPickerViewHolder, position: Int) {
        when (holder) {
            is AddTagViewHolder -> holder.bindView(getItem(position) as TagPickerItem.AddTag)
            is TagViewHolder -> {
                when (val item = getItem(position)) {
                    is Tag -> holder.bindView(item)
                    is TagSuggestion -> holder.bindView(item)
                    else -> {
                        val errorMessage = "Unknown Type in onBindViewHolder: $item"
                        Timber.e(errorMessage)
                        throw InvalidParameterException(errorMessage)
                    }
                }
            }
            is NoTagViewHolder -> holder.bindView(getItem(position) as TagPickerItem.NoTag)
        }.exhaustive
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagPickerViewHolder {
        return when (viewType) {
            VIEW_TYPE_NO_TAG -> NoTagViewHolder.createViewHolder(parent)
            VIEW_TYPE_ADD_TAG -> AddTagViewHolder.createViewHolder(parent, callback)
            VIEW_TYPE_TAG -> TagViewHolder.createViewHolder(parent, callback)
            else -> {
                val errorMessage = "Unknown ViewType in onCreateViewHolder: $viewType"
                Timber.e(errorMessage)
                throw InvalidParameterException(errorMessage)
            }
        }
    }

    /**
     * Tag and TagSuggestion share VIEW_TYPE_TAG and therefore one holder class; any other row
     * class throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is TagPickerItem.NoTag -> VIEW_TYPE_NO_TAG
            is TagPickerItem.AddTag -> VIEW_TYPE_ADD_TAG
            is Tag -> VIEW_TYPE_TAG
            is TagSuggestion -> VIEW_TYPE_TAG
            else -> {
                val errorMessage = "Unknown Type in getItemViewType: $item"
                Timber.e(errorMessage)
                throw InvalidParameterException(errorMessage)
            }
        }
    }

    /**
     * NoTag and AddTag rows are matched by class alone, since a list holds at most one of each.
     * Tags and suggestions are matched by name, and a Tag never matches a TagSuggestion with the
     * same name.
     */
    private object DiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                oldItem is TagPickerItem.NoTag && newItem is TagPickerItem.NoTag -> true
                oldItem is TagPickerItem.AddTag && newItem is TagPickerItem.AddTag -> true
                oldItem is Tag && newItem is Tag -> oldItem.name == newItem.name
                oldItem is TagSuggestion && newItem is TagSuggestion -> oldItem.name == newItem.name
                else -> false
            }
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Replaces all three inputs, then reapplies the current query, so the shown rows follow both
     * new data and what the user has typed.
     */
    fun submitList(
        selectedTagsLabel: List<String>,
        tags: List<Tag>,
        tagSuggestions: List<TagSuggestion>,
    ) {
        this.selectedTagsLabel = selectedTagsLabel
        this.tags = tags
        this.tagSuggestions = tagSuggestions
        tagsFilter.notifyDataSetChanged()
    }

    private inner class TagsFilter : Filter() {
        /**
         * Null until the first filter call; notifyDataSetChanged reruns the filter with it.
         */
        private var lastQuery: CharSequence? = null

        fun notifyDataSetChanged() {
            filter(lastQuery)
        }

        /**
         * Rows come out in this order: optional NoTag header, optional AddTag row, matching
         * suggestions, then matching tags.
         */
        override fun performFiltering(query: CharSequence?): FilterResults {
            val allItems: MutableList<Any> = mutableListOf()
            lastQuery = query

            // With no tags and no suggestions, the results carry null values, so the list is
            // cleared and not even an AddTag row appears.
            if ((tags + tagSuggestions).isEmpty()) {
                return FilterResults()
            }

            val filteredTagSuggestions = mutableListOf<TagSuggestion>()
            tagSuggestions.forEach { tagSuggestion ->
                if (tagSuggestion.name !in selectedTagsLabel) {
                    filteredTagSuggestions.add(tagSuggestion)
                }
            }
            // A blank query keeps every unselected suggestion.
            if (query.isNullOrBlank()) {
                allItems.addAll(filteredTagSuggestions)
            } else {
                // A query whose cleaned form is empty matches nothing.
                val cleanConstraint = clean(query)
                allItems.addAll(
                    if (cleanConstraint.isEmpty()) {
                        sequenceOf()
                    } else {
                        // A suggestion matches when its cleaned name contains the cleaned query as
                        // a substring.
                        filteredTagSuggestions.asSequence().filter { tagSuggestion ->
                            sequenceOf(tagSuggestion.name).any { clean(it).contains(cleanConstraint) }
                        }
                    }
                )
            }

            // Tags already offered as suggestions are skipped
            val filteredByTags = mutableListOf<Tag>()
            // A tag is dropped if it is selected or if an unselected suggestion has the same name,
            // so each name is shown once.
            tags.forEach { tag ->
                if (tag.name !in selectedTagsLabel &&
                    filteredTagSuggestions.all { suggestion -> tag.name != suggestion.name }
                ) {
                    filteredByTags.add(tag)
                }
            }
            if (query.isNullOrBlank()) {
                allItems.addAll(filteredByTags)
            } else {
                val cleanConstraint = clean(query)
                allItems.addAll(
                    if (cleanConstraint.isEmpty()) {
                        sequenceOf()
                    } else {
                        filteredByTags.asSequence().filter { tag ->
                            sequenceOf(tag.name).any { clean(it).contains(cleanConstraint) }
                        }
                    }
                )
            }

            // An exact match means a listed row, or a selected label, whose cleaned name equals
            // the cleaned query.
            val hasExactMatch = allItems.any {
                when (it) {
                    is TagSuggestion -> it.name
                    is Tag -> it.name
                    else -> null
                }?.let { clean(it) } == clean(query)
            } || selectedTagsLabel.any { clean(it) == clean(query) }
            // The AddTag row carries the raw query text, not the cleaned form.
            if (!hasExactMatch && !query.isNullOrBlank()) {
                allItems.add(0, TagPickerItem.AddTag(query.toString()))
            }

            // The header is added when no real rows remain or when the query already exists. Query
            // "x" with no matches gives [NoTag(false), AddTag("x")]. A query equal to listed tag
            // "Bills" gives [NoTag(true), Bills].
            if (allItems.all { it is TagPickerItem.AddTag } || hasExactMatch) {
                allItems.add(0, TagPickerItem.NoTag(queryAlreadyExists = hasExactMatch))
            }

            val result = FilterResults()
            result.values = allItems
            result.count = allItems.size

            return result
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Values are null after the early return above, and a null list clears the adapter.
            @Suppress("UNCHECKED_CAST")
            this@TagPickerAdapter.submitList(results?.values as List<Any>?)
        }
    }
}
