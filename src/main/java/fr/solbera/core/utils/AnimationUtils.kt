/*
 * Runs circular reveal animations on a fragment's root view, centred on a point taken from another
 * view. getRevealAnimationSettingForView measures that centre in screen coordinates and records
 * the fragment's root size. startRevealAnimation and startCloseRevealAnimation take that setting
 * and grow or shrink the circle. Both do nothing unless the fragment's view implements
 * CircularRevealWidget.
 */
package fr.solbera.core.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Rect
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.google.android.material.circularreveal.CircularRevealCompat
import com.google.android.material.circularreveal.CircularRevealWidget

import fr.solbera.core.R

/**
 * The centre is the view's screen position plus half its size, with the status bar height added to
 * y; e.g. a 50x50 view at (100, 400) gives x = 125.
 */
fun Fragment.getRevealAnimationSettingForView(view: View): RevealAnimationSetting {
    val location = intArrayOf(0, 0)
    view.getLocationOnScreen(location)
    val x = location[0] + view.width / 2
    val y = location[1] + requireActivity().statusBarHeight + view.height / 2
    return RevealAnimationSetting(x.toFloat(), y.toFloat(), requireView().width, requireView().height)
}

val Activity.statusBarHeight: Int
    get() {
        val rectangle = Rect()
        val window = this.window
        window.decorView.getWindowVisibleDisplayFrame(rectangle)
        // The gap between the top of the content view and the top of the visible display frame is
        // taken as the height of what sits above the content.
        return (window.findViewById<View>(android.R.id.content).top - rectangle.top)
    }

fun Fragment.startCloseRevealAnimation(settings: RevealAnimationSetting, callback: () -> Unit) {
    if (view is CircularRevealWidget) {
        val circularRevealWidget = view as CircularRevealWidget
        // The radius is the diagonal of the fragment view plus a small margin; e.g. 1080x1920
        // gives sqrt(4852810), about 2202, and the circle shrinks from there to 10 px.
        val finalRadius = Math.sqrt((settings.width * settings.width + settings.height * settings.height + 10).toDouble()).toInt()
        val revealAnimator = CircularRevealCompat.createCircularReveal(circularRevealWidget, settings.centerX.toFloat(), settings.centerY.toFloat(), finalRadius.toFloat(), 10f)
        // The scrim darkens from transparent to grey_n_4 while the circle closes.
        val colorAnimator = ObjectAnimator.ofArgb(circularRevealWidget, CircularRevealWidget.CircularRevealScrimColorProperty.CIRCULAR_REVEAL_SCRIM_COLOR, 0x00000000, ContextCompat.getColor(requireContext(), R.color.grey_n_4))
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(revealAnimator, colorAnimator)
        animatorSet.duration = 500
        animatorSet.interpolator = FastOutSlowInInterpolator()
        animatorSet.addListener(CircularRevealCompat.createCircularRevealListener(circularRevealWidget))
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // After the circle reaches 10 px, alpha is set to 0 so the view stays hidden, and then
            // the caller's callback runs.
            override fun onAnimationEnd(animation: Animator) {
                view?.alpha = 0f
                callback()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }
}

fun Fragment.startRevealAnimation(settings: RevealAnimationSetting) {
    if (view is CircularRevealWidget) {
        val circularRevealWidget = view as CircularRevealWidget
        // This is the reverse of the closing animation: the circle grows from 10 px to the
        // diagonal and the scrim clears, with no interpolator set.
        val initialRadius = Math.sqrt((settings.width * settings.width + settings.height * settings.height + 10).toDouble()).toInt()
        val revealAnimator = CircularRevealCompat.createCircularReveal(circularRevealWidget, settings.centerX.toFloat(), settings.centerY.toFloat(), 10f, initialRadius.toFloat())
        val colorAnimator = ObjectAnimator.ofArgb(circularRevealWidget, CircularRevealWidget.CircularRevealScrimColorProperty.CIRCULAR_REVEAL_SCRIM_COLOR, ContextCompat.getColor(requireContext(), R.color.grey_n_4), 0x00000000)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(revealAnimator, colorAnimator)
        animatorSet.duration = 500
        animatorSet.addListener(CircularRevealCompat.createCircularRevealListener(circularRevealWidget))
        animatorSet.start()
    }
}
