/*
 * Shows the legal information settings screen. Tapping legal notice pushes a notice fragment
 * directly, while taps on terms of service and GDPR go through the view model, which answers with
 * action events that carry a URL. Each such event opens a PDF activity titled from a string
 * resource, and an error event shows a snackbar. The bottom navigation is hidden each time the
 * view is created.
 */
package fr.solbera.settings.legalinformations

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.replaceFragment
import fr.solbera.pdf.newPDFActivityIntent
import fr.solbera.settings.R as ResourceIds
import fr.solbera.settings.databinding.FragmentLegalInformationsOverviewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class LegalInformationsOverviewFragment : Hilt_LegalInformationsOverviewFragment(ResourceIds.layout.fragment_legal_informations_overview) {

    companion object {
        fun newInstance(): LegalInformationsOverviewFragment {
            return LegalInformationsOverviewFragment()
        }
    }

    /**
     * Binds to the view already inflated from the layout passed to the superclass constructor,
     * rather than inflating its own.
     */
    private val viewBinding: FragmentLegalInformationsOverviewBinding by viewBinding(
        FragmentLegalInformationsOverviewBinding::class.java, CreateMethod.BIND, emptyVbCallback()
    )

    private val viewModel: LegalInformationsOverviewViewModel by viewModels()

    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(ResourceIds.id.toolbar)
        .toolbarTitleRes(ResourceIds.string.settings_legal_informations_overview_title)
        .withBackNavigationIcon()
        .toolbarNavigationIconListener {
            // The toolbar back icon goes through the activity's back dispatcher, so it acts like a
            // system back press.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only content not yet handled reaches handleActionEvent, and null content is skipped by
        // let.
        viewModel.actionEvents().observe(viewLifecycleOwner) { actionEvent ->
            actionEvent?.contentIfNotHandled?.let(::handleActionEvent)
        }

        with(viewBinding) {
            svLegalNotice.setOnClickListener {
                // Legal notice needs no data from the view model, so the fragment swaps it into
                // the content container itself.
                requireActivity().replaceFragment(
                    SolberaLegalNoticeFragment.newInstance(),
                    ResourceIds.id.content,
                    true
                )
            }
            svTermsOfService.setOnClickListener { viewModel.openTermsOfService() }
            svGdpr.setOnClickListener { viewModel.openGdpr() }
        }

        (requireActivity() as BaseMainActivity).hideBottomNavigationView()
    }

    /**
     * The when is an expression over the sealed event type, so every subtype needs a branch here.
     */
    private fun handleActionEvent(actionEvent: LegalInformationsOverviewActionEvent) = when (actionEvent) {
        is LegalInformationsOverviewActionEvent.OpenTermsOfService -> {
            startActivity(requireContext().newPDFActivityIntent(
                name = getString(ResourceIds.string.settings_legal_informations_overview_terms_of_service),
                url = actionEvent.url,
                isFromChronos = false
            ))
        }

        is LegalInformationsOverviewActionEvent.OpenGdpr -> {
            startActivity(requireContext().newPDFActivityIntent(
                name = getString(ResourceIds.string.settings_legal_informations_overview_gdpr),
                url = actionEvent.url,
                isFromChronos = false
            ))
        }
        is LegalInformationsOverviewActionEvent.Error -> {
            // The throwable may be null and is passed on unchanged.
            Errors.showErrorSnackbar(this, actionEvent.throwable)
        }
    }.exhaustive
}
