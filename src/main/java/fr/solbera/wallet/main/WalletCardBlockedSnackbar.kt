/*
 * Red, rounded snackbar telling the user a wallet card is blocked, built on BaseSolberaSnackbar
 * and the snackbar_card_blocked layout. The constructor flag chooses between an action button and
 * a subtitle. bind() applies that choice and wires every tap target, and each target sets the base
 * class's callback flags before calling hide().
 */
package fr.solbera.wallet.main

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import fr.solbera.core.widget.BaseSolberaSnackbar
import fr.solbera.wallet.R
import fr.solbera.wallet.databinding.SnackbarCardBlockedBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@SuppressLint("ViewConstructor")
internal class WalletCardBlockedSnackbar(
    view: View,
    @StringRes private val titleResId: Int,
    private val showButton: Boolean
) : BaseSolberaSnackbar(
    view,
    R.layout.snackbar_card_blocked
) {

    /**
     * CreateMethod.BIND attaches the binding to the layout the base class already received, rather
     * than inflating a new copy.
     */
    private val viewBinding by viewBinding(SnackbarCardBlockedBinding::class.java, CreateMethod.BIND, false, emptyVbCallback())

    override fun findSuitableParent(view: View?): ViewGroup? {
        return findContentParent(view)
    }

    /**
     * No listener, title or background is set until this is called, and it returns this so it can
     * be chained after construction.
     */
    fun bind(): WalletCardBlockedSnackbar {
        background = ContextCompat.getDrawable(
            context, R.drawable.bg_rounded_red_n_5_16dp
        )
        invokeCallbackOnHide = true
        if (showButton) {
            viewBinding.btnAction.isVisible = true
            viewBinding.tvSubtitle.isVisible = false
            viewBinding.btnAction.setOnClickListener {
                booleanCallbackValue = false
                hide()
            }
        } else {
            viewBinding.btnAction.isVisible = false
            viewBinding.tvSubtitle.isVisible = true
        }
        // With a button, tapping the body sets booleanCallbackValue to true while the button sets
        // false, so the two taps can be told apart. Without a button, a body tap only keeps
        // invokeCallbackOnHide true.
        rootView.setOnClickListener {
            if (showButton) {
                booleanCallbackValue = true
            } else {
                invokeCallbackOnHide = true
            }
            hide()
        }
        viewBinding.tvTitle.setText(titleResId)
        // The close icon sets invokeCallbackOnHide to showButton. In subtitle mode that is false,
        // so closing clears the flag that every other tap leaves set.
        viewBinding.ivClose.setOnClickListener {
            invokeCallbackOnHide = showButton
            hide()
        }
        return this
    }
}
