/*
 * Adds entries to a lazy list scope, putting a separate divider item after each entry and, if
 * showTop is set, one before the first. The three overloads run the same loop: one over a count of
 * positions, one over a list that hands each element to the content, and one that hands over both
 * position and element. Only content items get the caller's key; dividers are added without one.
 */
package fr.solbera.designsystem.core.extensions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider

/**
 * Each position from 0 until size goes to itemContent; a size of zero or less adds no entries,
 * only the optional top divider.
 */
fun LazyListScope.itemsWithDividers(
    size: Int,
    showTop: Boolean = false,
    showLastDivider: Boolean = true,
    key: ((index: Int) -> Any)? = null,
    dividerContent: @Composable LazyItemScope.() -> Unit = {
        SolberaDivider()
    },
    itemContent: @Composable LazyItemScope.(index: Int) -> Unit,
) {
    val list = (0 until size).map { it }
    // The item key only depends on the position, the element is ignored.
    val itemKey: ((index: Int, item: Int) -> Any)? = key?.let { keyOf -> { index: Int, _: Int -> keyOf(index) } }

    if (showTop) {
        item {
            dividerContent()
        }
    }

    list.withIndex().forEach { (index, element) ->
        item(key = itemKey?.invoke(index, element)) {
            itemContent(element)
        }
        // True unless this is the last entry and showLastDivider is false; with size 3 and
        // showLastDivider false, dividers follow entries 0 and 1 only, making five items.
        if (index != (list.size - 1) || (index == (list.size - 1) && showLastDivider)) {
            item {
                dividerContent()
            }
        }
    }
}

/**
 * Same layout as the count-based version, with each list element passed to itemContent and, with
 * its position, to key.
 */
fun <T> LazyListScope.itemsWithDividers(
    items: List<T>,
    showTop: Boolean = false,
    showLastDivider: Boolean = true,
    key: ((index: Int, item: T) -> Any)? = null,
    dividerContent: @Composable LazyItemScope.() -> Unit = { SolberaDivider() },
    itemContent: @Composable LazyItemScope.(item: T) -> Unit,
) {
    if (showTop) {
        item {
            dividerContent()
        }
    }

    items.withIndex().forEach { (index, element) ->
        item(key = key?.invoke(index, element)) {
            itemContent(element)
        }
        if (index != (items.size - 1) || (index == (items.size - 1) && showLastDivider)) {
            item {
                dividerContent()
            }
        }
    }
}

/**
 * Like the element-based version, but itemContent also receives the position.
 */
fun <T> LazyListScope.itemsWithDividersIndexed(
    items: List<T>,
    showTop: Boolean = false,
    showLastDivider: Boolean = true,
    key: ((index: Int, item: T) -> Any)? = null,
    dividerContent: @Composable LazyItemScope.() -> Unit = { SolberaDivider() },
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) {
    if (showTop) {
        item {
            dividerContent()
        }
    }

    items.withIndex().forEach { (index, element) ->
        item(key = key?.invoke(index, element)) {
            itemContent(index, element)
        }
        if (index != (items.size - 1) || (index == (items.size - 1) && showLastDivider)) {
            item {
                dividerContent()
            }
        }
    }
}
