/*
 * Runs a modal screen that creates a new article or edits an existing one, with a code, a
 * designation, a unit amount and a VAT type. The fragment builds its view model from two stores
 * and the optional article id in its arguments, then observes three streams: view states,
 * navigation events and action events. Each view state sets the loading state, the VAT label and
 * whether the validate button is enabled. The toolbar and text fields are filled only from the
 * first state. User input flows back through the code watcher, the VAT picker, the create/update
 * button and the delete confirmation dialog. After a successful creation, the new article is
 * posted to the parent as a fragment result before the screen closes.
 */
package fr.solbera.invoices.articles.detail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.toBigDecimal
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.model.VatType
import fr.solbera.core.model.findNoneVatType
import fr.solbera.core.navigation.AppColorNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.requireBaseActivity
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.addFragment
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.getLongOrNull
import fr.solbera.core.utils.toNullIfEmpty
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.core.widget.menu.DialogMenuFragment
import fr.solbera.core.widget.menu.DialogMenuItem
import fr.solbera.data.article.ArticleStore
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.invoices.R
import fr.solbera.invoices.databinding.FragmentArticleDetailBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class ArticleDetailFragment :
    BaseModalFragment(R.layout.fragment_article_detail) {
    companion object {
        /**
         * No article id is stored here, so articleId is null and every mode switch in this
         * fragment picks create.
         */
        fun newCreateInstance() = ArticleDetailFragment().withArguments()

        /**
         * Stores the id so that articleId is non-null, which switches the title, the menu, the
         * button text and the click action to edit mode.
         */
        fun newEditInstance(articleId: Long) = ArticleDetailFragment().withArguments(
            ARG_ARTICLE_ID to articleId
        )

        private const val ARG_ARTICLE_ID = "arg_article_id"

        /**
         * The parent listens under this key; ARG_ARTICLE is the bundle key of the created article
         * sent with it.
         */
        const val REQUEST_KEY_ARTICLE_DETAIL = "request_key_article_detail"

        const val ARG_ARTICLE = "arg_article"
    }

    /**
     * Set on the first ArticleDetail state so that later states, which arrive after VAT picks or
     * code edits, don't reset the toolbar or overwrite what the user has typed.
     */
    private var isDataBound: Boolean = false

    private val viewBinding: FragmentArticleDetailBinding by viewBinding(
        FragmentArticleDetailBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * The factory runs only when the provider for this fragment holds no view model yet, so the id
     * is read from the arguments once per stored instance.
     */
    private val viewModel: ArticleDetailViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val articleStore = StoreProvider.of(
                        requireContext().applicationContext,
                        ArticleStore::class.java,
                        null
                    )
                    val invoiceGlobalStore = StoreProvider.of(
                        requireContext().applicationContext,
                        InvoiceGlobalStore::class.java,
                        null
                    )
                    val articleId = articleId

                    return ArticleDetailViewModel(
                        articleStore,
                        invoiceGlobalStore,
                        articleId
                    ) as T
                }
            }
        ).get(ArticleDetailViewModel::class.java)
    }

    /**
     * Read from the arguments on each access; null means create mode.
     */
    private val articleId: Long?
        get() = requireArguments().getLongOrNull(ARG_ARTICLE_ID)

    @Suppress("CyclomaticComplexMethod", "ComplexMethod")
    private fun bindArticleViewState(viewState: ArticleDetailViewState.ArticleDetail) {
        // Loading is bound on every state, while the block below runs only once.
        bindLoading(viewState.isLoading)

        if (!isDataBound) {
            isDataBound = true
            // A null article means create mode: it gets the "new" title and no menu. An existing
            // article shows its code as the title and a delete action that asks for confirmation
            // first.
            invalidateNavigation(
                when (viewState.article) {
                    null -> buildNavigation()
                        .toolbarTitleRes(R.string.article_detail_title_new)
                    else -> buildNavigation()
                        .toolbarTitle(viewState.article.code)
                        .menuRes(
                            R.menu.article_detail,
                            MenuActions.MenuActionItem.item(
                                R.id.delete_article,
                                MenuAction {
                                    showDeleteArticleWarning()
                                }
                            )
                        )
                }
            )

            // The safe calls leave all three fields empty in create mode; the amount is shown
            // through Formats.amountFormat.
            viewBinding.etCode.setText(viewState.article?.code)
            viewBinding.etDesignation.setText(viewState.article?.description)
            viewBinding.etAmount.setText(viewState.article?.unitAmount?.let { Formats.amountFormat.format(it) })
        }

        // The selected VAT code must appear in vatTypes, or first() throws, and its rate must
        // resolve to non-null because of the !! below.
        viewState.vatTypes
            .first { it.code == viewState.selectedVatCode.code }
            .let { vatType ->
                viewBinding.tvVatPicker.text = getString(
                    R.string.article_detail_vat_type,
                    Formats.vatFormat.format(vatType.resolveRate()!!)
                )

                // The listener is replaced on every state so that the picker always opens with the
                // latest list of VAT types.
                viewBinding.tvVatPicker.setOnClickListener {
                    showVatTypePicker(viewState.vatTypes)
                }
            }

        viewBinding.btnCreateOrUpdateArticle.isEnabled = viewState.isValidateButtonEnabled
    }

    /**
     * The Loading state only shows the loading indicator and leaves the fields and button as they
     * are.
     */
    private fun bindLoadingViewState() {
        bindLoading(true)
    }

    private fun bindViewState(viewState: ArticleDetailViewState) {
        when (viewState) {
            is ArticleDetailViewState.ArticleDetail -> bindArticleViewState(viewState)
            ArticleDetailViewState.Loading -> bindLoadingViewState()
        }.exhaustive
    }

    /**
     * Code and designation are trimmed, and a blank designation becomes null; the amount text is
     * passed untrimmed to the toBigDecimal extension. The keyboard is hidden before the request is
     * made.
     */
    private fun createArticle() {
        hideKeyboard()

        viewModel.createArticle(
            viewBinding.etCode.text.toString().trim(),
            viewBinding.etDesignation.text.toString().trim().toNullIfEmpty(),
            viewBinding.etAmount.text.toString().toBigDecimal()
        )
    }

    /**
     * Errors are shown through Errors.showErrorSnackbar, and each success shows its own message on
     * requireActivityView().
     */
    private fun handleActionEvent(actionEvent: ArticleDetailActionEvent) {
        when (actionEvent) {
            is ArticleDetailActionEvent.Error -> Errors.showErrorSnackbar(
                this,
                actionEvent.error
            )

            ArticleDetailActionEvent.CreateArticleSuccessful -> {
                SolberaSimpleSnackbar(
                    requireActivityView(),
                    R.string.article_detail_snackbar_create_article_successful
                ).show()
            }

            ArticleDetailActionEvent.DeleteArticleSuccessful -> {
                SolberaSimpleSnackbar(
                    requireActivityView(),
                    R.string.article_detail_snackbar_delete_article_successful
                ).show()
            }

            ArticleDetailActionEvent.UpdateArticleSuccessful -> {
                SolberaSimpleSnackbar(
                    requireActivityView(),
                    R.string.article_detail_snackbar_update_article_successful
                ).show()
            }
        }.exhaustive
    }

    /**
     * The result must be set before the back press so that it is stored while this fragment is
     * still attached. A plain GoBack, used after an update or a delete, sends no result.
     */
    private fun handleNavigationEvent(navigationEvent: ArticleDetailNavigationEvent) {
        when (navigationEvent) {
            is ArticleDetailNavigationEvent.GoBackAfterArticleCreated -> {
                setFragmentResult(
                    REQUEST_KEY_ARTICLE_DETAIL,
                    bundleOf(ARG_ARTICLE to navigationEvent.article)
                )
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            ArticleDetailNavigationEvent.GoBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
        }.exhaustive
    }

    /**
     * The red primary button deletes the article and then closes the dialog; the secondary button
     * only closes it. The callback is assigned after newInstance through a property reference.
     */
    private fun showDeleteArticleWarning() {
        val solberaDialog = SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                title = getString(R.string.article_detail_dialog_delete_article_title),
                content = getString(R.string.article_detail_dialog_delete_article_message),
                primaryButton = SolberaDialogButtons.RedButton(
                    getString(R.string.article_detail_dialog_delete_article_positive)
                ),
                secondaryButton = SolberaDialogButtons.GreyBorderButton(
                    getString(R.string.article_detail_dialog_delete_article_negative)
                )
            )
        )

        solberaDialog::callback.set(
            object : SolberaDialog.SolberaDialogCallback {
                override fun onPrimarySelected() {
                    viewModel.deleteArticle()

                    solberaDialog.onBackPressed()
                }

                override fun onSecondarySelected() {
                    solberaDialog.onBackPressed()
                }
            }
        )

        solberaDialog.show(parentFragmentManager)
    }

    /**
     * Every non-applicable type is removed and the one returned by findNoneVatType is added at the
     * end. For example, [A, N, B] with N non-applicable becomes [A, B, N]. The non-applicable
     * entry is labelled with its formatted rate, the others with their name. Picking an entry
     * reports it to the view model, which sends a new state with the updated label.
     */
    private fun showVatTypePicker(vatTypes: List<VatType>) {
        val items = vatTypes
            // non-applicable type must be displayed as the last one
            .filter { !it.isNonApplicableVatType }
            .toMutableList()
            .apply {
                add(vatTypes.findNoneVatType())
            }
            .map { vatType ->
                DialogMenuItem(
                    text = if (vatType.isNonApplicableVatType) {
                        Formats.vatFormat.format(vatType.resolveRate())
                    } else {
                        vatType.resolveName()
                    },
                    callback = {
                        viewModel.onVatTypeSelected(vatType)
                    }
                )
            }

        // The menu is added over android.R.id.content of the activity with the tag "DialogMenu".
        val dialogMenu = DialogMenuFragment.newInstance(
            menuItems = items,
            titleId = R.string.article_detail_dialog_pick_vat_title
        )
        requireActivity().addFragment(
            dialogMenu,
            android.R.id.content,
            true,
            "DialogMenu"
        )
    }

    /**
     * Reads the fields the same way as createArticle, but sends them to updateArticle for the
     * article id the view model was built with.
     */
    private fun updateArticle() {
        hideKeyboard()

        viewModel.updateArticle(
            viewBinding.etCode.text.toString().trim(),
            viewBinding.etDesignation.text.toString().trim().toNullIfEmpty(),
            viewBinding.etAmount.text.toString().toBigDecimal()
        )
    }

    /**
     * The close icon goes through the back-press dispatcher, the same path the navigation events
     * use to leave the screen.
     */
    override fun buildNavigation(): NavigationBuilder {
        return AppColorNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    /**
     * Switches back to pan mode when the screen is paused, so the resize mode set in onResume
     * applies only while this screen is in front.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    /**
     * Resize mode lets the window shrink above the keyboard while the fields are being edited.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! assumes a null view state is never emitted.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            bindViewState(viewState!!)
        }

        // Only events whose content has not yet been handled are acted on, so an event that was
        // already handled is not run again.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                handleNavigationEvent(it)
            }
        }

        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                handleActionEvent(it)
            }
        }

        // Italic marks an empty field and semibold a filled one; both fonts must load, or !!
        // throws.
        val italicTypeface = ResourcesCompat.getFont(requireContext(), R.font.nunito_italic)!!
        val semiboldTypeface = ResourcesCompat.getFont(requireContext(), R.font.nunito_semibold)!!

        viewBinding.etCode.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Only the code watcher reports to the view model, with true when the text is
                // non-empty. The designation and amount watchers change only styling.
                override fun afterTextChanged(s: Editable?) {
                    viewBinding.etCode.typeface =
                        if (s.isNullOrEmpty()) italicTypeface else semiboldTypeface
                    viewModel.onCodeChange(s != null && s.isNotEmpty())
                }
            }
        )

        viewBinding.etDesignation.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    viewBinding.etDesignation.typeface =
                        if (s.isNullOrEmpty()) italicTypeface else semiboldTypeface
                }
            }
        )

        viewBinding.etAmount.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Besides the field, the currency label follows the empty/filled state: grey_n_3
                // when empty, grey_n_1 when filled.
                override fun afterTextChanged(s: Editable?) {
                    viewBinding.etAmount.typeface =
                        if (s.isNullOrEmpty()) italicTypeface else semiboldTypeface

                    viewBinding.tvCurrency.typeface =
                        if (s.isNullOrEmpty()) italicTypeface else semiboldTypeface

                    viewBinding.tvCurrency.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            if (s.isNullOrEmpty()) {
                                R.color.grey_n_3
                            } else {
                                R.color.grey_n_1
                            }
                        )
                    )
                }
            }
        )

        // The button's text and its action both depend on articleId, which is read again from the
        // arguments on each click.
        val createOrUpdateButtonText = when (articleId) {
            null -> R.string.article_detail_cta_create
            else -> R.string.article_detail_cta_update
        }
        viewBinding.btnCreateOrUpdateArticle.text = getString(createOrUpdateButtonText)
        viewBinding.btnCreateOrUpdateArticle.setOnClickListener {
            when (articleId) {
                null -> createArticle()
                else -> updateArticle()
            }
        }
    }
}
