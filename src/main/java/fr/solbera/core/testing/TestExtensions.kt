/*
 * Helpers that subscribe a TestObserver to a Completable, Single or Observable, check it, then
 * dispose it. The test variants hand the observer to the caller's block, testNoErrors asserts that
 * no error has arrived yet, and assertThrows runs an action before checking the error type. Checks
 * see only what has happened by then: with work still queued on a TestScheduler, no error has
 * arrived yet.
 */
package fr.solbera.core.testing

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.observers.TestObserver

/**
 * The action runs after subscribing, so it can release scheduled work whose error is then checked.
 * The check passes only for a single error that is an instance of T.
 */
public inline fun <reified T : Throwable> Completable.assertThrows(action: () -> Unit = {}) {
    val test = test()
    action()
    test.assertError(T::class.java)
    test.dispose()
}

public fun <T> Single<T>.test(action: TestObserver<T>.() -> Unit) {
    val test = test()
    action(test)
    test.dispose()
}

public fun Completable.testNoErrors() {
    val test = test()
    test.assertNoErrors()
    test.dispose()
}

/**
 * The observer is typed Void because a Completable emits no items.
 */
public fun Completable.test(action: TestObserver<Void>.() -> Unit) {
    val test = test()
    action(test)
    test.dispose()
}

public fun <T> Single<T>.testNoErrors() {
    val test = test()
    test.assertNoErrors()
    test.dispose()
}

public inline fun <reified T : Throwable> Single<*>.assertThrows(action: () -> Unit = {}) {
    val test = test()
    action()
    test.assertError(T::class.java)
    test.dispose()
}

/**
 * The block gets a star-typed observer, so the types of any values it checks are unknown to the
 * compiler.
 */
public fun Observable<*>.test(action: TestObserver<*>.() -> Unit) {
    val test = test()
    action(test)
    test.dispose()
}

public fun <T> Observable<T>.testNoErrors() {
    val test = test()
    test.assertNoErrors()
    test.dispose()
}

public inline fun <reified T : Throwable> Observable<*>.assertThrows(action: () -> Unit = {}) {
    val test = test()
    action()
    test.assertError(T::class.java)
    test.dispose()
}
