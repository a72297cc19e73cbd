/*
 * Shows a modal that makes the user type a confirmation word before resetting invoices through
 * InvoiceGlobalStore. onViewCreated fills in the texts and enables the button only when the typed
 * word matches. A click hides the keyboard and starts resetInvoices, whose Rx subscription is kept
 * in a CompositeDisposable that onDestroyView clears. On completion the fragment posts an empty
 * result and closes; on error it re-enables the button and shows a snackbar.
 */
package fr.solbera.invoices.settings.reset

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.AppColorNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.invoices.R as AppResources
import fr.solbera.invoices.databinding.FragmentResetInvoicesBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * Deletes every invoice of the company so that invoicing starts again. The button works only once
 * the confirmation word is typed; success is reported under REQUEST_KEY_RESET_INVOICES.
 */
class ResetInvoicesFragment : BaseModalFragment(AppResources.layout.fragment_reset_invoices) {

    private val viewBinding by viewBinding(
        FragmentResetInvoicesBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    private val disposables = CompositeDisposable()

    override fun buildNavigation(): NavigationBuilder =
        AppColorNavigationBuilder()
            .toolbarId(AppResources.id.toolbar)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { onBackPressed() }
            .toolbarTitleRes(AppResources.string.invoicing_settings_reset_account)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val confirmationWord = getString(AppResources.string.reset_invoices_confirmation_word)
        viewBinding.ivResetInvoices.setImageResource(AppResources.drawable.illu_reset_invoices_card)
        viewBinding.tvResetSubtitle.setText(AppResources.string.reset_invoices_subtitle)
        viewBinding.tvResetContent.text = getString(AppResources.string.reset_invoices_content, confirmationWord)
        // The button starts disabled and stays that way until the text watcher below sees a match.
        viewBinding.btnReset.isEnabled = false
        viewBinding.etReset.doAfterTextChanged {
            // The match trims spaces and ignores case: for a confirmation word W, typing "  w " in
            // lower case enables the button. A null Editable gives false.
            viewBinding.btnReset.isEnabled = it?.toString()?.trim().equals(confirmationWord, ignoreCase = true)
        }
        viewBinding.btnReset.setOnClickListener {
            hideKeyboard()
            resetInvoices()
        }
    }

    private fun resetInvoices() {
        bindLoading(true)
        // Disabling the button before the request stops a second click from starting another reset
        // while this one runs.
        viewBinding.btnReset.isEnabled = false
        // The result is observed on the main thread because both callbacks touch views and post
        // fragment results.
        StoreProvider.of(requireContext().applicationContext, InvoiceGlobalStore::class.java, null)
            .resetInvoices()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                    bindLoading(false)
                    setFragmentResult(REQUEST_KEY_RESET_INVOICES, bundleOf())
                    dismissModal()
                },
                onError = {
                    bindLoading(false)
                    viewBinding.btnReset.isEnabled = true
                    Errors.showErrorSnackbar(this, it)
                }
            )
            .addTo(disposables)
    }

    override fun onDestroyView() {
        // clear() disposes the pending reset so its callbacks no longer reach a destroyed view,
        // and it leaves the container usable for a later view.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        const val REQUEST_KEY_RESET_INVOICES = "request_key_reset_invoices"

        fun newInstance(): ResetInvoicesFragment = ResetInvoicesFragment()
    }
}
