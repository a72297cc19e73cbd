/*
 * Shows the documents settings screen, with a document email card, a report entry and an auto-crop
 * switch, driven by DocumentsOverviewViewModel. The view model is built lazily by an inline
 * factory that gives it the UserStore from StoreProvider. onViewCreated observes view states and
 * action events on the view lifecycle, then wires clicks and the switch to the view model or the
 * settings router. View states set each widget's visibility from feature permissions. Action
 * events copy the email to the clipboard or show a snackbar. The toolbar built by buildNavigation
 * sends its back icon through the activity's back dispatcher.
 */
package fr.solbera.settings.documents

import android.view.View
import android.os.Bundle

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.hilt.android.AndroidEntryPoint

import fr.solbera.core.BaseMainActivity
import fr.solbera.core.data.UserStore
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.copyTextIntoClipboard
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.settings.R
import fr.solbera.settings.getSettingsRouter
import fr.solbera.settings.databinding.FragmentDocumentsOverviewBinding

import javax.inject.Inject

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@AndroidEntryPoint
class DocumentsOverviewFragment : Hilt_DocumentsOverviewFragment(
    R.layout.fragment_documents_overview
) {

    /**
     * BIND mode binds to the view inflated from the layout passed to the superclass constructor,
     * so the binding is only usable while that view exists.
     */
    private val viewBinding: FragmentDocumentsOverviewBinding by viewBinding(
        FragmentDocumentsOverviewBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Injected by Hilt; read only once, to set the switch's starting state.
     */
    @Inject lateinit var appSharedPreferences: AppSharedPreferences

    /**
     * requireContext inside the factory means the first access must happen while attached;
     * onViewCreated is where it is first touched.
     */
    private val viewModel: DocumentsOverviewViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always returns DocumentsOverviewViewModel, so
                // the cast only holds for the get call below.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return DocumentsOverviewViewModel(
                        StoreProvider.of(
                            requireContext().applicationContext,
                            UserStore::class.java,
                            null
                        )
                    ) as T
                }
            }
        ).get(DocumentsOverviewViewModel::class.java)
    }

    /** Fully binds the [viewState] of the document overview fragment. */
    private fun bindDocumentsOverviewViewState(viewState: DocumentsOverviewViewState.DocumentsOverview) {
        // The card is hidden without the send permission, but its subtitle is still set so it is
        // current if the permission is granted later.
        viewBinding.scvDocumentEmail.isVisible =
            viewState.featuresPermissions.hasAccessToDocumentSendFeature()
        viewBinding.scvDocumentEmail.setSubtitle(viewState.documentEmail)

        viewBinding.svReport.isVisible = viewState.featuresPermissions.hasAccessToReportScreen()
    }

    /** Binds the [viewState]. */
    private fun bindViewState(viewState: DocumentsOverviewViewState) {
        when (viewState) {
            is DocumentsOverviewViewState.DocumentsOverview -> {
                this.bindDocumentsOverviewViewState(viewState)
            }
        }.exhaustive
    }

    private fun handleActionEvent(actionEvent: DocumentsOverviewActionEvent) {
        when (actionEvent) {
            is DocumentsOverviewActionEvent.CopyDocumentEmail -> {
                // The string resource becomes the clip label, and the email itself is the copied
                // text.
                requireContext().copyTextIntoClipboard(
                    getString(R.string.settings_documents_overview_document_email_clipdata_label),
                    actionEvent.documentEmail
                )
                val message = getString(R.string.settings_documents_overview_document_email_copied)
                // Anchored to the fragment's root view, so this requires the view to still exist
                // when the event arrives.
                SolberaSimpleSnackbar(requireView(), message).show()
            }
            DocumentsOverviewActionEvent.AutoCropActivated -> {
                val message = getString(R.string.settings_documents_overview_auto_crop_activated)
                SolberaSimpleSnackbar(requireView(), message).show()
            }
        }.exhaustive
    }

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.settings_documents_overview_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener(View.OnClickListener {
                // Going through the dispatcher runs registered back callbacks, the same as a
                // system back press.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Using viewLifecycleOwner removes these observers when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        this.viewModel.viewStates().observe(viewLifecycleOwner) { viewState -> bindViewState(viewState) }
        // A null event or null content is ignored; otherwise the content is handled by
        // handleActionEvent.
        this.viewModel.actionEvents().observe(viewLifecycleOwner) { actionEvent ->
            actionEvent?.contentIfNotHandled?.let(::handleActionEvent)
        }

        viewBinding.scvDocumentEmail.setSecondaryButtonOnClickListener { this@DocumentsOverviewFragment.viewModel.copyDocumentEmail() }
        viewBinding.svReport.setOnClickListener { this@DocumentsOverviewFragment.getSettingsRouter().routeToCreateReportScreen() }
        // Set before the listener is attached, so this starting value is not forwarded to
        // setAutoCropActivated.
        viewBinding.svAutoCrop.setChecked(appSharedPreferences.autoCropActivated)
        viewBinding.svAutoCrop.setOnCheckedChangeListener { _, checked ->
            viewModel.setAutoCropActivated(checked)
        }
        (requireActivity() as BaseMainActivity).hideBottomNavigationView()
    }

    companion object {

        /** Creates a new instance of [DocumentsOverviewFragment]. */
        fun newInstance(): DocumentsOverviewFragment {
            // Takes no arguments, so no bundle needs to survive recreation.
            return DocumentsOverviewFragment()
        }
    }
}
