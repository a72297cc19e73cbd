/*
 * Turns a lambda into an Observer that calls it with each value, comparing and hashing instances
 * by the lambda they hold.
 */
package fr.solbera.core.utils

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver95<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Equal to any other observer adapter wrapping the same function
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Uses the wrapped function's hash, matching the function-based equality.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()
}
