/*
 * Wraps a plain Kotlin function as a LiveData Observer that passes every value, null included, to
 * that function.
 */
package fr.solbera.home

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Two observers are equal when they wrap the same function, and their hash codes match too, so a
   * new wrapper around an already registered lambda equals the stored one.
   */
  override fun equals(other: Any?): Boolean {
    return if (other is Observer<*> && other is FunctionAdapter) {
      function == other.functionDelegate
    } else {
      false
    }
  }

  override fun hashCode(): Int {
    return function.hashCode()
  }

  override fun onChanged(x: T?) {
    function(x)
  }
}
