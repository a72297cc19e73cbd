/*
 * Shows the confirmation screen after a large transfer is validated, reading the transfer from its
 * arguments to fill a snackbar. It also builds an info text whose phone number, and on older
 * Android versions the email address, are tappable links. The OK button increments a stored
 * counter of sent wallet transfers, then dismisses all modals. Instances must be created through
 * newInstance so that getTransfer finds the transfer argument.
 */
package fr.solbera.wallettransfer.validated

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import dagger.hilt.android.AndroidEntryPoint

import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.EmailIntentHelper
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.wallettransfer.databinding.FragmentLargeTransferValidatedBinding

import javax.inject.Inject

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@AndroidEntryPoint class LargeTransferValidatedFragment : Hilt_LargeTransferValidatedFragment(fr.solbera.wallettransfer.R.layout.fragment_large_transfer_validated) {

    @Inject
    lateinit var amountFormatter: AmountFormatter

    @Inject
    lateinit var appSharedPreferences: AppSharedPreferences

    /**
     * Binds to the view inflated from the layout passed to the superclass constructor, rather than
     * inflating its own.
     */
    private val viewBinding by viewBinding(FragmentLargeTransferValidatedBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLoading(false)
        bindInfoTextView()
        viewBinding.btnOk.setOnClickListener {
            // The counter is incremented only on this button, so leaving the screen any other way
            // does not count the transfer.
            appSharedPreferences.nbWalletTransferSent = appSharedPreferences.nbWalletTransferSent.inc()
            dismissAllModals()
        }

        // Each getTransfer call reads the arguments again. The beneficiary must be non-null, or
        // the !! throws while the view is being created.
        SolberaSimpleSnackbar(
            requireView(),
            getString(
                fr.solbera.wallettransfer.R.string.large_transfer_validated_snackbar,
                amountFormatter.formatBalanceAndCurrency(getTransfer().amount, getTransfer().currency),
                getTransfer().beneficiary!!.name,
            ),
        ).show()
    }

    /**
     * Opens an email app with the email span text as the subject. If no app can handle it, an
     * alert snackbar is shown instead.
     */
    fun onEmailClicked() {
        EmailIntentHelper.createAndOpenEmailIntent(
            requireContext(),
            mailSubject = getString(fr.solbera.wallettransfer.R.string.add_document_for_large_transfer_dialog_email_span),
            noEmailIntentCallback = {
                SolberaAlertSnackbar(
                    requireView(),
                    fr.solbera.wallettransfer.R.string.error_message_no_email_intent,
                ).show()
            },
        )
    }

    /**
     * Opens the dialer with the number prefilled rather than placing the call.
     */
    fun onPhoneNumberClicked() {
        val intent = Intent(Intent.ACTION_DIAL)
        val phoneNumber = getString(fr.solbera.wallettransfer.R.string.add_document_for_large_transfer_dialog_phone_number_span)
        // Spaces are stripped before building the URI; for example, "01 23 45" becomes
        // "tel:012345".
        intent.data = Uri.parse("tel:" + phoneNumber.replace(" ", ""))
        startActivity(intent)
    }

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder().toolbarId(fr.solbera.wallettransfer.R.id.toolbar)
    }

    /**
     * Both link strings must occur inside the card message. Each span runs from the first
     * occurrence's start to the last occurrence's end, so if a string appears twice, the text
     * between the two copies is also clickable.
     */
    private fun bindInfoTextView() {
        val content = getString(fr.solbera.wallettransfer.R.string.add_document_for_large_transfer_dialog_card_message)
        val phoneNumber = getString(fr.solbera.wallettransfer.R.string.add_document_for_large_transfer_dialog_phone_number_span)
        val email = getString(fr.solbera.wallettransfer.R.string.add_document_for_large_transfer_dialog_email_span)
        val spannableString = SpannableString(content)
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onPhoneNumberClicked()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Link styling is set here instead of using the default, so the links are
                    // drawn in an extra-bold font and green, with no underline.
                    ds.typeface = ResourcesCompat.getFont(requireContext(), fr.solbera.wallettransfer.R.font.nunito_extrabold)
                    ds.color = ContextCompat.getColor(requireContext(), fr.solbera.wallettransfer.R.color.green)
                    ds.isUnderlineText = false
                }
            },
            content.indexOf(phoneNumber),
            content.lastIndexOf(phoneNumber) + phoneNumber.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE,
        )

        // The email link is added only below API 35; from that level on, the address stays plain
        // text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onEmailClicked()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.typeface = ResourcesCompat.getFont(requireContext(), fr.solbera.wallettransfer.R.font.nunito_extrabold)
                        ds.color = ContextCompat.getColor(requireContext(), fr.solbera.wallettransfer.R.color.green)
                        ds.isUnderlineText = false
                    }
                },
                content.indexOf(email),
                content.lastIndexOf(email) + email.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE,
            )
        }
        viewBinding.tvLargeTransferValidatedInfo.text = spannableString
        // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpans.
        viewBinding.tvLargeTransferValidatedInfo.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun getTransfer(): Transfer {
        val arguments = requireArguments()
        // API 33 and later use the typed getParcelable; older versions cast the untyped result,
        // which gives null when the type does not match.
        val transfer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(ARG_TRANSFER, Transfer::class.java)
        } else {
            arguments.getParcelable<Parcelable>(ARG_TRANSFER) as? Transfer
        }
        // Throws if the argument is missing or not a Transfer.
        return transfer!!
    }

    companion object {
        private const val ARG_TRANSFER = "arg_transfer"

        /**
         * Stores the transfer under ARG_TRANSFER, the only key that getTransfer reads.
         */
        fun newInstance(transfer: Transfer): LargeTransferValidatedFragment {
            return LargeTransferValidatedFragment().withArguments(ARG_TRANSFER to transfer)
        }
    }

    /**
     * Always returns true, whatever the screen's state.
     */
    override fun onBackPressed(): Boolean {
        return true
    }
}
