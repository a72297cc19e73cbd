package fr.solbera.core.utils

/**
 * The result is lazy, so mapper runs only when the sequence is iterated.
 */
fun <T> Sequence<T>.filterCleaned(query: CharSequence, mapper: (T) -> Sequence<String?>): Sequence<T> {
    return filterCleaned(query, source = this, mapper = mapper)
}

fun <T> Iterable<T>.filterCleaned(query: CharSequence, mapper: (T) -> Sequence<String?>): Sequence<T> {
    return filterCleaned(query, source = asSequence(), mapper = mapper)
}

/**
 * Keeps the items for which one of the mapped strings, once cleaned, contains the cleaned query.
 * Nothing is kept when the cleaned query is empty.
 */
private inline fun <T> filterCleaned(
    query: CharSequence,
    source: Sequence<T>,
    crossinline mapper: (T) -> Sequence<String?>
): Sequence<T> {
    // The query is cleaned once, not once per item.
    val queryClean = Filters.clean(query)
    return if (queryClean.isEmpty()) {
        emptySequence()
    } else {
        source.filter {
            // A null mapped string cleans to "" and never contains a non-empty query.
            mapper(it).any { Filters.clean(it).contains(queryClean) }
        }
    }
}
