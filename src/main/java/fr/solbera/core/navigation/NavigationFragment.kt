/*
 * A base fragment that builds its navigation setup (a NavigationBuilder and a
 * ComposeNavigationBuilder) when the view is created. For non-Compose navigation it then applies
 * the status bar color and toolbar, and keeps the bottom padding matched to the host's navigation
 * view visibility. Visibility is tracked by a pre-draw listener that feeds
 * navigationVisibilityObserver. That listener is stored with an attach-state listener so
 * onDestroyView can unregister both. It also offers secure-window toggling, loading binding,
 * view-guarded posts and view-posted fragment results.
 */
package fr.solbera.core.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnPreDrawListener
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fr.solbera.components.extension.applyPaddingEdgeToEdge
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.getUserStore
import fr.solbera.core.login.accountRepository
import fr.solbera.core.requireBaseActivity
import fr.solbera.core.utils.NavigationInterface
import fr.solbera.core.utils.OnBackPressedListener
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder

@StabilityInferred(parameters = 0)
abstract class NavigationFragment : Fragment, OnBackPressedListener {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    var isStarted : Boolean = false
    var navigationBuilder = NavigationBuilder()
    var composeNavigationBuilder = ComposeNavigationBuilder()

    @JvmName("navigationBuilderOf")
    fun getNavigationBuilder(): NavigationBuilder = navigationBuilder

    private var navVisibilityListener: NavigationVisibilityListener? = null

    /**
     * True only when an account is logged in, a user is stored whose activeCompanyId matches the
     * repository's, isStarted is set and no modal fragment covers the content. The user is read
     * from the store twice, so the !! relies on it still being non-null on the second read.
     */
    val isRefreshable: Boolean
        get() = (accountRepository.isAccountLoggedIn() &&
                        getUserStore().user != null &&
                        getUserStore().user!!.activeCompanyId == accountRepository.activeCompanyId &&
                        isStarted && !isModalFragmentOpened
                )

    private var navigationVisibilityObserver: ((Boolean) -> Unit)? = null

    // region Activity bindings

    fun bindLoading(isLoading: Boolean, bindStatusBarColor: Boolean = true) {
        // Delegates to the hosting base activity and passes this fragment's id along with both
        // flags.
        requireBaseActivity().bindLoading(isLoading, bindStatusBarColor, fragmentId = this.id)
    }

    // endregion

    // region Secure mode

    open fun addWindowSecureMode() {
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays. Both calls do
        // nothing while the fragment has no activity.
        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    open fun removeWindowSecureMode() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    // endregion

    // region Navigation Bindings

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Prepare navigation
        navigationBuilder = buildNavigation()
        // Both builders are rebuilt on each view creation, before any view exists. onViewCreated
        // then reads isComposeNavigation from these fresh values.
        composeNavigationBuilder = buildComposeNavigation()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With Compose navigation, no status bar, toolbar, padding or visibility tracking is set
        // up here.
        if (!composeNavigationBuilder.isComposeNavigation) {
            prepareNavigation()

            // The observer is assigned before the listener is registered, so the first pre-draw
            // already has a target. A visible navigation view drops the bottom padding, and a
            // hidden one applies it.
            if (requireActivity() is NavigationInterface) {
                // Apply padding to bottom of the fragment when the navigation view visibility changes
                navigationVisibilityObserver = {
                    this@NavigationFragment.view?.applyPaddingEdgeToEdge(applyTopPadding = false, applyBottomPadding = !it)
                }
                navVisibilityListener = observeNavigationVisibilityChange(
                    requireNavigationInterface().navigationView,
                )
            } else {
                // With no navigation view to follow, bottom padding is applied once, just before
                // the first draw.
                OneShotPreDrawListener.add(view) {
                    view.applyPaddingEdgeToEdge(applyTopPadding = false, applyBottomPadding = true)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The listener is only non-null on the NavigationInterface path, so
        // requireNavigationInterface is reached only when the activity provides it.
        navVisibilityListener?.let { listener ->
            val nav = requireNavigationInterface().navigationView
            removeNavigationVisibilityObserver(nav, listener)
            navVisibilityListener = null
        }

        // Any pre-draw callback still registered then finds a null observer and does nothing.
        navigationVisibilityObserver = null
    }

    open fun buildNavigation(): NavigationBuilder {
        return NavigationBuilder()
    }

    open fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
    }

    /**
     * Lets a subclass swap the builder after the view exists. The toolbar step is skipped silently
     * when there is no view or no view with toolbarId.
     */
    protected fun invalidateNavigation(navigationBuilder: NavigationBuilder) {
        this.navigationBuilder = navigationBuilder
        prepareNavigation()
    }

    private fun prepareNavigation() {
        prepareStatusBarColor(navigationBuilder.toolbarStatusBarColor)

        view?.findViewById<Toolbar>(navigationBuilder.toolbarId)?.let { toolbar ->
            prepareToolbar(toolbar, navigationBuilder)
        }
    }

    private fun observeNavigationVisibilityChange(
        navView: View,
    ): NavigationVisibilityListener {
        // This runs before every draw of the navigation view's tree, so the padding follows
        // visibility changes. Returning true lets the draw go ahead.
        val listener = OnPreDrawListener {
            val isVisible = navView.visibility == View.VISIBLE
            navigationVisibilityObserver?.invoke(isVisible)
            true
        }
        navView.viewTreeObserver.addOnPreDrawListener(listener)

        // On detach, the pre-draw listener is removed from the navigation view's observer. The
        // attach listener itself stays until removeNavigationVisibilityObserver runs.
        val attachStateListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}

            override fun onViewDetachedFromWindow(view: View) {
                navView.viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }
        navView.addOnAttachStateChangeListener(attachStateListener)

        return NavigationVisibilityListener(
            preDrawListener = listener,
            attachStateListener = attachStateListener,
        )
    }

    private fun removeNavigationVisibilityObserver(
        navView: View,
        listener: NavigationVisibilityListener,
    ) {
        navView.viewTreeObserver.removeOnPreDrawListener(listener.preDrawListener)
        navView.removeOnAttachStateChangeListener(listener.attachStateListener)
    }

    // endregion

    override fun onBackPressed(): Boolean {
        // Returns false by default; subclasses override it to react to back presses.
        return false
    }

    // region Extension functions

    /**
     * Same as View.post(Runnable) but checks that the fragment view is still safely usable before
     * executing the action in the runnable.
     */
    fun View.safePost(action: () -> Unit): Boolean {
        fun actionRunnable(): Runnable {
            return Runnable {
                // Usability is checked when the runnable runs, not when it is posted.
                if (this@NavigationFragment.isViewSafelyUsable) {
                    action()
                }
            }
        }

        // Returns View.post's result, which tells whether the runnable was queued.
        return post(actionRunnable())
    }

    /**
     * Same as View.postDelayed(Runnable, long) but checks that the fragment view is still safely usable before
     * executing the action in the runnable.
     */
    fun View.safePostDelayed(delayInMillis: Long, action: () -> Unit): Runnable {
        fun actionRunnable(): Runnable {
            return Runnable {
                if (this@NavigationFragment.isViewSafelyUsable) {
                    action()
                }
            }
        }

        // The same instance is returned so callers can cancel it with removeCallbacks.
        val runnable = actionRunnable()

        postDelayed(runnable, delayInMillis)

        return runnable
    }

    /**
     * Returns the content view of the hosting base activity.
     */
    fun requireActivityView(): View {
        return requireBaseActivity().getContentView()
    }

    /**
     * Same as Fragment.setFragmentResultListener, but posts the listener callback
     * on the fragment view. The result is dropped when the fragment has no view.
     */
    fun setFragmentResultListener(
        requestKey: String,
        fragmentManager: FragmentManager = parentFragmentManager,
        listener: (requestKey: String, bundle: Bundle) -> Unit,
    ) {
        // This fragment is the lifecycle owner of the registration. Each result is reposted to the
        // view's queue, and it is dropped if view is null when the result arrives.
        fragmentManager.setFragmentResultListener(
            requestKey,
            this,
        ) { key, bundle ->
            view?.post {
                listener(key, bundle)
            }
        }
    }

    // endregion

    val isModalFragmentOpened: Boolean
        /**
         * Whether a modal fragment is currently shown in the content container.
         */
        get() = parentFragmentManager.findFragmentById(android.R.id.content) as? BaseModalFragment != null

    /**
     * Holds the exact instances that were registered, so teardown removes those same objects.
     */
    private class NavigationVisibilityListener(
        val preDrawListener: OnPreDrawListener,
        val attachStateListener: View.OnAttachStateChangeListener,
    )
}
