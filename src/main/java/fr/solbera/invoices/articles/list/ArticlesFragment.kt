/*
 * Shows the paged article list in a modal fragment driven by ArticlesViewModel. The view model's
 * view states are observed, and each state shows or hides the loading indicator, empty state,
 * swipe-to-refresh list, create button and error text. Pulling to refresh asks the view model to
 * reload. Tapping a row opens ArticleDetailFragment for editing that article, and the button opens
 * it in create mode.
 */
package fr.solbera.invoices.articles.list

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.WhiteNavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.data.article.ArticleStore
import fr.solbera.data.article.models.Article
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.invoices.R as AppResources
import fr.solbera.invoices.articles.detail.ArticleDetailFragment
import fr.solbera.invoices.databinding.FragmentArticlesBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class ArticlesFragment : BaseModalFragment(AppResources.layout.fragment_articles), ArticlesAdapter.Callback {

    // View binding created through bind() on the fragment's view
    private val viewBinding: FragmentArticlesBinding by viewBinding(FragmentArticlesBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    /**
     * Built on first access, so it needs an attached context; ViewModelProvider keeps one instance
     * per fragment, and the factory builds it from the article and invoice-global stores taken
     * from the application context.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val articleStore = StoreProvider.of(requireContext().applicationContext, ArticleStore::class.java, null)
                val invoiceGlobalStore = StoreProvider.of(requireContext().applicationContext, InvoiceGlobalStore::class.java, null)
                return ArticlesViewModel(articleStore, invoiceGlobalStore) as T
            }
        })[ArticlesViewModel::class.java]
    }

    /**
     * Created once per fragment instance and attached to each new RecyclerView in onViewCreated.
     */
    private val adapter = ArticlesAdapter(this)

    override fun buildNavigation(): NavigationBuilder = WhiteNavigationBuilder()
        .toolbarId(AppResources.id.toolbar)
        .toolbarTitleRes(AppResources.string.articles_title)
        .withBackNavigationIcon()
        .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

    /**
     * Opens the detail modal in edit mode for this article's id, on the parent fragment manager.
     */
    override fun onArticleSelected(article: Article) {
        ArticleDetailFragment.newEditInstance(article.id).showModal(parentFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle so updates stop when the view is destroyed; a null state
        // throws on the !!.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState -> bindViewState(viewState!!) }

        viewBinding.swipeRefreshArticles.setOnRefreshListener { viewModel.refreshArticles() }

        viewBinding.rvArticles.adapter = adapter
        viewBinding.rvArticles.addItemDecoration(SimpleDividerItemDecoration(requireContext(), 10, 10))
        // canScrollVertically(-1) is false at the top of the list, leaving the toolbar unselected,
        // and true once scrolled down, selecting it.
        viewBinding.rvArticles.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                viewBinding.toolbar.isSelected = viewBinding.rvArticles.canScrollVertically(-1)
            }
        })

        viewBinding.fabCreateArticle.setOnClickListener {
            ArticleDetailFragment.newCreateInstance().showModal(parentFragmentManager)
        }
    }

    /**
     * The when is used as an expression through exhaustive, so every ArticlesViewState case has to
     * be handled here.
     */
    private fun bindViewState(viewState: ArticlesViewState) {
        when (viewState) {
            ArticlesViewState.Loading -> bindLoadingViewState()
            ArticlesViewState.NoArticle -> bindNoArticleViewState()
            is ArticlesViewState.Articles -> bindArticlesViewState(viewState)
            ArticlesViewState.Error -> bindErrorViewState()
        }.exhaustive
    }

    /**
     * Each bind method sets all four views so nothing shown by the previous state stays visible;
     * Loading hides them all.
     */
    private fun bindLoadingViewState() {
        bindLoading(true)

        viewBinding.vgEmptyState.root.isGone = true
        viewBinding.swipeRefreshArticles.isGone = true
        viewBinding.fabCreateArticle.isGone = true
        viewBinding.tvError.isGone = true
    }

    /**
     * Shows the empty state and the create button, keeping the list hidden.
     */
    private fun bindNoArticleViewState() {
        bindLoading(false)

        viewBinding.vgEmptyState.root.isVisible = true
        viewBinding.swipeRefreshArticles.isGone = true
        viewBinding.fabCreateArticle.isVisible = true
        viewBinding.tvError.isGone = true
    }

    /**
     * Shows the list and the create button, hiding the empty state and error text.
     */
    private fun bindArticlesViewState(viewState: ArticlesViewState.Articles) {
        bindLoading(false)

        viewBinding.vgEmptyState.root.isGone = true
        viewBinding.swipeRefreshArticles.isVisible = true
        viewBinding.fabCreateArticle.isVisible = true
        viewBinding.tvError.isGone = true

        // Follows the state so the refresh spinner stops once the view model reports the refresh
        // is done.
        viewBinding.swipeRefreshArticles.isRefreshing = viewState.isRefreshing
        // The VAT types go with the list because the adapter needs them before it creates rows.
        adapter.submitList(viewState.articles, viewState.vatTypes)
    }

    /**
     * Only the error text remains visible, so no create button is offered in this state.
     */
    private fun bindErrorViewState() {
        bindLoading(false)

        viewBinding.vgEmptyState.root.isGone = true
        viewBinding.swipeRefreshArticles.isGone = true
        viewBinding.fabCreateArticle.isGone = true
        viewBinding.tvError.isVisible = true
    }

    companion object {

        fun newInstance(): ArticlesFragment {
            return ArticlesFragment()
        }
    }
}
