/*
 * Shows the support overview screen, which has an FAQ row and a contact-support row. The view
 * model decides what each tap does. The fragment renders the view state, opens the FAQ link or the
 * restriction dialog for action events, and opens the contact form modally for navigation events.
 * If the user is the active company's accountant, the contact row is drawn as disabled but stays
 * clickable. Its tap then shows an explanatory dialog instead of the form.
 */
package fr.solbera.settings.support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.settings.R
import fr.solbera.settings.databinding.FragmentSupportOverviewBinding

class SupportOverviewFragment : NavigationFragment(R.layout.fragment_support_overview) {
    private val viewBinding by viewBinding<FragmentSupportOverviewBinding>(CreateMethod.BIND)

    /**
     * The creation is lazy because requireContext is only valid once the fragment is attached.
     * ViewModelProvider calls the factory only when it has no SupportOverviewViewModel stored for
     * this fragment, so the stores are built once and the instance is reused after that.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SupportOverviewViewModel(
                userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                firebaseStore = FirebaseStore()
            ) as T
        }).get(SupportOverviewViewModel::class.java)
    }

    companion object {
        fun newInstance(): SupportOverviewFragment = SupportOverviewFragment()
    }

    private fun bindViewState(viewState: SupportOverviewViewState) {

        // All three row properties depend on the same flag. For an accountant the row gets the
        // disabled icon, a title at half opacity and an info icon in place of the arrow.
        viewBinding.svContactSupport.getLeftIllustration().setImageResource(
            if (viewState.isUserAccountantOnActiveCompany) {
                R.drawable.ic_support_disabled
            } else {
                R.drawable.ic_support
            }
        )

        viewBinding.svContactSupport.getTitle().alpha = if (viewState.isUserAccountantOnActiveCompany) {
            0.5f
        } else {
            1f
        }

        viewBinding.svContactSupport.getRightIllustration().setImageResource(
            if (viewState.isUserAccountantOnActiveCompany) {
                R.drawable.ic_info_grey_n_3_24dp
            } else {
                R.drawable.ic_right_arrow_grey_n_3
            }
        )
    }

    private fun handleActionEvent(actionEvent: SupportOverviewActionEvent) {
        when (actionEvent) {

            is SupportOverviewActionEvent.OpenFaq -> {
                // The URL comes from the view model, which reads it from firebaseStore.faqUrl, and
                // is opened in any app that handles ACTION_VIEW.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(actionEvent.faqUrl))
                startActivity(intent)
            }

            is SupportOverviewActionEvent.ShowContactSupportDialog -> {
                openContactSupportDialog()
            }
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: SupportOverviewNavigationEvent) {
        when (navigationEvent) {
            is SupportOverviewNavigationEvent.GoToContactSupportScreen -> {
                // The form is shown as a modal on the parent fragment manager, so it sits above
                // this screen instead of replacing it.
                ContactSupportFragment.newInstance().showModal(parentFragmentManager)
            }
        }.exhaustive
    }

    private fun openContactSupportDialog() {

        // The action range is counted back from the string's length. For a 60-character text it
        // runs from index 48 to 60, so it follows whatever translation is loaded.
        val content = getString(R.string.settings_support_overview_contact_support_dialog_content)
        // The last 12 characters of the content are shown in bold
        val dialog = SolberaDialog.newInstance(
            parameters = SolberaDialog.SolberaDialogParameters(
                title = getString(R.string.settings_support_overview_contact_support),
                illu = R.drawable.ic_support_dialog,
                illuMaxHeight = 105,
                content = content,
                contentActionStart = content.length - 12,
                contentActionEnd = content.length,
                primaryButton = SolberaDialogButtons.GreenButton(
                    getString(R.string.settings_support_overview_contact_support_dialog_primary_button)
                )
            )
        )
        // The only button passes its press to the dialog's own onBackPressed. Nothing else is
        // triggered, so the dialog is purely informational.
        dialog.callback = (object : SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelected() {
                dialog.onBackPressed()
            }
        })
        dialog.show(parentFragmentManager)
    }

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.settings_support_overview_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener {
                // The toolbar back icon goes through the activity's back dispatcher, so it behaves
                // the same as a system back press.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again for each new view.
        viewModel.viewStates().observe(viewLifecycleOwner) {
            bindViewState(it)
        }
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            // The handler runs only when contentIfNotHandled yields a value. A null wrapper, or
            // one that yields nothing, is skipped.
            it?.contentIfNotHandled?.let { navigationEvent ->
                handleNavigationEvent(navigationEvent)
            }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { actionEvent ->
                handleActionEvent(actionEvent)
            }
        }

        // Both taps only notify the view model. Any branching, such as the accountant check,
        // happens there.
        viewBinding.svFaq.setOnClickListener {
            viewModel.openFaq()
        }
        viewBinding.svContactSupport.setOnClickListener {
            viewModel.contactSupport()
        }

        (requireActivity() as BaseMainActivity).hideBottomNavigationView()
    }
}
