/*
 * Wires the quick-actions overlay of a NavigationFragment, which is made of a transfer button, a
 * fragment container, a close/select icon and a Lottie toggle. bindQuickActions decides which
 * entry points are visible from the application kind, the company and the permissions.
 * initQuickActions installs the click and animation listeners, and showQuickActions applies one
 * open or closed state to all views together. The container's visibility is the only open/closed
 * state, and the toggles read it to choose the next state. initQuickActions must run before any
 * click or document-edit result arrives.
 */
package fr.solbera.quickactions

import android.animation.Animator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import fr.solbera.core.requireBaseActivity
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.model.Company
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.utils.isAccountsApplication
import fr.solbera.core.utils.isInvoiceApplication
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.quickactions.quickactions.QuickActionsFragment

/**
 * In the accounts application the transfer group and the Lottie toggle exclude each other: when
 * featureTransfer, a wallet and the transfer permission are all true, the group shows and the
 * toggle hides, whatever the quick-actions permission says. In the invoice application only the
 * invoice quick-actions permission counts, and the group stays hidden.
 */
fun NavigationFragment.bindQuickActions(
    company: Company,
    featuresPermissions: FeaturesPermissions,
    vgQuickActions: LinearLayout,
    lavQuickActions: LottieAnimationView
) {
    val featureTransfer = FirebaseStore().featureTransfer

    vgQuickActions.isVisible = requireContext().isAccountsApplication() &&
        featureTransfer &&
        company.hasWallet() &&
        featuresPermissions.hasAccessToWalletTransferFeature()

    // In the accounts application the quick actions button is hidden when the wallet transfer entry is shown
    lavQuickActions.isVisible = (requireContext().isAccountsApplication() && featuresPermissions.hasAccessToAccountsQuickActionsFeature() &&
        !(featureTransfer && company.hasWallet() && featuresPermissions.hasAccessToWalletTransferFeature())) ||
        (requireContext().isInvoiceApplication() && featuresPermissions.hasAccessToInvoiceQuickActionsFeature())
}

fun NavigationFragment.initQuickActions(efabTransfer: ExtendedFloatingActionButton, fcvQuickActions: FragmentContainerView, ivQuickActions: ImageView, lavQuickActions: LottieAnimationView) {
    // close quick actions when the document edit screen sends its result
    setFragmentResultListener("request_key_document_edit", childFragmentManager) { _, result ->
        val logToAnalytics = result.getBoolean("arg_play_animation_and_log_analytics")
        // This always closes the overlay, and the result flag drives both the animation and the
        // analytics, so a false flag snaps the Lottie to its start and logs nothing.
        showQuickActions(fcvQuickActions, ivQuickActions, lavQuickActions, false, logToAnalytics, logToAnalytics)
    }

    efabTransfer.outlineProvider = null
    // Requires the container to host a QuickActionsFragment, since the cast fails otherwise.
    efabTransfer.setOnClickListener {
        (fcvQuickActions.getFragment<Fragment>() as QuickActionsFragment).goToTransferScreen()
    }
    ivQuickActions.setOnClickListener {
        // Toggles from the container's current visibility, so the icon and the Lottie share one
        // state.
        showQuickActions(fcvQuickActions, ivQuickActions, lavQuickActions, !fcvQuickActions.isVisible)
    }
    lavQuickActions.setOnClickListener {
        showQuickActions(fcvQuickActions, ivQuickActions, lavQuickActions, !fcvQuickActions.isVisible)
    }
    // Blocks Lottie clicks while it plays, so a tap cannot start a second toggle mid-animation.
    lavQuickActions.addAnimatorListener(
        object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                lavQuickActions.isClickable = false
            }

            override fun onAnimationEnd(animation: Animator) {
                lavQuickActions.isClickable = true
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
    )
}

fun NavigationFragment.showQuickActions(
    fcvQuickActions: FragmentContainerView,
    ivQuickActions: ImageView,
    lavQuickActions: LottieAnimationView,
    isShown: Boolean,
    playAnimation: Boolean = true,
    logAnalytics: Boolean = true
) {
    // When isViewSafelyUsable is false the call does nothing, and no analytics are logged.
    if (isViewSafelyUsable) {
        if (logAnalytics) {
            if (isShown) {
                AnalyticsManager.getInstance(requireContext()).openQuickActions()
            } else {
                AnalyticsManager.getInstance(requireContext()).closeQuickActions()
            }
        }

        if (isShown) {
            requireBaseActivity().lightenStatusBarColor()
        } else {
            requireBaseActivity().resetStatusBarColorFromDarkenOrLighten()
        }

        fcvQuickActions.isVisible = isShown
        ivQuickActions.setImageResource(
            if (isShown) {
                R.drawable.ic_close_white_20dp
            } else {
                R.drawable.ic_select_white_20dp
            }
        )
        if (playAnimation) {
            // A speed of 1 plays forward to the open frame and -1 plays backward to the closed
            // one; the non-animated branch jumps to the same end frames, with progress 1 or 0,
            // without animating.
            lavQuickActions.speed = if (isShown) 1f else -1f
            lavQuickActions.playAnimation()
        } else {
            lavQuickActions.progress = if (isShown) 1f else 0f
        }
        requireNavigationInterface().lightenBottomNavigationView(isShown)
    }
}
