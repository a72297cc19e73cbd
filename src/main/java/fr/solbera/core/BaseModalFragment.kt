package fr.solbera.core

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fr.solbera.components.extension.applyPaddingEdgeToEdge
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.utils.NavigationInterface
import fr.solbera.core.utils.OnBackPressedListener
import timber.log.Timber

/**
 * The tag given to showModal names the flow's back stack entries, which lets dismissFlowModal pop
 * them all at once.
 */
@Suppress("TooManyFunctions")
abstract class BaseModalFragment : NavigationFragment, OnBackPressedListener {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    // Whether the modal slides down when it is dismissed
    private var showDismissAnimation = false

    // Modals of the same flow share this tag, so the whole flow can be popped at once
    private var backStackTag: String? = null

    // Is set in showModal
    // True if no modal was shown before this one, or if the previous modal would slide down on dismiss
    private var isFirstModal = true

    // Status bar color and appearance from before the first modal, restored when the modals are dismissed
    private var firstStatusBarColor: Int? = null
    private var firstStatusBarAppearance: Int? = null
    // Status bar color and appearance of the previous modal, restored when this modal is dismissed
    private var previousModalStatusBarColor: Int? = null
    private var previousModalStatusBarAppearance: Int? = null

    // Set once the fragment is shown through showModal
    private var isOpenedAsModal = false

    @Suppress("DEPRECATION")
    private fun setPreviousStatusBarColorAndAppearance(previousModalFragment: BaseModalFragment?, previousFragment: Fragment?) {
        // Below this API level only the color is saved, and both appearance fields stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // backStackTag is still the value from an earlier showModal call on this instance,
            // because showModal assigns it only after this call. On a fresh instance it is null,
            // so the first-modal state is inherited.
            firstStatusBarAppearance = if (previousModalFragment != null && backStackTag == null) {
                // Another modal is already opened: keep the appearance it saved from before the first modal
                previousModalFragment.firstStatusBarAppearance
            } else {
                // Opening the first modal: save the current status bar appearance
                previousFragment?.activity?.window?.insetsController?.systemBarsAppearance
            }

            // Save the appearance of the previous modal to restore it when this one is dismissed
            previousModalStatusBarAppearance = if (backStackTag == null) {
                previousModalFragment?.activity?.window?.insetsController?.systemBarsAppearance
            } else {
                null
            }
        }

        // With a previous modal and a fresh instance, the first-modal color is carried forward so
        // every modal of the stack can restore it.
        firstStatusBarColor = if (previousModalFragment != null && backStackTag == null) {
            previousModalFragment.firstStatusBarColor
        } else {
            previousFragment?.activity?.window?.statusBarColor
        }

        previousModalStatusBarColor = if (backStackTag == null) {
            previousModalFragment?.activity?.window?.statusBarColor
        } else {
            null
        }
    }

    @Suppress("DEPRECATION")
    open fun dismissAllModals() {
        Timber.d("Dismiss all modals")
        hideKeyboard()
        bindLoading(false)
        requireBaseActivity().prepareStatusBarColor(
            colorResOrAttr = null,
            colorInt = firstStatusBarColor,
            systemBarAppearance = firstStatusBarAppearance,
        )
        (requireActivity() as? NavigationInterface)?.contentClickCatcherView?.visibility = View.GONE
        showDismissAnimation = true
        // A null name with the inclusive flag clears every entry of the parent manager's back
        // stack.
        parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    open fun dismissFlowModal() {
        Timber.d("Dismiss flow modal")
        hideKeyboard()
        bindLoading(false)

        val modalIsChainedWithPreviousModal: Boolean =
            when {
                isFirstModal -> { // First modal of the flow
                    false
                }
                // Another first modal of a different flow is still below this one
                else -> {
                    // Only a first modal of another flow still in the manager keeps the screen
                    // covered after this flow is popped.
                    parentFragmentManager.fragments.any { fragment ->
                        fragment is BaseModalFragment && fragment.isFirstModal && fragment.backStackTag != backStackTag
                    }
                }
            }

        requireBaseActivity().prepareStatusBarColor(
            colorResOrAttr = null,
            colorInt = firstStatusBarColor,
            systemBarAppearance = firstStatusBarAppearance,
        )
        (requireActivity() as? NavigationInterface)?.contentClickCatcherView?.visibility =
            if (modalIsChainedWithPreviousModal) View.VISIBLE else View.GONE
        // Set before popping, because onCreateAnimation reads it when the exit animation is built.
        showDismissAnimation = !modalIsChainedWithPreviousModal
        // Every entry of this flow was added under backStackTag, so the inclusive pop removes the
        // whole flow. Entries shown with addToBackStack false carry no name and are not matched.
        parentFragmentManager.popBackStack(backStackTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    @Suppress("DEPRECATION")
    open fun dismissModal() {
        Timber.d("Dismiss modal")
        hideKeyboard()
        bindLoading(false)
        // The previous modal's values are null for a first modal or a reused instance, so the
        // state from before the first modal is used.
        requireBaseActivity().prepareStatusBarColor(
            colorResOrAttr = null,
            colorInt = previousModalStatusBarColor ?: firstStatusBarColor,
            systemBarAppearance = previousModalStatusBarAppearance ?: firstStatusBarAppearance,
        )
        (requireActivity() as? NavigationInterface)?.contentClickCatcherView?.visibility =
            if (isFirstModal) View.GONE else View.VISIBLE
        // Only a first modal slides down. Otherwise a modal stays below, so the click catcher
        // stays visible.
        showDismissAnimation = isFirstModal
        parentFragmentManager.popBackStack()
    }

    override fun onBackPressed(): Boolean {
        dismissModal()
        // The back press is always consumed.
        return true
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Fragments not shown through showModal keep the default animations.
        return if (!enter && isOpenedAsModal && showDismissAnimation) {
            AnimationUtils.loadAnimation(context, R.anim.modal_slide_out_down)
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bottom padding only, so the modal's top edge is left as is.
        if (!composeNavigationBuilder.isComposeNavigation) {
            this.view?.applyPaddingEdgeToEdge(applyTopPadding = false, applyBottomPadding = true)
        }
    }

    /**
     * Shows this fragment as a modal, replacing the content of the activity
     *
     * @param fragmentManager
     * @param customEnterAnimation overrides the default enter animation
     * @param customExitAnimation overrides the default exit animation
     * @param customPopEnterAnimation overrides the default pop enter animation
     * @param customPopExitAnimation overrides the default pop exit animation
     * @param backStackTag tag of the modal flow, defaults to the previous modal's tag
     * @param addToBackStack whether the transaction is added to the back stack
     */
    fun showModal(
        fragmentManager: FragmentManager,
        @AnimRes
        customEnterAnimation: Int? = null,
        @AnimRes
        customExitAnimation: Int? = null,
        @AnimRes
        customPopEnterAnimation: Int? = null,
        @AnimRes
        customPopExitAnimation: Int? = null,
        backStackTag: String? = null,
        addToBackStack: Boolean = true
    ) {
        isOpenedAsModal = true
        val previousModalFragment = fragmentManager.fragments.filterIsInstance<BaseModalFragment>().lastOrNull()
        val previousFragment = fragmentManager.findFragmentById(R.id.content)
        (previousFragment?.activity as? NavigationInterface)?.contentClickCatcherView?.visibility = View.VISIBLE
        // A previous modal marked to slide down is being dismissed, so this one starts a new first
        // level.
        isFirstModal = when {
            previousModalFragment == null -> true
            else -> previousModalFragment.showDismissAnimation
        }
        // Must run before backStackTag is assigned below.
        setPreviousStatusBarColorAndAppearance(previousModalFragment, previousFragment)
        // Only a modal opened with no modal already shown slides in and out. Stacked modals swap
        // with the empty animation.
        val defaultEnterAnimation = if (previousModalFragment == null) R.anim.modal_slide_in_up else R.anim.modal_empty
        val defaultExitAnimation = if (previousModalFragment == null) R.anim.modal_slide_out_down else R.anim.modal_empty
        val defaultPopEnterAnimation = if (previousModalFragment == null) R.anim.modal_slide_in_up else R.anim.modal_empty
        val defaultPopExitAnimation = if (previousModalFragment == null) R.anim.modal_slide_out_down else R.anim.modal_empty
        this.backStackTag = backStackTag
            ?: if (previousModalFragment != null) previousModalFragment.backStackTag else "BaseModalFragment"
        fragmentManager.beginTransaction()
            .setCustomAnimations(
                customEnterAnimation ?: defaultEnterAnimation,
                customExitAnimation ?: defaultExitAnimation,
                customPopEnterAnimation ?: defaultPopEnterAnimation,
                customPopExitAnimation ?: defaultPopExitAnimation,
            ).also {
                if (addToBackStack) {
                    it.addToBackStack(this.backStackTag)
                }
            }
            .replace(android.R.id.content, this, this.backStackTag)
            .commit()
    }
}
