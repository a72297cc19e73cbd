/*
 * Collects a card token from the user and hands it to ActivateCardTokenViewModel to activate a
 * wallet card. The fragment observes two streams from the view model. View states switch the
 * loading display on and off and show an error snackbar. Navigation events open
 * ActivateCardOutroFragment as a modal once activation succeeds. Input is checked twice for
 * exactly 9 characters: the text watcher enables the button, and sendToken repeats the check, so
 * the button and the keyboard Done action pass the same gate. The flag that newInstance stores in
 * the arguments is read back when the outro screen opens.
 */
package fr.solbera.wallet.activation

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.showKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.navigation.AppColorNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.withArguments
import fr.solbera.data.home.HomeStore
import fr.solbera.data.wallet.WalletStore
import fr.solbera.wallet.R
import fr.solbera.wallet.databinding.FragmentActivateCardTokenBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class ActivateCardTokenFragment : BaseModalFragment(R.layout.fragment_activate_card_token) {
    private val viewBinding by viewBinding(
        FragmentActivateCardTokenBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )
    /**
     * Built on first access, which happens in onViewCreated, so requireContext is attached by
     * then. The factory runs only when the provider holds no view model for this fragment yet. It
     * takes the three stores from StoreProvider using the application context, which outlives the
     * fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ActivateCardTokenViewModel(
                    userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                    homeStore = StoreProvider.of(requireContext().applicationContext, HomeStore::class.java, null),
                    walletStore = StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null),
                ) as T
            }
        }).get(ActivateCardTokenViewModel::class.java)
    }

    override fun buildNavigation(): NavigationBuilder {
        return AppColorNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.activate_card_token_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener {
                // Sends the toolbar arrow to the activity's back dispatcher, so it acts like the
                // system back button.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again for a new view.
        viewModel.viewStates().observe(viewLifecycleOwner, Observer(::bindViewState))
        viewModel.navigationEvents()
            .observe(viewLifecycleOwner) { event ->
                event?.contentIfNotHandled?.let {
                    handleNavigationEvent(it)
                }
            }

        // Limits playback to frames 330 through 480; 480 is the default upper bound of
        // setAnimationFramesAndPlay.
        setAnimationFramesAndPlay(330)

        // Every edit clears any error that sendToken set earlier on the field.
        viewBinding.etToken.setTextWatcher { s, _, _, _ ->
            viewBinding.etToken.setError(null)

            // The validate button is only usable once the full 9-character token is typed
            val enabled = s.length == 9
            // For example, 8 characters leave the button disabled at half opacity, and the ninth
            // enables it at full opacity.
            viewBinding.btnValidate.isEnabled = enabled
            viewBinding.btnValidate.alpha = if (enabled) 1f else 0.5f
        }

        viewBinding.etToken.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendToken()
            }
            // Returning true reports every editor action as consumed, not just Done.
            true
        }
        // Posted so that focus and the keyboard are requested after the view is attached, not
        // while onViewCreated is still running.
        viewBinding.etToken.post {
            viewBinding.etToken.requestFocus()
            showKeyboard(viewBinding.etToken)
        }
        viewBinding.btnValidate.setOnClickListener { sendToken() }
    }

    private fun bindViewState(viewState: ActivateCardTokenViewState) {
        when (viewState) {
            is ActivateCardTokenViewState.Activate -> bindActivateViewState()
            is ActivateCardTokenViewState.Loading -> bindLoadingViewState()
            is ActivateCardTokenViewState.Error -> bindErrorViewState(viewState)
        }
    }

    private fun bindActivateViewState() {
        bindLoading(false)
    }

    private fun bindLoadingViewState() {
        bindLoading(true)
    }

    private fun bindErrorViewState(viewState: ActivateCardTokenViewState.Error) {
        bindLoading(false)
        // Loading is cleared before the snackbar reports the state's throwable.
        Errors.showErrorSnackbar(this, viewState.throwable)
    }

    private fun handleNavigationEvent(navigationEvent: ActivateCardTokenNavigationEvent) {
        if (navigationEvent is ActivateCardTokenNavigationEvent.NextScreen) {
            // isRenewedCard comes from the view model's card count, and isFromManageCard comes
            // from this fragment's arguments.
            ActivateCardOutroFragment.newInstance(navigationEvent.isRenewedCard, isFromManageCard).also {
                it.showModal(parentFragmentManager)
            }
        }
    }

    /**
     * Read from the bundle that newInstance always fills; requireArguments throws if the fragment
     * was created without arguments.
     */
    private val isFromManageCard: Boolean
        get() = requireArguments().getBoolean(ARG_IS_FROM_MANAGE_CARD)

    private fun sendToken() {
        // A token of any other length shows the error text and never reaches the view model; a
        // valid one hides the keyboard first.
        if (viewBinding.etToken.text.toString().length == 9) {
            hideKeyboard()
            viewModel.validate(
                viewBinding.etToken.text.toString()
            )
        } else {
            viewBinding.etToken.error = getString(R.string.activate_card_token_error)
        }
    }

    private fun setAnimationFramesAndPlay(min: Int = 0, max: Int = 480) {
        viewBinding.lavAnimation.setMinAndMaxFrame(min, max)
        viewBinding.lavAnimation.playAnimation()
    }

    companion object {
        fun newInstance(isFromManageCard: Boolean = false) =
            ActivateCardTokenFragment().withArguments(
                ARG_IS_FROM_MANAGE_CARD to isFromManageCard,
            )
    }
}

/**
 * File-level key, written by newInstance and read by isFromManageCard.
 */
private const val ARG_IS_FROM_MANAGE_CARD = "is_from_manage_card"
