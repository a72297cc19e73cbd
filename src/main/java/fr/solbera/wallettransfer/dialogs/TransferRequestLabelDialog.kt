/*
 * A dialog that asks for an optional label for a transfer request. As the user types, it restyles
 * the text field and enables or disables the validate button. On validation, it passes the trimmed
 * label, or null when nothing is left, to the Callback and then closes. The host must set callback
 * before the user validates, because a null callback means the label is simply dropped while the
 * dialog still closes.
 */
package fr.solbera.wallettransfer.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.res.ResourcesCompat
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.showKeyboard
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.toNullIfEmpty
import fr.solbera.wallettransfer.R
import fr.solbera.wallettransfer.databinding.DialogTransferRequestLabelBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class TransferRequestLabelDialog : AppCompatDialogFragment() {

    /**
     * CreateMethod.BIND binds the view returned by onCreateView instead of inflating a second
     * layout, so it can only be read once that view exists.
     */
    private val viewBinding: DialogTransferRequestLabelBinding by viewBinding(
        DialogTransferRequestLabelBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * This is a plain field and is not restored if the fragment is recreated, so the host has to
     * assign it again.
     */
    internal var callback: Callback? = null

    /**
     * The keyboard is hidden before super.dismiss() so it closes while the dialog window still
     * exists, and both buttons close the dialog through this path.
     */
    override fun dismiss() {
        hideKeyboard()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.WideDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(fr.solbera.wallettransfer.R.layout.dialog_transfer_request_label, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Whitespace counts as empty: text of "  " keeps the italic font and leaves the button
        // disabled at half alpha, while "a" switches to semibold and full alpha.
        viewBinding.etLabel.setTextWatcher { value, _, _, _ ->
            val isLabelVisible = !value.isBlank()
            viewBinding.etLabel.typeface = ResourcesCompat.getFont(
                requireContext(),
                if (isLabelVisible) {
                    fr.solbera.wallettransfer.R.font.nunito_semibold
                } else {
                    fr.solbera.wallettransfer.R.font.nunito_italic
                }
            )

            viewBinding.btnValidate.apply {
                isEnabled = isLabelVisible
                alpha = if (isLabelVisible) 1.0F else 0.5F
            }
        }

        // Focus the label field and show the keyboard shortly after the dialog appears
        viewBinding.etLabel.postDelayed({
            // The 300 ms delay can outlive the view, for example when Cancel is tapped at once, so
            // focus and keyboard are only touched if the view is still usable.
            if (isViewSafelyUsable) {
                viewBinding.etLabel.requestFocus()
                showKeyboard(viewBinding.etLabel)
            }
        }, 300)

        viewBinding.btnValidate.setOnClickListener {
            // The text is trimmed before the empty check, so " Rent " is sent as "Rent" and an
            // all-space label becomes null.
            callback?.onLabelGiven(viewBinding.etLabel.text.toString().trim().toNullIfEmpty())
            dismiss()
        }

        viewBinding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    interface Callback {
        fun onLabelGiven(label: String?)
    }

    companion object {
        const val TAG = "TransferRequestLabelDialog"

        fun newInstance() = TransferRequestLabelDialog()
    }
}
