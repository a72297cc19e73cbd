package fr.solbera.core.data

import fr.solbera.core.model.Company

import io.reactivex.functions.BiFunction

/**
 * Pairs the company with the list zipped with it in [UserStore.updateUserActiveCompany].
 */
class ActiveCompanyPairZip : BiFunction<Any, Any, Any> {
    /**
     * t1 must be a Company and t2 any List. The element type is not checked.
     */
    override fun apply(t1: Any, t2: Any): Any =
        Pair(t1 as Company, t2 as List<*>)
}
