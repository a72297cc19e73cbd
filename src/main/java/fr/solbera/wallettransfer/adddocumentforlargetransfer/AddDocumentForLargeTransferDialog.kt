/*
 * Shows a dialog whose card message turns the phone-number text, and below API 35 the email text,
 * into tappable links that open the dialer or an email composer. The layout is inflated in
 * onCreateView and then bound, so the binding is used only from onViewCreated on. The validate
 * button just dismisses. The info button dismisses and sends an empty fragment result under
 * REQUEST_KEY_CONTACT_SUPPORT.
 */
package fr.solbera.wallettransfer.adddocumentforlargetransfer

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.core.utils.EmailIntentHelper
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.wallettransfer.R as AppResources
import fr.solbera.wallettransfer.databinding.DialogAddDocumentForLargeTransferBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

internal class AddDocumentForLargeTransferDialog : AppCompatDialogFragment() {

    /**
     * CreateMethod.BIND binds the view that onCreateView already inflated instead of inflating a
     * new one.
     */
    private val viewBinding by viewBinding(DialogAddDocumentForLargeTransferBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    companion object {

        // Key of the result sent by the info button; a listener must register under this same key
        // to receive it.
        const val REQUEST_KEY_CONTACT_SUPPORT = "request_key_contact_support"
        const val TAG = "AddDocumentForLargeTransferDialog"

        fun newInstance(): AddDocumentForLargeTransferDialog = AddDocumentForLargeTransferDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AppResources.style.WideDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(AppResources.layout.dialog_add_document_for_large_transfer, container, false)

    fun onEmailClicked() {
        // noEmailIntentCallback shows an error snackbar anchored to this dialog's view.
        EmailIntentHelper.createAndOpenEmailIntent(
            context = requireContext(),
            mailSubject = getString(AppResources.string.add_document_for_large_transfer_dialog_email_span),
            noEmailIntentCallback = {
                SolberaAlertSnackbar(requireView(), AppResources.string.error_message_no_email_intent).show()
            }
        )
    }

    fun onPhoneNumberClicked() {
        val intent = Intent(Intent.ACTION_DIAL)
        val phoneNumber = getString(AppResources.string.add_document_for_large_transfer_dialog_phone_number_span)
        // Spaces are stripped from the displayed number, so "12 34" becomes "tel:1234".
        // ACTION_DIAL only fills in the dialer and does not place the call.
        intent.data = Uri.parse("tel:${phoneNumber.replace(" ", "")}")
        startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The phone and email span texts are searched for inside message, so they must appear in
        // it word for word.
        val message = getString(AppResources.string.add_document_for_large_transfer_dialog_card_message)
        val phoneNumberText = getString(AppResources.string.add_document_for_large_transfer_dialog_phone_number_span)
        val emailText = getString(AppResources.string.add_document_for_large_transfer_dialog_email_span)

        val spannable = SpannableString(message)
        // The span runs from the first match of the phone text to the end of its last match. For
        // one 14-character match at index 10, it covers indices 10 to 24.
        spannable.setSpan(object : ClickableSpan() {

            override fun updateDrawState(ds: TextPaint) {
                ds.typeface = ResourcesCompat.getFont(requireContext(), AppResources.font.nunito_bold)
                ds.color = ContextCompat.getColor(requireContext(), AppResources.color.orange_n_1)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                onPhoneNumberClicked()
            }
        }, message.indexOf(phoneNumberText), message.lastIndexOf(phoneNumberText) + phoneNumberText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // Only below API 35 does the email text become a link, styled like the phone link. On
        // newer versions it stays plain text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            spannable.setSpan(object : ClickableSpan() {

                override fun updateDrawState(ds: TextPaint) {
                    ds.typeface = ResourcesCompat.getFont(requireContext(), AppResources.font.nunito_bold)
                    ds.color = ContextCompat.getColor(requireContext(), AppResources.color.orange_n_1)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    onEmailClicked()
                }
            }, message.indexOf(emailText), message.lastIndexOf(emailText) + emailText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        viewBinding.tvAddDocumentToLargeTransferDialogCard.text = spannable
        // Without LinkMovementMethod, the TextView does not pass taps on to the ClickableSpans.
        viewBinding.tvAddDocumentToLargeTransferDialogCard.movementMethod = LinkMovementMethod.getInstance()

        viewBinding.btnAddDocumentToLargeTransferDialogValidate.setOnClickListener { dismiss() }

        viewBinding.btnAddDocumentToLargeTransferDialogInfo.setOnClickListener {
            // The dialog is dismissed before the result is sent. Moving on to contact support is
            // left to the listener for REQUEST_KEY_CONTACT_SUPPORT.
            dismiss()
            setFragmentResult(REQUEST_KEY_CONTACT_SUPPORT, bundleOf())
        }
    }
}
