package fr.solbera.core.utils

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * Every scheduler runs work queued on the calling thread, so streams complete synchronously and in
 * order.
 */
class TrampolineSchedulerProvider : SchedulerProvider {
    override fun computation(): Scheduler = Schedulers.trampoline()

    override fun io(): Scheduler = Schedulers.trampoline()

    override fun ui(): Scheduler = Schedulers.trampoline()
}
