/*
 * Supplies RxJava schedulers for computation, I/O and UI work, so implementations can swap them.
 */
package fr.solbera.core.utils

import io.reactivex.Scheduler

interface SchedulerProvider {
    fun computation(): Scheduler
    fun io(): Scheduler
    fun ui(): Scheduler
}
