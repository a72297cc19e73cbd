/*
 * Modal screen that lists articles, filters them as the user types and sends the chosen article
 * back to the caller. It sends a fragment result under REQUEST_KEY_SELECT_ARTICLE, with the
 * article under ARG_ARTICLE. The view model emits loading, list or error states, which are
 * observed in onViewCreated and routed through bindViewState. The search box pushes trimmed text
 * into the view model's searchQuerySubject. A header row above the list opens the article detail
 * modal to create a new article, and that new article is forwarded as the selection, just as a
 * picked row is through onArticleSelected.
 */
package fr.solbera.invoices.articles.select

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.recyclerview.HeaderAdapter
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.data.article.ArticleStore
import fr.solbera.data.article.models.Article
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.invoices.R
import fr.solbera.invoices.articles.detail.ArticleDetailFragment
import fr.solbera.invoices.databinding.FragmentSelectArticleBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class SelectArticleFragment :
    BaseModalFragment(R.layout.fragment_select_article),
    SelectArticleAdapter.Callback {

    /**
     * Binds to the view inflated from the layout passed to the constructor, so it is usable only
     * while that view exists.
     */
    private val viewBinding: FragmentSelectArticleBinding by viewBinding(
        FragmentSelectArticleBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Lazy, so requireContext is first called when the fragment is attached. The factory builds
     * the view model from the article store and the invoice-global store, and ViewModelProvider
     * returns the same instance for this fragment on later calls.
     */
    private val viewModel: SelectArticleViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return SelectArticleViewModel(
                        StoreProvider.of(requireContext().applicationContext, ArticleStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, InvoiceGlobalStore::class.java, null)
                    ) as T
                }
            }
        )[SelectArticleViewModel::class.java]
    }

    /**
     * The fragment is its own Callback, so row clicks arrive in onArticleSelected.
     */
    private val articleAdapter = SelectArticleAdapter(this)

    private val addArticleHeader: View by lazy {
        // Inflated with the list as parent for layout params but not attached; onViewCreated hands
        // it to HeaderAdapter.wrap.
        layoutInflater.inflate(R.layout.listitem_add_article, viewBinding.rvArticles, false).also {
            it.setOnClickListener {
                hideKeyboard()

                val articleDetail = ArticleDetailFragment.newCreateInstance()

                // Registered on each click, before the detail modal opens, so the result that
                // ArticleDetailFragment sends under this key reaches this listener.
                setFragmentResultListener("request_key_article_detail") { _: String, bundle: Bundle ->
                    val article =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getParcelable(
                                ARG_ARTICLE,
                                Article::class.java
                            )
                        } else {
                            bundle.getParcelable<Parcelable>(ARG_ARTICLE) as? Article
                        }
                    // The created article is forwarded as though it had been picked from the list,
                    // and then this modal closes; the !! throws if the bundle held no article.
                    setFragmentResult(
                        REQUEST_KEY_SELECT_ARTICLE,
                        bundleOf(ARG_ARTICLE to article!!)
                    )
                    dismissModal()
                }

                articleDetail.showModal(parentFragmentManager)
            }
        }
    }

    private fun bindErrorViewState() {
        bindLoading(false)
        viewBinding.tvError.visibility = View.VISIBLE
    }

    private fun bindLoadingViewState() {
        bindLoading(true)
        viewBinding.tvError.visibility = View.GONE
    }

    private fun bindSelectArticleViewState(viewState: SelectArticleViewState.SelectArticle) {
        bindLoading(false)
        viewBinding.tvError.visibility = View.GONE
        // The VAT types travel with each page so rows can look up their rates.
        articleAdapter.submitList(viewState.articles, viewState.vatTypes)
    }

    private fun bindViewState(viewState: SelectArticleViewState) {
        // Each state sets the loading indicator and the error text together; only the
        // SelectArticle state touches the list.
        when (viewState) {
            SelectArticleViewState.Loading -> bindLoadingViewState()
            is SelectArticleViewState.SelectArticle -> bindSelectArticleViewState(viewState)
            SelectArticleViewState.Error -> bindErrorViewState()
        }.exhaustive
    }

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.select_article_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener(View.OnClickListener {
                // Going through the dispatcher lets any registered back callbacks run before the
                // screen is popped.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            })
    }

    override fun onArticleSelected(article: Article) {
        hideKeyboard()
        // The result is set before leaving, so the caller's listener receives the article when
        // this screen is popped.
        setFragmentResult(REQUEST_KEY_SELECT_ARTICLE, bundleOf(ARG_ARTICLE to article))
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Once this screen is paused, the window goes back to panning for the keyboard.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        // While this screen is resumed, the window resizes for the keyboard so the list stays
        // visible above it.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.viewStates().observe(viewLifecycleOwner) { viewState -> bindViewState(viewState) }

        viewBinding.etSearchArticle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Bold font while there is a query, italic when the box is empty or blank.
                viewBinding.etSearchArticle.typeface = ResourcesCompat.getFont(
                    requireContext(),
                    if (s != null && s.isNotBlank()) R.font.nunito_bold else R.font.nunito_italic
                )
                // Called on every edit; trimming means added leading or trailing spaces produce
                // the same query.
                viewModel.searchQuerySubject.onNext(s.toString().trim())
                // Returns to the top after each edit, because the filtered results replace what
                // was listed.
                viewBinding.rvArticles.scrollToPosition(0)
            }
        })

        // The add-article header sits in front of the paged articles in one adapter.
        viewBinding.rvArticles.adapter = HeaderAdapter.wrap(articleAdapter, addArticleHeader)
        viewBinding.rvArticles.addItemDecoration(
            SimpleDividerItemDecoration(
                requireContext(),
                8,
                8
            )
        )
        // No item animator, so the list updates made while typing appear without animation.
        viewBinding.rvArticles.itemAnimator = null
    }

    /**
     * Callers listen under REQUEST_KEY_SELECT_ARTICLE and read the article under ARG_ARTICLE; the
     * detail result is read with the same ARG_ARTICLE key.
     */
    companion object {
        const val TAG = "SelectArticleFragment"
        const val REQUEST_KEY_SELECT_ARTICLE = "request_key_select_article"
        const val ARG_ARTICLE = "arg_article"

        fun newInstance(): SelectArticleFragment {
            return SelectArticleFragment()
        }
    }
}
