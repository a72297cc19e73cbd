/*
 * Models a load as exactly one of three states: failed with a throwable, still loading with an
 * optional earlier value, or finished with a result.
 */
package fr.solbera.core.utils

sealed class Lre<T> {
    class Error<T>(val throwable: Throwable) : Lre<T>()
    class Loading<T>(val previousResult: T? = null): Lre<T>()
    class Result<T>(val result: T) : Lre<T>()
}
