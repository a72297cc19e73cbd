/*
 * Shows a modal form for contacting support, drawn with Compose inside this fragment's view. The
 * screen's send callback forwards subject, reason and description to a ContactSupportViewModel
 * whose store is looked up for the stored user's active company. The attach button opens the
 * system content picker; the picked item is copied into the cache directory on an io thread and
 * the resulting Single goes to the view model. onViewCreated observes loading, navigation and
 * action events to call bindLoading, close the modal or show a snackbar.
 */
package fr.solbera.settings.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.support.SupportStore
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.settings.R
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject

/**
 * The injection base attaches appSharedPreferences in onAttach, which comes before the lazy
 * viewModel is first read in onCreateView.
 */
@AndroidEntryPoint
class ContactSupportFragment : Hilt_ContactSupportFragment() {

    @Inject
    lateinit var appSharedPreferences: AppSharedPreferences

    companion object {
        fun newInstance() = ContactSupportFragment()
    }

    /**
     * The lazy delegate and inline factory mean first access needs both a context and the injected
     * preferences. ViewModelProvider returns any instance it already stores, so the factory runs
     * only when none exists yet.
     */
    private val viewModel: ContactSupportViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The store is keyed by the active company id; with no stored user that id is null
                // and is passed on as null.
                return ContactSupportViewModel(
                    StoreProvider.of(
                        requireContext().applicationContext,
                        SupportStore::class.java,
                        appSharedPreferences.user?.activeCompanyId
                    )
                ) as T
            }
        }).get(ContactSupportViewModel::class.java)
    }

    /**
     * Registered as a property initializer because the result API requires registration before the
     * fragment is created. A cancelled pick yields a null uri, and the callback then returns
     * without doing anything.
     */
    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri ?: return@registerForActivityResult
        // The application context is captured here because the callable runs later on an io thread
        // and must not depend on the fragment still being attached.
        val context = requireContext().applicationContext
        viewModel.onGalleryFileSelected(
            Single.fromCallable {
                // The file takes the uri's last path segment, cut after any remaining '/', or
                // "attachment" when there is none; a uri ending in /docs/report.pdf gives
                // report.pdf. A later pick with the same name overwrites the earlier copy.
                val file = File(context.cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: "attachment")
                // A null stream throws inside the callable and so reaches the Single's subscriber
                // as an error; use closes both streams even when copying fails.
                context.contentResolver.openInputStream(uri)!!.use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
                file
            }.subscribeOn(Schedulers.io())
        )
    }

    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        // The back action dismisses the modal.
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(solberaScaffoldType = SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(solberaTopBarBackButtonType = SolberaTopBarBackButtonType.Close)
            .setTitle(getString(R.string.settings_contact_support_title))
            .setOnBackClicked { dismissModal() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The superclass view is not used; a ComposeView becomes the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // Ties disposal to the view lifecycle, which can end before the fragment itself is
            // destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                SolberaTheme {
                    ContactSupportScreen(
                        builder = composeNavigationBuilder,
                        onAttachFileClicked = { pickFile.launch("*/*") },
                        onSendClicked = { subject, reason, description ->
                            viewModel.sendContactSupportRequest(subject, reason, description)
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery when the view goes away and adds fresh
        // observers each time the view is recreated.
        viewModel.loadingStates().observe(viewLifecycleOwner) { bindLoading(it) }
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            when (event?.contentIfNotHandled) {
                ContactSupportNavigationEvent.CloseScreen -> dismissModal()
                null -> Unit
            }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            when (val actionEvent = event?.contentIfNotHandled) {
                // A successful attach shows a confirmation snackbar; errors go to the shared error
                // snackbar with their throwable.
                ContactSupportActionEvent.OnFileAttached ->
                    SolberaSimpleSnackbar(requireView(), R.string.settings_contact_support_file_attached).show()
                is ContactSupportActionEvent.Error -> Errors.showErrorSnackbar(this, actionEvent.throwable)
                null -> Unit
            }
        }
    }
}
