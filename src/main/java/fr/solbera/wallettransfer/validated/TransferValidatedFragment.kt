/*
 * Shows the confirmation screen for a sent wallet transfer. newInstance packs the transfer and an
 * optional transaction id into the arguments, and onViewCreated reads them back to fill the
 * illustration and the amount-and-beneficiary text. A tap anywhere, or back, dismisses every
 * modal, and the tap then routes to the transaction when an id was given. The count of sent
 * transfers in shared preferences is raised at most once per argument bundle, guarded by a flag
 * written into that same bundle.
 */
package fr.solbera.wallettransfer.validated

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.withArguments
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.wallettransfer.R
import fr.solbera.wallettransfer.databinding.FragmentTransferValidatedBinding
import fr.solbera.wallettransfer.getWalletTransferRouter
import javax.inject.Inject

@AndroidEntryPoint class TransferValidatedFragment : Hilt_TransferValidatedFragment(R.layout.fragment_transfer_validated) {

    @Inject
    lateinit var appSharedPreferences: AppSharedPreferences

    private val viewBinding by viewBinding(FragmentTransferValidatedBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLoading(false)
        // The flag is kept in the arguments, which the fragment keeps across recreation, so a
        // rotated or restored screen finds it set and does not count the same transfer twice.
        if (!requireArguments().getBoolean(ARG_SENT_COUNTED, false)) {
            requireArguments().putBoolean(ARG_SENT_COUNTED, true)
            appSharedPreferences.nbWalletTransferSent = appSharedPreferences.nbWalletTransferSent.inc()
        }
        val transfer = getTransfer()
        viewBinding.ivIllu.setImageResource(R.drawable.illu_snackbar_transaction_transfer_validated)
        viewBinding.tvContent.text = getString(
            R.string.transfer_validated_content,
            Formats.amountFormat.format(transfer.amount),
            transfer.beneficiary?.name,
        )
        // A tap closes the flow, then opens the transaction when its id is known.
        view.setOnClickListener {
            val walletTransferRouter = getWalletTransferRouter()
            // A missing id reads back as the default -1, which takeIf turns into null, so the tap
            // only closes the modals.
            val transactionId = requireArguments().getLong(ARG_TRANSACTION_ID, -1L).takeIf { it != -1L }
            // Modals are dismissed first, and only then is the transaction screen opened.
            dismissAllModals()
            transactionId?.let { walletTransferRouter.routeToTransactionScreen(transactionId = it) }
        }
    }

    private fun getTransfer(): Transfer {
        val arguments = requireArguments()
        // From API 33 the typed getParcelable is used; older releases read an untyped Parcelable
        // and cast it with as?, which gives null on a wrong type.
        val transfer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(ARG_TRANSFER, Transfer::class.java)
        } else {
            arguments.getParcelable<Parcelable>(ARG_TRANSFER) as? Transfer
        }
        // Throws if the transfer is absent or of another type; newInstance always stores one.
        return transfer!!
    }

    /**
     * Back does what the tap does without the routing: every modal is dismissed and true is
     * returned.
     */
    override fun onBackPressed(): Boolean {
        dismissAllModals()
        return true
    }

    companion object {
        private const val ARG_TRANSFER = "arg_transfer"
        private const val ARG_TRANSACTION_ID = "arg_transaction_id"
        /**
         * newInstance never sets this key; only onViewCreated writes it.
         */
        private const val ARG_SENT_COUNTED = "arg_sent_counted"

        /**
         * The transaction id is stored even when it is null, so the screen is built the same way
         * with or without a transaction to open.
         */
        fun newInstance(transfer: Transfer, transactionId: Long? = null): TransferValidatedFragment {
            return TransferValidatedFragment().withArguments(ARG_TRANSFER to transfer, ARG_TRANSACTION_ID to transactionId)
        }
    }
}
