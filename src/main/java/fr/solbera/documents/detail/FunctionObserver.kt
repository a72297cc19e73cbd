package fr.solbera.documents.detail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a lambda as a LiveData observer; two wrappers are equal when they wrap the same function.
class FunctionObserver<T>(
    private val function: (T?) -> Unit,
) : Observer<T?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> =
        function

    override fun onChanged(value: T?) =
        function(value)

    /**
     * Any Observer that is also a FunctionAdapter over an equal function matches, and hashCode
     * agrees with this.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
