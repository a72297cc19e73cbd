/*
 * Snackbar over the add-third-party layout whose two buttons both hide it, first storing in
 * booleanCallbackValue which one was pressed. bind() must run before showing, since it sets the
 * background and click listeners.
 */
package fr.solbera.transactions.detail

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import fr.solbera.core.widget.BaseSolberaSnackbar
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.SnackbarTransactionAddThirdPartyBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@SuppressLint("ViewConstructor")
class TransactionAddThirdPartySnackbar(view: View) : BaseSolberaSnackbar(view, R.layout.snackbar_transaction_add_third_party) {

    /**
     * BIND attaches the binding to the already inflated snackbar view instead of inflating a new
     * one.
     */
    private val viewBinding: SnackbarTransactionAddThirdPartyBinding by viewBinding(
        SnackbarTransactionAddThirdPartyBinding::class.java,
        CreateMethod.BIND,
        false,
        emptyVbCallback()
    )

    /**
     * Returns this so the call can be chained after construction.
     */
    fun bind(): TransactionAddThirdPartySnackbar {
        background = ContextCompat.getDrawable(context, R.drawable.bg_snackbar_transaction)
        invokeCallbackOnHide = true
        viewBinding.btnAddThirdParty.setOnClickListener {
            // False marks the add-third-party choice, as opposed to true for the close button.
            booleanCallbackValue = false
            hide()
        }
        viewBinding.ivClose.setOnClickListener {
            booleanCallbackValue = true
            hide()
        }
        return this
    }

    /**
     * Searches only inside the given view for the coordinatorLayout id; a null view gives a null
     * parent.
     */
    override fun findSuitableParent(view: View?): ViewGroup? {
        return view?.findViewById(R.id.coordinatorLayout)
    }
}
