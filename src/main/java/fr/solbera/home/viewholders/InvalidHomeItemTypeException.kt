/*
 * Thrown when a view holder receives a home item type it cannot bind; one constructor builds the
 * message from both classes' simple names.
 */
package fr.solbera.home.viewholders

import fr.solbera.core.exceptions.SolberaException

class InvalidHomeItemTypeException : SolberaException {
    constructor(viewHolderClass: Class<*>, homeItemClass: Class<*>) : super(
        "ViewHolder ${viewHolderClass.simpleName} doesn't handle item ${homeItemClass.simpleName}"
    )

    constructor(message: String) : super(message)
}
