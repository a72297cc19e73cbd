/*
 * Shows three selection-mode labels (simple, multiple, multipage) and moves between three
 * ConstraintSet layouts. A tap on a label sets selectionMode to that label's mode. A horizontal
 * fling on a label or on the view steps to the neighbouring mode. The selectionMode setter changes
 * the fonts, animates to the matching constraints and then reports the mode through
 * onSelectionModeSelectedCallback. allowMultipleSelectionMode hides the middle label and makes
 * stepping skip MULTIPLE. Both values are saved in a Bundle that wraps the parent's state.
 */
package fr.solbera.newdocument.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.transition.TransitionManager

import fr.solbera.data.newdocument.model.NewDocumentSelectionMode
import fr.solbera.data.newdocument.model.NewDocumentSelectionMode.MULTIPAGES
import fr.solbera.data.newdocument.model.NewDocumentSelectionMode.MULTIPLE
import fr.solbera.data.newdocument.model.NewDocumentSelectionMode.SIMPLE
import fr.solbera.newdocument.R
import fr.solbera.newdocument.databinding.ViewSelectionModeSimpleBinding

import kotlin.math.abs

internal class SelectionModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val KEY_SELECTION_MODE = "key_selection_mode"
        private const val KEY_ALLOW_MULTIPLE_SELECTION_MODE = "key_allow_multiple_selection_mode"
        private const val KEY_SUPER_STATE = "key_super_state"
        /**
         * Compared with GestureDetector fling velocity in pixels per second. For example,
         * velocityX of -500 exceeds it and, being negative, moves to the next mode.
         */
        private const val FLING_THRESHOLD = 400
    }

    /**
     * Only the single-tap action differs between callers, so a fling steps through the modes
     * wherever it starts.
     */
    private fun createSimpleOnGestureListener(onSingleTap: () -> Unit): SimpleOnGestureListener {
        return object : SimpleOnGestureListener() {

            /**
             * The touch listeners return this result on ACTION_DOWN. Without true, the view would
             * not receive the rest of the gesture, so no tap or fling would be detected.
             */
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            // A horizontal fling moves to the previous (right) or next (left) mode
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                if (abs(velocityX) > FLING_THRESHOLD) {
                    if (velocityX > 0) {
                        switchToPreviousSelectionMode()
                    } else {
                        switchToNextSelectionMode()
                    }
                    return true
                }
                return false
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                onSingleTap()
                return true
            }
        }
    }

    /**
     * A tap on the view outside the labels does nothing; only flings act here.
     */
    private val gestureListener = createSimpleOnGestureListener { }
    private val gestureDetector = GestureDetector(context, gestureListener)

    private lateinit var viewBinding: ViewSelectionModeSimpleBinding

    private val simpleModeConstraints = ConstraintSet()
    private val multipleModeConstraints = ConstraintSet()
    private val multipageModeConstraints = ConstraintSet()
    /**
     * The !! throws during construction if the font resource can't be loaded.
     */
    private val boldFont: Typeface = ResourcesCompat.getFont(context, R.font.nunito_bold)!!
    private val semiboldFont: Typeface = ResourcesCompat.getFont(context, R.font.nunito_semibold)!!

    /**
     * Called only when the mode actually changes, including a change made by state restoration. It
     * is not called for the initial SIMPLE.
     */
    var onSelectionModeSelectedCallback: ((NewDocumentSelectionMode) -> Unit)? = null

    private var selectionMode: NewDocumentSelectionMode = SIMPLE
        set(value) {
            // Setting the current mode again, for example by re-tapping the bold label, triggers
            // no animation and no callback. The field is assigned before the switch so that the
            // callback reads the new mode.
            if (field != value) {
                field = value
                when (value) {
                    SIMPLE -> switchToSimpleSelectionMode()
                    MULTIPLE -> switchToMultipleSelectionMode()
                    MULTIPAGES -> switchToMultipageSelectionMode()
                }
            }
        }

    /**
     * The `= true` initializer writes the field directly, so the setter, which needs viewBinding,
     * only runs on later assignments. All three sets are updated so that a later applyTo keeps the
     * label hidden or shown.
     */
    var allowMultipleSelectionMode = true
        set(value) {
            field = value

            viewBinding.tvMultiple.isVisible = value
            simpleModeConstraints.setVisibility(R.id.tvMultiple, if (value) VISIBLE else GONE)
            multipleModeConstraints.setVisibility(R.id.tvMultiple, if (value) VISIBLE else GONE)
            multipageModeConstraints.setVisibility(R.id.tvMultiple, if (value) VISIBLE else GONE)
        }

    init {
        initUI()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initUI() {
        viewBinding = ViewSelectionModeSimpleBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )
        addView(viewBinding.root)
        // The other two sets come from separate layouts whose view ids must match the inflated
        // simple layout for applyTo to affect its children.
        simpleModeConstraints.clone(viewBinding.root)
        multipleModeConstraints.clone(context, R.layout.view_selection_mode_multiple)
        multipageModeConstraints.clone(context, R.layout.view_selection_mode_multipage)

        // Each label gets its own detector, so a tap selects that label's mode while a fling on it
        // still steps.
        val simpleDetector = GestureDetector(context, createSimpleOnGestureListener {
            selectionMode = SIMPLE
        })
        viewBinding.tvSimple.setOnTouchListener { _, ev ->
            simpleDetector.onTouchEvent(ev)
        }

        val multipleDetector = GestureDetector(context, createSimpleOnGestureListener {
            selectionMode = MULTIPLE
        })
        viewBinding.tvMultiple.setOnTouchListener { _, ev ->
            multipleDetector.onTouchEvent(ev)
        }

        val multipageDetector = GestureDetector(context, createSimpleOnGestureListener {
            selectionMode = MULTIPAGES
        })
        viewBinding.tvMultipage.setOnTouchListener { _, ev ->
            multipageDetector.onTouchEvent(ev)
        }
    }

    private fun switchToMultipageSelectionMode() {
        viewBinding.tvSimple.typeface = semiboldFont
        viewBinding.tvMultiple.typeface = semiboldFont
        viewBinding.tvMultipage.typeface = boldFont
        // Must come before applyTo so that the constraint change is animated rather than applied
        // at once.
        TransitionManager.beginDelayedTransition(this)
        multipageModeConstraints.applyTo(viewBinding.root)
        onSelectionModeSelectedCallback?.invoke(selectionMode)
    }

    private fun switchToMultipleSelectionMode() {
        viewBinding.tvSimple.typeface = semiboldFont
        viewBinding.tvMultiple.typeface = boldFont
        viewBinding.tvMultipage.typeface = semiboldFont
        TransitionManager.beginDelayedTransition(this)
        multipleModeConstraints.applyTo(viewBinding.root)
        onSelectionModeSelectedCallback?.invoke(selectionMode)
    }

    private fun switchToSimpleSelectionMode() {
        viewBinding.tvSimple.typeface = boldFont
        viewBinding.tvMultiple.typeface = semiboldFont
        viewBinding.tvMultipage.typeface = semiboldFont
        TransitionManager.beginDelayedTransition(this)
        simpleModeConstraints.applyTo(viewBinding.root)
        onSelectionModeSelectedCallback?.invoke(selectionMode)
    }

    internal fun switchToNextSelectionMode() {
        when (selectionMode) {
            // When MULTIPLE is not allowed, SIMPLE steps straight to MULTIPAGES.
            SIMPLE -> selectionMode = if (allowMultipleSelectionMode) MULTIPLE else MULTIPAGES
            MULTIPLE -> selectionMode = MULTIPAGES
            // The ends don't wrap: a left fling on MULTIPAGES does nothing.
            MULTIPAGES -> Unit
        }
    }

    internal fun switchToPreviousSelectionMode() {
        when (selectionMode) {
            SIMPLE -> Unit
            MULTIPLE -> selectionMode = SIMPLE
            MULTIPAGES -> selectionMode = if (allowMultipleSelectionMode) MULTIPLE else SIMPLE
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {

            // The mode is restored through its setter, so a mode that differs from the current one
            // is re-laid out and reported to the callback.
            selectionMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                state.getSerializable(KEY_SELECTION_MODE, NewDocumentSelectionMode::class.java)
            } else {
                @Suppress("DEPRECATION")
                state.getSerializable(KEY_SELECTION_MODE) as? NewDocumentSelectionMode
            } as NewDocumentSelectionMode

            // Bundle.getBoolean yields false if the key is absent.
            allowMultipleSelectionMode = state.getBoolean(KEY_ALLOW_MULTIPLE_SELECTION_MODE)

            val superState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                state.getParcelable(KEY_SUPER_STATE, Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                state.getParcelable<Parcelable>(KEY_SUPER_STATE)
            }
            // The parent gets back exactly the state it produced in onSaveInstanceState, unwrapped
            // from the Bundle.
            super.onRestoreInstanceState(superState)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        // The parent's state is nested under its own key, which is why onRestoreInstanceState
        // expects a Bundle.
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
        bundle.putSerializable(KEY_SELECTION_MODE, selectionMode)
        bundle.putBoolean(KEY_ALLOW_MULTIPLE_SELECTION_MODE, allowMultipleSelectionMode)
        return bundle
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Flings that start outside the labels land here. The detector consumes ACTION_DOWN
        // through onDown, so the rest of the gesture keeps coming to this view.
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }
        return super.onTouchEvent(event)
    }
}
