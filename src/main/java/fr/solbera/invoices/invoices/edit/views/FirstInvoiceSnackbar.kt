/*
 * Snackbar with a custom layout. bind() must be called before showing, and it returns this so
 * calls can be chained. Tapping the body opens InvoiceFirstNumberDialog and hides the bar with
 * invokeCallbackOnHide cleared. The close icon hides it with the flag still true, as bind set it.
 */
package fr.solbera.invoices.invoices.edit.views

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import fr.solbera.core.widget.BaseSolberaSnackbar
import fr.solbera.invoices.R
import fr.solbera.invoices.databinding.SnackbarFirstInvoiceBinding
import fr.solbera.invoices.settings.views.InvoiceFirstNumberDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@SuppressLint("ViewConstructor")
class FirstInvoiceSnackbar(view: View) : BaseSolberaSnackbar(view, R.layout.snackbar_first_invoice) {

    private val viewBinding: SnackbarFirstInvoiceBinding by viewBinding(
            SnackbarFirstInvoiceBinding::class.java,
            CreateMethod.BIND,
            false,
            emptyVbCallback()
    )

    /**
     * Delegates parent lookup to the base class's findContentParent.
     */
    override fun findSuitableParent(view: View?): ViewGroup? {
        return super.findContentParent(view)
    }

    fun bind(fragmentManager: FragmentManager): FirstInvoiceSnackbar {
        background = ContextCompat.getDrawable(context, R.drawable.bg_snackbar_first_invoice)
        setOnClickListener {
            InvoiceFirstNumberDialog.newInstance().show(fragmentManager, "SolberaDialog")
            // Cleared before hide() so this dismissal is handled differently from the close
            // icon's.
            invokeCallbackOnHide = false
            hide()
        }
        viewBinding.ivClose.setOnClickListener {
            hide()
        }
        booleanCallbackValue = false
        invokeCallbackOnHide = true
        return this
    }
}
