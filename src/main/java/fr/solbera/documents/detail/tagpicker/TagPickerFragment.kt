/*
 * Modal screen for picking the tags of a document. The tags passed in the arguments are shown as
 * chips in a filter field, and typing text filters a list of existing tags and suggestions. That
 * list comes from a view model backed by the documents store. Each chip added or removed sends the
 * full chip list to the view model, and its view states are rendered into the adapter. On
 * validation, chip labels plus any text still typed are turned back into Tag objects and returned
 * as a fragment result, then the screen closes.
 */
package fr.solbera.documents.detail.tagpicker

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.model.Tag
import fr.solbera.core.model.TagSuggestion
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isInvoiceApplication
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.TagPickerOrigin
import fr.solbera.documents.R
import fr.solbera.documents.databinding.FragmentTagPickerBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class TagPickerFragment : BaseModalFragment(R.layout.fragment_tag_picker), TagPickerAdapter.Callback
{
	private val viewBinding: FragmentTagPickerBinding by viewBinding(
		FragmentTagPickerBinding::class.java,
		CreateMethod.BIND,
		emptyVbCallback()
	)

	// A custom factory is needed because the view model takes the documents store and the
	// invoice-app flag. It is lazy because requireContext only works once the fragment is
	// attached.
	private val viewModel: TagPickerViewModel by lazy {
		ViewModelProvider(this, object: ViewModelProvider.Factory {
			override fun <T : ViewModel> create(modelClass: Class<T>): T
			{
				return TagPickerViewModel(
					StoreProvider.of(requireContext().applicationContext, DocumentsStore::class.java, null),
					requireContext().isInvoiceApplication()
				) as T
			}
		}).get(TagPickerViewModel::class.java)
	}

	private val adapter = TagPickerAdapter(this)

	private val analyticsManager: AnalyticsManager by lazy {
		AnalyticsManager.getInstance(requireContext())
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)

		// Tied to the view lifecycle, so no state is bound after the view is destroyed.
		viewModel.viewStates().observe(viewLifecycleOwner, this::bindViewState)

		analyticsManager.openTagPicker(tagPickerOrigin)

		initUI()

		// Posted so the scroll runs after layout, once the chips' height is known; scrolling to
		// the bottom keeps the input line visible before the keyboard opens.
		viewBinding.svFilter.post {
			viewBinding.svFilter.fullScroll(View.FOCUS_DOWN)
			viewBinding.etFilter.showKeyboard()
		}
	}

	private fun bindViewState(viewState: TagPickerViewState)
	{
		when (viewState)
		{
			is TagPickerViewState.Error      -> bindErrorViewState(viewState)
			// Loading is a singleton, so it is matched by equality rather than by `is`.
			TagPickerViewState.Loading       -> bindLoadingViewState()
			is TagPickerViewState.TagPicker  -> bindTagPickerViewState(viewState)
		}.exhaustive
	}

	private fun bindTagPickerViewState(viewState: TagPickerViewState.TagPicker)
	{
		bindLoading(false)
		adapter.submitList(
			viewState.selectedTagsLabel,
			viewState.tags,
			viewState.tagSuggestions
		)
	}

	private fun bindErrorViewState(viewState: TagPickerViewState.Error)
	{
		bindLoading(false)
		Errors.showErrorSnackbar(this, viewState.throwable)
	}

	private fun bindLoadingViewState()
	{
		bindLoading(true)
	}

	// Text typed but not yet made a chip, trimmed; for example "  rent " gives "rent".
	private val filterText: String
		get() = viewBinding.etFilter.getText().trim().toString()

	// Read from the arguments on every access. API 33+ uses the typed overload; older versions
	// drop entries that are not Tag. A missing argument yields an empty list.
	private val selectedTags: List<Tag>
		get() {
			val arguments = requireArguments()
			val tags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				arguments.getParcelableArrayList(ARG_SELECTED_TAGS, Tag::class.java)
			} else {
				@Suppress("DEPRECATION")
				arguments.getParcelableArrayList<Parcelable>(ARG_SELECTED_TAGS)
					?.filterIsInstance<Tag>()
					?.toCollection(ArrayList())
			}
			return tags ?: emptyList()
		}

	private val tagPickerOrigin: TagPickerOrigin
		get() {
			val arguments = requireArguments()
			val origin = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				arguments.getSerializable(ARG_TAG_PICKER_ORIGIN, TagPickerOrigin::class.java)
			} else {
				@Suppress("DEPRECATION")
				arguments.getSerializable(ARG_TAG_PICKER_ORIGIN) as? TagPickerOrigin
			}
			// Throws if the origin argument is absent; newInstance always sets it.
			return origin!!
		}

	private fun initUI()
	{
		viewBinding.etFilter.setHint(getString(R.string.tag_picker_hint))
		// Done turns non-blank text into a chip; on an empty field it validates instead, so a
		// first Done adds the chip and a second one submits.
		viewBinding.etFilter.setOnEditorActionListener(onDone = {
			val trimFilter = viewBinding.etFilter.getText().trim().toString()
			if (trimFilter.isNotBlank()) viewBinding.etFilter.addChip(trimFilter)
			else validateTags()
		})
		viewBinding.etFilter.addTextChangedListener(onTextChanged = { text, _, _, _ ->
			if (text.isNullOrBlank()) adapter.filter.filter("")
			// Bring the list back to the top once the filtered results are shown
			viewBinding.rvTags.postDelayed({
				// The delayed callback can run after the view is gone, hence the guard.
				if (isViewSafelyUsable) {
					viewBinding.rvTags.scrollToPosition(0)
				}
			}, 300)
		})
		viewBinding.etFilter.onChipTyped = { query -> adapter.filter.filter(query) }
		// After each chip change the view model gets the whole chip list and the filter is reset.
		viewBinding.etFilter.onChipAdded = {
			viewModel.updateSelectedTagsLabel(viewBinding.etFilter.getChips())
			adapter.filter.filter("")
		}
		viewBinding.etFilter.onChipRemoved = {
			viewModel.updateSelectedTagsLabel(viewBinding.etFilter.getChips())
			adapter.filter.filter("")
		}
		// The passed-in tags seed the chip field.
		selectedTags.forEach { tag -> viewBinding.etFilter.addChip(tag.name) }

		viewBinding.rvTags.adapter = adapter
		viewBinding.rvTags.addItemDecoration(SimpleDividerItemDecoration(requireContext(), 10, 10, false))
		viewBinding.rvTags.itemAnimator = null
		viewBinding.btnValidate.setOnClickListener { validateTags() }
	}

	private fun isFromAccountantRequests(): Boolean
	{
		return requireArguments().getBoolean(ARG_IS_FROM_ACCOUNTANT_REQUESTS)
	}

	private fun validateTags()
	{
		hideKeyboard()
		// Pending text counts as a tag too: chips ["rent"] plus typed "tax" give ["rent", "tax"].
		val chips = viewBinding.etFilter.getChips().toMutableList()
		if (!filterText.isBlank()) chips.add(filterText)
		// A name matching a passed-in tag reuses that Tag object; unknown names become new Tag
		// instances.
		val tags = chips.map { name ->
			selectedTags.firstOrNull { it.name == name } ?: Tag(name = name)
		}
		if (tags.isNotEmpty()) {
			// Relies on Tag equality: reused objects match the initial list, newly built ones do
			// not.
			val newTags = tags.filterNot { selectedTags.contains(it) }

			if (newTags.isNotEmpty()) {
				// Analytics fire only when at least one tag beyond the initial ones was chosen.
				analyticsManager.matchTags(tagPickerOrigin, isFromAccountantRequests())
			}
		}

		// Sent even when the list is empty, so the caller also receives the case where every tag
		// was removed.
		setFragmentResult(REQUEST_KEY_TAG_PICKER, bundleOf(ARG_SELECTED_TAGS to tags))
		requireActivity().onBackPressedDispatcher.onBackPressed()
	}

	override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
		.toolbarId(R.id.toolbar)
		.toolbarTitleRes(R.string.tag_picker_title)
		.withBackNavigationIcon()
		.toolbarNavigationIconListener {
			// The keyboard is hidden before leaving so it does not stay open over the previous
			// screen.
			hideKeyboard()
			requireActivity().onBackPressedDispatcher.onBackPressed()
		}

	override fun onCreateTagClick(tag: TagPickerItem.AddTag)
	{
		viewBinding.etFilter.addChip(tag.name)
		// Clears the typed query once it has become a chip.
		viewBinding.etFilter.getText().clear()
		viewBinding.svFilter.post { viewBinding.svFilter.fullScroll(View.FOCUS_DOWN) }
	}

	override fun onTagClick(tag: Tag)
	{
		viewBinding.etFilter.addChip(tag.name)
		viewBinding.svFilter.post { viewBinding.svFilter.fullScroll(View.FOCUS_DOWN) }
	}

	override fun onTagSuggestionClick(tag: TagSuggestion)
	{
		viewBinding.etFilter.addChip(tag.name)
		viewBinding.svFilter.post { viewBinding.svFilter.fullScroll(View.FOCUS_DOWN) }
	}

	override fun onPause()
	{
		super.onPause()
		// Switches back to pan mode when this screen leaves the foreground.
		requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
	}

	override fun onResume()
	{
		super.onResume()
		// Resize mode while shown, so the list and the button stay above the keyboard.
		requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
	}

	companion object
	{
		const val REQUEST_KEY_TAG_PICKER = "request_key_tag_picker"
		const val ARG_SELECTED_TAGS = "arg_selected_tags"
		const val ARG_TAG_PICKER_ORIGIN = "arg_tag_picker_origin"
		private const val ARG_IS_FROM_ACCOUNTANT_REQUESTS = "arg_is_from_accountant_requests"

		// isFromAccountantRequests defaults to false and is read only for the analytics call in
		// validateTags.
		fun newInstance(
			selectedTags: List<Tag>,
			tagPickerOrigin: TagPickerOrigin,
			isFromAccountantRequests: Boolean = false
		): TagPickerFragment
		{
			return TagPickerFragment().withArguments(
				ARG_SELECTED_TAGS to selectedTags,
				ARG_TAG_PICKER_ORIGIN to tagPickerOrigin,
				ARG_IS_FROM_ACCOUNTANT_REQUESTS to isFromAccountantRequests
			)
		}
	}
}
