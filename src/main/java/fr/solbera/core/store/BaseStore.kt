/*
 * Base for stores that keep a service and a set of Rx subscriptions; clearStore disposes all of
 * those subscriptions together.
 */
package fr.solbera.core.store

import androidx.annotation.CallSuper
import io.reactivex.disposables.CompositeDisposable

abstract class BaseStore<Service> {

    protected val compositeDisposable = CompositeDisposable()

    @CallSuper
    open fun clearStore() {
        compositeDisposable.dispose()
    }

    protected abstract val service: Service
}
