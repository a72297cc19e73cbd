/*
 * A JUnit rule that, around each test, routes RxJava's io, computation, new-thread and single
 * schedulers to one shared TestScheduler. It also sets the Android main-thread scheduler to
 * trampoline, then restores the defaults afterwards. Work on the test scheduler runs only when the
 * test calls triggerActions.
 */
package fr.solbera.core.testing

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement

public class RxTestSchedulerRule : TestRule {
    /**
     * One instance backs all four hooks, so a single triggerActions call drives work from each of
     * them.
     */
    private val testScheduler: TestScheduler = TestScheduler()

    public override fun apply(base: Statement?, description: Description?): Statement = object : Statement() {
        override fun evaluate() {
            // Resetting first clears any handlers left by earlier code, so only the ones set below
            // apply.
            RxJavaPlugins.reset()
            RxAndroidPlugins.reset()
            RxJavaPlugins.setIoSchedulerHandler { testScheduler }
            RxJavaPlugins.setComputationSchedulerHandler { testScheduler }
            RxJavaPlugins.setNewThreadSchedulerHandler { testScheduler }
            RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
            RxJavaPlugins.setSingleSchedulerHandler { testScheduler }
            try {
                base?.evaluate()
            } finally {
                // Runs in finally so that a failing test still leaves the default schedulers for
                // the next test.
                RxJavaPlugins.reset()
                RxAndroidPlugins.reset()
            }
        }
    }

    /**
     * Runs the tasks due at the current virtual time without moving the clock, so delayed tasks
     * stay pending.
     */
    public fun triggerActions(): Unit = testScheduler.triggerActions()
}
