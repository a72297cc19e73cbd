package fr.solbera.wallet.main

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable

/**
 * The tabs of a tab row, in display order.
 */
data class TabsOptions(val options: ImmutableList<TabMenuItem>)

data class TabMenuItem(
    val id: Int,
    @StringRes val nameRes: Int,
    val showNewTag: Boolean,
    val isActive: Boolean,
)

/**
 * A read-only list that Compose treats as stable.
 */
@Immutable
data class ImmutableList<T>(val items: List<T>) : List<T> by items
