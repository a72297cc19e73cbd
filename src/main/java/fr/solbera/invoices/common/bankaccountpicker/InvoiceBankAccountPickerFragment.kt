/*
 * Shows a full-screen list of bank accounts for an invoice and returns the one the user taps to
 * whichever listener is registered for REQUEST_KEY_INVOICE_BANK_ACCOUNT_PICKER. newInstance packs
 * the accounts and the currently selected IBAN into the arguments, and the two private getters
 * read them back on every access. onCreateView hosts InvoiceBankAccountPickerScreen in a
 * ComposeView and passes it two callbacks. One posts a fragment result and then goes back; the
 * other opens the bank picker modal through the invoices router.
 */
package fr.solbera.invoices.common.bankaccountpicker

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.core.utils.withArguments
import fr.solbera.data.invoiceglobal.models.BankAccountInvoice
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R
import fr.solbera.invoices.getInvoicesRouter
import fr.solbera.invoices.settings.BaseParametersFragment

class InvoiceBankAccountPickerFragment : BaseParametersFragment() {

    companion object {
        private const val ARG_BANK_ACCOUNTS = "arg_bank_accounts"
        /**
         * Public because the result bundle stores the chosen BankAccountInvoice under this key, so
         * the listener reading the result needs it too.
         */
        const val ARG_SELECTED_BANK_ACCOUNT = "arg_selected_bank_account"
        private const val ARG_SELECTED_BANK_ACCOUNT_IBAN = "arg_selected_bank_account_iban"

        const val REQUEST_KEY_INVOICE_BANK_ACCOUNT_PICKER: String = "request_key_invoice_bank_account_picker"

        /**
         * A null IBAN is stored as is, and the screen then receives null as the selected IBAN.
         */
        fun newInstance(
            bankAccounts: List<BankAccountInvoice>,
            selectedBankAccountIban: String?,
        ): InvoiceBankAccountPickerFragment = InvoiceBankAccountPickerFragment().withArguments(
            ARG_BANK_ACCOUNTS to bankAccounts,
            ARG_SELECTED_BANK_ACCOUNT_IBAN to selectedBankAccountIban,
        )
    }

    private val bankAccounts: List<BankAccountInvoice>
        get() {
            val bundle = requireArguments()
            // From API 33 the typed overload is used. Older versions read untyped Parcelables and
            // keep only BankAccountInvoice items, so any other element is dropped rather than
            // failing.
            val parcelableArrayList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableArrayList(ARG_BANK_ACCOUNTS, BankAccountInvoice::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelableArrayList<Parcelable>(ARG_BANK_ACCOUNTS)
                    ?.filterIsInstance<BankAccountInvoice>()
                    ?.toCollection(ArrayList())
            }
            // Throws if the fragment was created without the ARG_BANK_ACCOUNTS argument, for
            // example when it was not built through newInstance.
            return parcelableArrayList!!
        }

    private val selectedBankAccountIban: String?
        get() = requireArguments().getString(ARG_SELECTED_BANK_ACCOUNT_IBAN)

    override fun buildComposeNavigation(): ComposeNavigationBuilder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.Grey)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
        .setTitle(getString(R.string.invoicing_settings_invoice_bank_account_picker_title))
        .setOnBackClicked { requireActivity().onBackPressedDispatcher.onBackPressed() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                // Disposes the composition when the view tree's lifecycle is destroyed, not when
                // the view is detached.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SolberaTheme {
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity(),
                    )
                    // Both callbacks are remembered with the fragment as key, so recompositions
                    // pass the same lambda instances to the screen.
                    InvoiceBankAccountPickerScreen(
                        composeNavigationBuilder,
                        bankAccounts,
                        selectedBankAccountIban,
                        remember(this@InvoiceBankAccountPickerFragment) {
                            { bankAccount: BankAccountInvoice ->
                                setFragmentResult(
                                    requestKey = REQUEST_KEY_INVOICE_BANK_ACCOUNT_PICKER,
                                    result = bundleOf(
                                        ARG_SELECTED_BANK_ACCOUNT to bankAccount,
                                    ),
                                )
                                // Runs after setFragmentResult, so the result is already posted
                                // when the picker closes.
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                            }
                        },
                        remember(this@InvoiceBankAccountPickerFragment) {
                            { this@InvoiceBankAccountPickerFragment.getInvoicesRouter().routeToBankPickerModal() }
                        },
                    )
                }
            }
        }
    }
}
