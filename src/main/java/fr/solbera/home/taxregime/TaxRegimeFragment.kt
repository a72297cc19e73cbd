/*
 * Shows a modal form where the user picks either the micro tax regime or another one, and sends
 * the choice to TaxRegimeViewModel. The fragment builds the view model with a factory that
 * supplies the UserStore and a new FirebaseStore, then observes its view states, navigation events
 * and action events. Checking either radio button unchecks the other and enables the validate
 * button, and validating passes MICRO or null to setTaxRegime. Tapping the link in the info text
 * asks the view model for the FAQ URL, which comes back as an action event and opens through an
 * ACTION_VIEW intent. A successful save comes back as CloseScreen, which shows a success snackbar
 * and dismisses the modal.
 */
package fr.solbera.home.taxregime

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.model.CompanyTaxRegime
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.TransparentWhiteNavigationBuilder
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.getSpannableClickable
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.home.R as AppResources
import fr.solbera.home.databinding.FragmentTaxRegimeBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class TaxRegimeFragment : BaseModalFragment(AppResources.layout.fragment_tax_regime) {
    companion object {
        fun newInstance() = TaxRegimeFragment()
    }

    private val viewBinding: FragmentTaxRegimeBinding by viewBinding(FragmentTaxRegimeBinding::class.java, CreateMethod.BIND, emptyVbCallback())
    /**
     * Built lazily on first access, so requireContext inside the factory runs only once the
     * fragment is attached. ViewModelProvider reuses an existing TaxRegimeViewModel for this
     * owner, so the factory, and a new FirebaseStore, are created only when none is stored yet.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null)
                return TaxRegimeViewModel(
                    userStore = userStore,
                    firebaseStore = FirebaseStore(),
                ) as T
            }
        }).get(TaxRegimeViewModel::class.java)
    }

    override fun buildNavigation(): NavigationBuilder = TransparentWhiteNavigationBuilder()

    override fun onBackPressed() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // States redraw the form; navigation and action events go through contentIfNotHandled
        // so each one is acted on once.
        viewModel.viewStates().observe(viewLifecycleOwner, ::bindViewState)
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.also(::handleNavigationEvent)
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.also(::handleActionEvent)
        }

        // The two radio buttons are kept exclusive by hand: checking one unchecks the other. The
        // validate button is enabled on the first check, and nothing here disables it again.
        viewBinding.rbMicro.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewBinding.rbOther.isChecked = false
                viewBinding.btnValidate.isEnabled = true
            }
        }
        viewBinding.rbOther.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewBinding.rbMicro.isChecked = false
                viewBinding.btnValidate.isEnabled = true
            }
        }

        viewBinding.tvInfoContent.text = getSpannableClickable(
            context = requireContext(),
            textResId = AppResources.string.home_tax_regime_info_content,
            subTextResId = listOf(
                AppResources.string.home_tax_regime_info_content_link,
            ),
            callbacks = listOf(
                viewModel::openFAQRegisters,
            ),
        )
        // Without LinkMovementMethod the TextView does not pass taps on to its clickable spans, so
        // the FAQ link would not react.
        viewBinding.tvInfoContent.movementMethod = LinkMovementMethod.getInstance()

        viewBinding.btnValidate.setOnClickListener {
            viewModel.setTaxRegime(
                taxRegime = if (viewBinding.rbMicro.isChecked) {
                    CompanyTaxRegime.MICRO
                } else {
                    null
                }
            )
        }
    }

    private fun bindViewState(viewState: TaxRegimeViewState) {
        when (viewState) {
            TaxRegimeViewState.Loading -> bindLoadingViewState()
            TaxRegimeViewState.TaxRegime -> bindTaxRegimeViewState()
            is TaxRegimeViewState.Error -> bindErrorViewState(viewState)
        }.exhaustive
    }

    private fun bindLoadingViewState() {
        bindLoading(true)
    }

    private fun bindTaxRegimeViewState() {
        bindLoading(false)
    }

    /**
     * The loader stops and the error is shown. The form stays open with its selection, so the user
     * can validate again.
     */
    private fun bindErrorViewState(viewState: TaxRegimeViewState.Error) {
        bindLoading(false)
        showErrorSnackbar(viewState.throwable)
    }

    private fun handleActionEvent(actionEvent: TaxRegimeActionEvent) {
        when (actionEvent) {
            is TaxRegimeActionEvent.OpenFAQRegisters -> {
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(actionEvent.faqRegistersUrl))
                )
            }
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: TaxRegimeNavigationEvent) {
        when (navigationEvent) {
            TaxRegimeNavigationEvent.CloseScreen -> {
                // The snackbar is built on the view from requireActivityView before dismissModal
                // runs.
                SolberaSimpleSnackbar(
                    view = requireActivityView(),
                    contentResId = AppResources.string.home_tax_regime_success,
                ).show()
                dismissModal()
            }
        }
    }
}
