/*
 * A modal form for connecting to a biller or editing an existing biller connection; its arguments
 * carry either a Biller or a BillerConnection. A view model, built from those arguments and a
 * BillersStore, publishes view states, navigation events and action events that onViewCreated
 * observes. View states switch between the scrolling form, an error text and a loading indicator,
 * and the form state can ask the view model to build field views into billerFieldsLayout. Inputs
 * are saved on pause and cleared on dismissal, and onResume asks the view model to push a state
 * again. Navigation events close the flow, open the edit form, or open a web view for hub
 * authentication whose blocked redirect URL goes back to the view model.
 */
package fr.solbera.billers.form

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.billers.R
import fr.solbera.billers.databinding.FragmentBillerFormBinding
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.WebViewFragment
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.requireBaseActivity
import fr.solbera.core.result.showForResult
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorLightSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.DatePickerFragment
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.billers.BillersStore
import fr.solbera.data.billers.models.Biller
import fr.solbera.data.billers.models.BillerConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class BillerFormFragment : BaseModalFragment(R.layout.fragment_biller_form) {

    private val viewBinding: FragmentBillerFormBinding by viewBinding(CreateMethod.BIND)

    /**
     * Built lazily because the factory reads the fragment arguments and the application context,
     * so the first access must happen once the fragment is attached and its arguments are set.
     */
    private val viewModel: BillerFormViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val store = StoreProvider.of(requireContext().applicationContext, BillersStore::class.java, null)
                @Suppress("UNCHECKED_CAST")
                return BillerFormViewModel(
                    store,
                    biller,
                    billerConnection,
                ) as T
            }
        }).get(BillerFormViewModel::class.java)
    }

    /**
     * The field views are rebuilt only when updateFieldsLayout is true, so binding a form state
     * without that flag keeps the views and whatever the user has typed.
     */
    private fun bindBillerFormViewState(viewState: BillerFormViewState.BillerForm) {
        with(viewBinding) {
            svContent.isVisible = true
            tvError.isVisible = false
            bindLoading(false)

            if (viewState.updateFieldsLayout) {
                viewModel.createBillerFieldsViews(
                    billerFieldsLayout = billerFieldsLayout,
                    btnValidate = btnValidate,
                ) { field, date ->
                    // Date fields open a picker and store the picked date on the matching input
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        // Launched in the view lifecycle scope, the call suspends until the date
                        // picker returns a result and is cancelled if the view is destroyed first.
                        val pickedDate = DatePickerFragment.newInstance(date).showForResult(parentFragmentManager, tag = "date") as Date
                        // Field inputs are found by a tag equal to the field name; the picked Date
                        // is kept on the view under its own tag key, alongside the formatted text
                        // the user sees.
                        val editText = viewBinding.billerFieldsLayout.findViewWithTag<View>(field.name)
                        if (editText is EditText) {
                            editText.setTag(R.string.biller_form_tag_date_key, pickedDate)
                            editText.setText(Formats.shortDateFormat.format(pickedDate))
                        }
                    }
                }
            }

            // The enabled state is recomputed from the current field contents on every form bind.
            btnValidate.isEnabled = viewModel.canValidateBillerFields(billerFieldsLayout)
            btnValidate.setOnClickListener {
                hideKeyboard()
                viewModel.validateBillerFields(viewBinding.billerFieldsLayout)
            }
        }
    }

    private fun bindErrorViewState() {
        with(viewBinding) {
            svContent.isVisible = false
            tvError.isVisible = true
            bindLoading(false)
        }
    }

    private fun bindLoadingViewState() {
        with(viewBinding) {
            svContent.isVisible = false
            tvError.isVisible = false
            bindLoading(true)
        }
    }

    /**
     * Calling exhaustive makes the when an expression, so the compiler requires every view state
     * to be handled.
     */
    private fun bindViewState(viewState: BillerFormViewState) {
        when (viewState) {
            is BillerFormViewState.BillerForm -> bindBillerFormViewState(viewState)
            is BillerFormViewState.Error -> bindErrorViewState()
            BillerFormViewState.Loading -> bindLoadingViewState()
        }.exhaustive
    }

    /**
     * Read from the arguments on each access; on API 33 and above the typed getParcelable is used,
     * and below it the deprecated overload with a safe cast gives null when the value is missing
     * or of another type.
     */
    private val biller: Biller?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(ARG_BILLER, Biller::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(ARG_BILLER) as? Biller
        }

    private val billerConnection: BillerConnection?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(ARG_BILLER_CONNECTION, BillerConnection::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(ARG_BILLER_CONNECTION) as? BillerConnection
        }

    /**
     * Prefers the biller's name and falls back to the connection's; the non-null assertion throws
     * if neither argument was set, whereas each factory sets exactly one.
     */
    private val billerName: String
        get() = biller?.name ?: billerConnection!!.name

    private fun handleActionEvent(actionEvent: BillerFormActionEvent) {
        when (actionEvent) {
            is BillerFormActionEvent.Error -> showErrorLightSnackbar(actionEvent.throwable)
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: BillerFormNavigationEvent) {
        when (navigationEvent) {
            is BillerFormNavigationEvent.GoToBillersScreen -> {
                if (navigationEvent.snackbarMessageRes != null) {
                    // The snackbar is attached to the activity content view, so it stays visible
                    // after this modal is dismissed on the next line.
                    SolberaSimpleSnackbar(
                        view = requireBaseActivity().findViewById(android.R.id.content),
                        contentResId = navigationEvent.snackbarMessageRes,
                    ).show()
                }
                dismissFlowModal()
            }

            is BillerFormNavigationEvent.GoToEditBillerConnectionScreen -> {
                // Editing opens as a new modal on the parent fragment manager.
                newEditInstance(navigationEvent.billerConnection).showModal(parentFragmentManager)
            }

            is BillerFormNavigationEvent.GoToHubWebAuth -> {
                WebViewFragment.newInstance(
                    url = navigationEvent.uri,
                    urlToBlock = navigationEvent.redirectUri,
                ).also {
                    // Both result listeners are registered before the web view is shown; going
                    // back from it is handled like GoToBillersScreen with default arguments, which
                    // closes the flow.
                    setFragmentResultListener("request_key_back") { _, _ ->
                        handleNavigationEvent(BillerFormNavigationEvent.GoToBillersScreen())
                    }
                    // When the web view blocks the redirect URL, the URL it reached is passed to
                    // the view model; the non-null assertion requires the result bundle to contain
                    // "arg_url".
                    setFragmentResultListener("request_key_url_blocked") { _, bundle ->
                        viewModel.updateHubBillerConnection(
                            url = bundle.getString("arg_url")!!,
                        )
                    }
                }.showModal(parentFragmentManager)
            }
        }.exhaustive
    }

    override fun dismissModal() {
        // The view model's stored inputs are cleared before the modal closes.
        viewModel.resetBillerFieldsInputs()
        super.dismissModal()
    }

    override fun onPause() {
        super.onPause()
        // Current field values are saved to the view model whenever the fragment pauses, so they
        // can be restored when the form is rebuilt.
        viewModel.saveBillerFieldsInputs(viewBinding.billerFieldsLayout)
    }

    override fun onResume() {
        super.onResume()
        viewModel.createAndPushViewStateOnResume()
    }

    override fun buildNavigation(): NavigationBuilder {
        // The edit title is chosen whenever a connection argument is present; a back arrow is
        // shown when opened from a biller, a cross otherwise.
        val title = if (billerConnection != null) R.string.biller_form_title_edit else R.string.biller_form_title
        val iconRes = if (biller != null) R.drawable.ic_arrow_back_1_c_24 else R.drawable.ic_cross

        return NavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitle(getString(title, billerName))
            .toolbarTitleColor(colorRes = R.color.white)
            .toolbarBackgroundRes(res = android.R.color.transparent)
            .toolbarNavigationDrawableResId(resId = iconRes)
            .toolbarNavigationIconColor(R.color.white)
            .toolbarTitleIsSingleline(false)
            .toolbarNavigationIconListener {
                // The navigation icon goes through the back dispatcher, so it follows the same
                // path as the system back action.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            .toolbarStatusBarColor(colorId = R.color.app_color_gradient_start)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigation and action events use contentIfNotHandled, so each event is handled once even
        // if the observer is attached again.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it!!) }
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event -> event?.contentIfNotHandled?.let { handleNavigationEvent(it) } }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event -> event?.contentIfNotHandled?.let { handleActionEvent(it) } }

        with(viewBinding) {
            tvBillerName.text = billerName
        }
    }

    companion object {
        const val ARG_BILLER = "biller"
        const val ARG_BILLER_CONNECTION = "biller_connection"

        /**
         * Starts the form for a new connection to the given biller.
         */
        fun newInitialInstance(biller: Biller) = BillerFormFragment().withArguments(
            ARG_BILLER to biller,
        )

        /**
         * Starts the form for editing the given connection; it is also used to move to editing
         * from within this form.
         */
        fun newEditInstance(billerConnection: BillerConnection) = BillerFormFragment().withArguments(
            ARG_BILLER_CONNECTION to billerConnection,
        )
    }
}
