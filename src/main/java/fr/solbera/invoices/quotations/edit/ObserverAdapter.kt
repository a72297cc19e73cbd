/*
 * Wraps a Kotlin function as a LiveData Observer that reports that function as its delegate. Two
 * adapters around the same function are therefore equal and hash alike, so observers can be
 * matched by the function they wrap.
 */
package fr.solbera.invoices.quotations.edit

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        // An object that is only an Observer, or only a FunctionAdapter, is never equal.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
