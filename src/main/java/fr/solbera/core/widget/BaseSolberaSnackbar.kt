/*
 * Shows a custom bottom-anchored banner inside a parent ViewGroup chosen by the subclass, sliding
 * in from the right and fading out when hidden. The constructor inflates the layout, resolves the
 * parent and builds layout params for that parent's type. show marks the view with a shared tag;
 * if a tagged snackbar is already in the parent, that one fades out first and shows this one from
 * its end action. hide removes the view after its fade and, with invokeCallbackOnHide set and no
 * replacement, runs the plain callback or else the boolean callback.
 */
package fr.solbera.core.widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import fr.solbera.components.extension.px

/**
 * Custom component based on the Snackbar.
 *
 * One of the available parent views is needed in order to have the Snackbar working.
 */
abstract class BaseSolberaSnackbar : ConstraintLayout {

    companion object {
        const val ACTION_OK = "OK"
        const val ACTION_SEE = "Voir"
        const val DURATION_LONG: Long = 5000

        const val TAG = "snackbar"
    }

    /**
     * When set to true, the callback is invoked when the snackbar is hidden
     * without being replaced by another snackbar.
     */
    protected var invokeCallbackOnHide = false
    private var parentView: ViewGroup? = null
    private var callback: (() -> Unit)? = null
    private var booleanCallback: ((Boolean) -> Unit)? = null
    protected var booleanCallbackValue: Boolean? = null
    private var hasBeenRemovedFromParentView: Boolean = false

    constructor(view: View, @LayoutRes layout: Int) : super(view.context) {
        View.inflate(context, layout, this)
        // findSuitableParent runs here, inside the base constructor, so it executes before the
        // subclass's own property initializers.
        parentView = findSuitableParent(view)
        // Must come after parentView is set, because the params built depend on the parent's type.
        setLayoutParams(10.px)
        minHeight = 60.px
        isClickable = true
        elevation = 10.px.toFloat()
    }

    private fun addToParentView() {
        parentView!!.addView(this)
        tag = TAG
        hasBeenRemovedFromParentView = false
    }

    private fun removeFromParentView() {
        parentView!!.removeView(this)
        tag = null
        hasBeenRemovedFromParentView = true
    }

    /**
     * The "parent view" is depending on the fragment from where the snackbar is launched.
     * Every snackbar can have its own logic related to a suitable parent view.
     */
    protected abstract fun findSuitableParent(view: View?): ViewGroup?

    private fun startAppearingAnimation() {
        // Zero-duration step that places the view one parent-width to the right at 0.3 alpha, so
        // the next animation slides it in from the right edge.
        animate().alpha(0.3f).setDuration(0).translationX(parentView?.width?.toFloat()!!).start()
        animate().alpha(1f).setDuration(300).translationX(0f)
            .setInterpolator(DecelerateInterpolator()).start()
    }

    private fun startDisappearingAnimation(endAction: () -> Unit) {
        animate().alpha(0f).setDuration(500)
            .withEndAction(endAction)
            .start()
    }

    private fun startDurationTimer() {
        // The check stops a snackbar that was already hidden or replaced from being hidden a
        // second time when its timer fires.
        postDelayed({
                // hide only if the snackbar is displayed
                if (!hasBeenRemovedFromParentView && isAttachedToWindow)
                    hide()
        }, DURATION_LONG)
    }

    fun show(
        callback: (() -> Unit)? = null,
        booleanCallback: ((Boolean) -> Unit)? = null,
        hasTimer: Boolean = true,
    ) {
        if (parentView == null) return
        // Any view carrying TAG in the parent is treated as the snackbar currently on screen.
        val snackbarView: BaseSolberaSnackbar? = parentView?.findViewWithTag(TAG)
        // Callbacks are stored before branching so that, if this snackbar waits for another to
        // hide, hide() can pass them back into show().
        this.callback = callback
        this.booleanCallback = booleanCallback
        if (snackbarView == null) {
            addToParentView()
            startAppearingAnimation()
            if (hasTimer)
                startDurationTimer()
        } else
            snackbarView.hide(this)
    }

    /**
     * @param newSnackbarToBeShown  Snackbar that will be shown once the current is hidden
     */
    fun hide(newSnackbarToBeShown: BaseSolberaSnackbar? = null) {
        startDisappearingAnimation {
            removeFromParentView()
            // A replacing snackbar always gets a timer, whatever hasTimer it was first shown with.
            when {
                // The next snackbar keeps its own callbacks
                newSnackbarToBeShown != null ->
                    newSnackbarToBeShown.show(newSnackbarToBeShown.callback, newSnackbarToBeShown.booleanCallback, hasTimer = true)
                else -> {
                    // The plain callback takes precedence; the boolean one runs only when no plain
                    // callback exists and booleanCallbackValue has been set.
                    if (invokeCallbackOnHide && callback != null) callback!!.invoke()
                    else if (invokeCallbackOnHide && booleanCallback != null && booleanCallbackValue != null)
                        booleanCallback!!.invoke(booleanCallbackValue!!)
                }
            }
        }
    }

    /**
     * Bottom margin adds the window's stable bottom inset, e.g. newMargin 30 with a 63 inset gives
     * margins 30, 30, 30, 93. A parent of any other type leaves the layout params untouched.
     */
    fun setLayoutParams(newMargin: Int) {
        if (parentView is CoordinatorLayout) {
            val layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.setMargins(newMargin, newMargin, newMargin, parentView?.rootWindowInsets?.stableInsetBottom!!.plus(newMargin))
            setLayoutParams(layoutParams)
        } else if (parentView is FrameLayout) {
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.setMargins(newMargin, newMargin, newMargin, parentView?.rootWindowInsets?.stableInsetBottom!!.plus(newMargin))
            setLayoutParams(layoutParams)
        } else if (parentView is LinearLayout) {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.setMargins(newMargin, newMargin, newMargin, parentView?.rootWindowInsets?.stableInsetBottom!!.plus(newMargin))
            setLayoutParams(layoutParams)
        } else if (parentView is ConstraintLayout) {
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // ConstraintLayout has no gravity, so the bottom is anchored by constraining to the
            // parent's id instead.
            layoutParams.bottomToBottom = parentView?.id!!
            layoutParams.setMargins(newMargin, newMargin, newMargin, parentView?.rootWindowInsets?.stableInsetBottom!!.plus(newMargin))
            setLayoutParams(layoutParams)
        }
    }

    /**
     * Walks from view up through its parents and returns the first FrameLayout tagged
     * "contentLayout" or having the content id. Otherwise it returns the outermost FrameLayout
     * seen, since contentParent is overwritten at each one, or null if there is none.
     */
    protected fun findContentParent(view: View?): ViewGroup? {
        var contentParent: ViewGroup? = null
        var v = view
        do {
            if (v is FrameLayout) {
                if (v.tag == "contentLayout")
                    return v
                if (v.id == android.R.id.content)
                    return v
                contentParent = v
            }
            if (v != null) {
                v = v.parent as? View
            }
        } while (v != null)
        return contentParent
    }
}
