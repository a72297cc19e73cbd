/*
 * Adapts a one-index key function to a two-index key signature by ignoring the second index.
 */
package fr.solbera.wallettransfer.transferInitiations.list

class ItemsWithDividersKey(
    private val key: (Int) -> Any,
) : (Int, Int) -> Any {
    override fun invoke(
        index: Int,
        unusedItemIndex: Int,
    ): Any = key.invoke(index)
}
