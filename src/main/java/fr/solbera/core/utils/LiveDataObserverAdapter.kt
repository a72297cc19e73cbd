/*
 * Adapts a Kotlin function to LiveData's Observer: onChanged passes each value to the function,
 * and getFunctionDelegate exposes that function to equals and hashCode. As a result, two adapters
 * are treated as the same observer whenever they wrap the same function object.
 */
package fr.solbera.core.utils

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // Equal to any other observer adapter wrapping the same function
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        // Hashing the delegate rather than the adapter means equal adapters always produce the
        // same hash.
        return getFunctionDelegate().hashCode()
    }
}
