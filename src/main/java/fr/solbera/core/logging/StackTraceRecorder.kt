/*
 * Throwable whose stack trace starts just after the Timber frames, so a reported trace begins at
 * the code that logged.
 */
package fr.solbera.core.logging

import timber.log.Timber

class StackTraceRecorder(detailMessage: String) : Throwable(detailMessage) {
    private fun isTimber(stackTraceElement: StackTraceElement): Boolean = Timber::class.java.name == stackTraceElement.className

    /**
     * Called from the Throwable constructor. Frames are dropped up to and including the first
     * timber.log.Timber frame, plus any Timber frames right after it, so [A, Timber, Timber, B,
     * Timber] becomes [B, Timber]. With no Timber frame at all, the trace ends up empty.
     */
    override fun fillInStackTrace(): Throwable {
        super.fillInStackTrace()

        val iterator = (this as java.lang.Throwable).stackTrace.iterator()

        val result = mutableListOf<StackTraceElement>()
        while (iterator.hasNext()) {
            val stackTraceElement = iterator.next()
            if (isTimber(stackTraceElement)) {
                break
            }
        }

        var afterTimber = false
        while (iterator.hasNext()) {
            val stackTraceElement = iterator.next()
            if (afterTimber || !isTimber(stackTraceElement)) {
                result.add(stackTraceElement)
                afterTimber = true
            }
        }

        (this as java.lang.Throwable).stackTrace = result.toTypedArray()

        return this
    }
}
