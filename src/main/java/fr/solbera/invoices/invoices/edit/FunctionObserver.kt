package fr.solbera.invoices.invoices.edit

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * This wrapper is used to bind a `(Data) -> Unit` kotlin function to a
 * `androidx.lifecycle.Observer`.
 */
internal class FunctionObserver<Data>(
	private val function: (Data) -> Unit
) : Observer<Data>, FunctionAdapter {
	override fun getFunctionDelegate(): Function<*> = function

	/**
	 * Equality and hash follow the wrapped function, so two wrappers around the same function
	 * count as one observer.
	 */
	override fun equals(other: Any?): Boolean {
		if (other !is Observer<*> || other !is FunctionAdapter) {
			return false
		}

		return getFunctionDelegate() == other.getFunctionDelegate()
	}

	override fun hashCode(): Int = getFunctionDelegate().hashCode()


	override fun onChanged(value: Data) = function(value)
}
