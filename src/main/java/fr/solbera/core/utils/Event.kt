package fr.solbera.core.utils

/** Wrapper for a value that should be consumed only once. */
class Event<out T>(private val content: T) {

    /**
     * Set on the first read, so every later read of contentIfNotHandled returns null.
     */
    private var hasBeenHandled = false

    /**
     * Returns the content and prevents its use again.
     */
    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    @JvmName("takeContentIfNotHandled")
    fun getContentIfNotHandled(): T? = contentIfNotHandled

    /**
     * Returns the content even if it's already been handled.
     */
    fun peekContent(): T = content
}
