/*
 * A modal screen that edits a document's name and metadata fields. A view model, built from the
 * document in the fragment arguments and a DocumentsStore, emits view states that the fragment
 * renders: a loading state, an error snackbar, or one name field plus one inflated row per
 * metadata entry. Every value or currency change goes back to the view model, and the toolbar save
 * action calls onSave. A CloseScreen navigation event then publishes the edited document under
 * REQUEST_KEY_DOCUMENT_EDIT and closes the screen. Date rows open a date picker, and currency rows
 * open a dialog menu listing the currencies in the state.
 */
package fr.solbera.documents.detail.edit

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.text.method.TextKeyListener
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import fr.solbera.components.extension.addOnTextChangedListener
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.px
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.addFragment
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.toNullIfEmpty
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.menu.DialogMenuFragment
import fr.solbera.core.widget.menu.DialogMenuItem
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentMetadata
import fr.solbera.documents.R
import fr.solbera.documents.databinding.FragmentDocumentEditBinding
import fr.solbera.documents.databinding.ViewDocumentEditMetadataBinding
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class DocumentEditFragment : BaseModalFragment(R.layout.fragment_document_edit) {

    companion object {
        const val REQUEST_KEY_DOCUMENT_EDIT = "request_key_document_edit"
        const val ARG_DOCUMENT = "arg_document"
        /**
         * The document is stored under ARG_DOCUMENT, and the document getter reads it back. A
         * fragment created without this factory fails on the null assertion when the view model is
         * first built.
         */
        fun newInstance(document: Document) = DocumentEditFragment().withArguments(
            ARG_DOCUMENT to document
        )
    }

    private val viewBinding: FragmentDocumentEditBinding by viewBinding(
        FragmentDocumentEditBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * The factory is lazy so it runs only once arguments and context are available. It ignores
     * modelClass and always builds DocumentEditViewModel, so the unchecked cast holds only for
     * that class.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return DocumentEditViewModel(
                    StoreProvider.of(requireContext().applicationContext, DocumentsStore::class.java, null),
                    document
                ) as T
            }
        })[DocumentEditViewModel::class.java]
    }

    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .toolbarTitleRes(R.string.document_edit_title)
        .withBackNavigationIcon()
        .toolbarNavigationIconListener { onBackPressed() }
        .menuRes(
            R.menu.document_edit,
            MenuActions.MenuActionItem.item(R.id.menu_save, object : MenuAction {
                override fun execute() {
                    viewModel.onSave()
                }
            })
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null state emission fails on the non-null assertion.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it!!) }

        // Events whose contentIfNotHandled is null are dropped.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
    }

    private fun bindViewState(viewState: DocumentEditViewState) {
        when (viewState) {
            DocumentEditViewState.Loading -> bindLoadingViewState()
            is DocumentEditViewState.DocumentEdit -> bindDocumentEditViewState(viewState)
            is DocumentEditViewState.Error -> bindErrorViewState(viewState)
        }.exhaustive
    }

    private fun bindDocumentEditViewState(viewState: DocumentEditViewState.DocumentEdit) {
        bindLoading(false)

        with(viewBinding.nameLayout) {
            root.isVisible = true

            tilMetadata.hint = getString(R.string.document_edit_metadata_name)
            etMetadata.setText(viewState.document.name)
            etMetadata.addOnTextChangedListener { viewModel.onDocumentNameChange(it) }
        }

        // Editability is decided once for the whole document by its category, and a null category
        // fails here. The result dims and disables every metadata row but not the name field.
        val isEditable: Boolean = viewState.document.category!!.allowsMetadataEditing(viewState.document)

        // A null metadata list binds no rows; otherwise rows are appended in list order.
        viewState.metadata?.forEach {
            bindSingleMetadata(it, isEditable, viewState.currencies)
        }
    }

    private fun bindErrorViewState(viewState: DocumentEditViewState.Error) {
        bindLoading(false)

        Errors.showErrorSnackbar(this, viewState.throwable)
    }

    private fun bindLoadingViewState() {
        bindLoading(true)
    }

    private fun bindSingleMetadata(
        singleMetadata: DocumentMetadata,
        allowsMetadataEditing: Boolean,
        currencies: List<String>
    ) {
        val layoutInflater = layoutInflater
        // attachToRoot is true, so each row is added straight into metadataLayout.
        val binding = ViewDocumentEditMetadataBinding.inflate(layoutInflater, viewBinding.metadataLayout, true)

        // Metadata of priority 2 gets a grey background and a deeper indent
        val metadataBackgroundColor = when (singleMetadata.getParentPriority()) {
            2 -> ContextCompat.getColor(requireContext(), R.color.grey_n_5)
            else -> Color.TRANSPARENT
        }

        // For example, priority 2 gives a start padding of 30.px and any other priority gives
        // 20.px, while the end padding stays 20.px.
        val paddingStart = when (singleMetadata.getParentPriority()) {
            2 -> 30.px
            else -> 20.px
        }

        with(binding) {
            root.setPadding(paddingStart, 0, 20.px, 0)
            root.setBackgroundColor(metadataBackgroundColor)
            // Rows that cannot be edited are drawn at half opacity.
            root.alpha = if (allowsMetadataEditing) 1f else 0.5f

            tilMetadata.hint = singleMetadata.getParentLabel()
            etMetadata.isEnabled = allowsMetadataEditing
            // Date fields cannot take focus, so their value can only come from the picker opened
            // through the overlaid vMetadataClick view.
            etMetadata.isFocusable = !singleMetadata.isDateFormatted()
            etMetadata.setText(singleMetadata.getParentValue())
            // Amount fields get a numeric keyboard that allows decimals and a sign.
            etMetadata.inputType = when {
                singleMetadata.isAmountFormatted() -> InputType.TYPE_CLASS_NUMBER or
                    InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                else -> InputType.TYPE_CLASS_TEXT
            }
            // Only digits, dot, comma and minus are accepted, so either decimal separator can be
            // typed.
            etMetadata.keyListener = when {
                singleMetadata.isAmountFormatted() -> DigitsKeyListener.getInstance("0123456789.,-")
                else -> TextKeyListener.getInstance()
            }
            // The value is trimmed and passed through toNullIfEmpty, then sent together with the
            // current currency text so the view model receives both halves. For example, "  12,5 "
            // with currency "EUR" gives onMetadataValueChange(metadata, "12,5", "EUR").
            etMetadata.addOnTextChangedListener {
                val currency = etMetadataSpinner.text?.toString()?.trim()?.toNullIfEmpty()
                val etMetadata = it?.trim()?.toNullIfEmpty()
                viewModel.onMetadataValueChange(singleMetadata, etMetadata, currency)
            }

            // The warning icon takes precedence, so a date field with an error shows the warning
            // instead of the calendar.
            val icon = when {
                singleMetadata.getParentError() != null -> R.drawable.ic_warning_20dp
                singleMetadata.isDateFormatted() -> R.drawable.ic_calendar2_grey_n_1
                else -> null
            }

            ivMetadata.isVisible = icon != null
            // Resource id 0 leaves the image view without a drawable.
            ivMetadata.setImageResource(icon ?: 0)

            vMetadataClick.isVisible = singleMetadata.isDateFormatted()
            if (allowsMetadataEditing) {
                // The picker starts at the current value for Date and DateTime metadata, or at
                // today otherwise. The chosen day is formatted with fullDateFormat and written
                // into the field, which fires the text listener above.
                vMetadataClick.setOnClickListener {
                    hideKeyboard()
                    getCalendarDatePicker(
                        currentDate = when (singleMetadata) {
                            is DocumentMetadata.Date -> singleMetadata.value
                            is DocumentMetadata.DateTime -> singleMetadata.value
                            else -> null
                        }
                    ) { date ->
                        etMetadata.setText(Formats.fullDateFormat.format(date.time))
                    }
                }
            } else {
                // Clearing the listener makes taps on a disabled date row do nothing.
                vMetadataClick.setOnClickListener(null)
            }

            val isCurrency = singleMetadata is DocumentMetadata.AmountEditableCurrency
            tilMetadataSpinner.isVisible = isCurrency
            // The hint is set even when the currency input is hidden.
            tilMetadataSpinner.hint = getString(R.string.document_edit_metadata_spinner_currency)

            val currency = when (singleMetadata) {
                is DocumentMetadata.AmountEditableCurrency -> singleMetadata.value?.currency
                else -> null
            }

            etMetadataSpinner.isEnabled = allowsMetadataEditing
            etMetadataSpinner.setText(currency)
            // Unlike the value listener, the currency text is passed as is, without trimming,
            // alongside the trimmed value.
            etMetadataSpinner.addOnTextChangedListener {
                val currency = it?.toString()
                val etMetadata = etMetadata.text?.toString()?.trim()?.toNullIfEmpty()
                viewModel.onMetadataValueChange(singleMetadata, etMetadata, currency)
            }

            ivMetadataSpinner.isVisible = isCurrency
            vMetadataSpinnerClick.isVisible = isCurrency
            if (allowsMetadataEditing) {
                vMetadataSpinnerClick.setOnClickListener {
                    hideKeyboard()

                    // There is one menu item per currency in the state. Picking one writes it into
                    // etMetadataSpinner, which fires that field's text listener.
                    val menuItems = currencies.map { currency ->
                        DialogMenuItem(text = currency, callback = {
                            etMetadataSpinner.setText(currency)
                        })
                    }

                    // The menu is added over android.R.id.content with the tag "DialogMenu".
                    requireActivity().addFragment(
                        DialogMenuFragment.newInstance(menuItems, R.string.document_edit_metadata_spinner_currency),
                        android.R.id.content,
                        true,
                        "DialogMenu"
                    )
                }
            } else {
                vMetadataSpinnerClick.setOnClickListener(null)
            }

            // When getParentError is null, the error text is hidden and cleared.
            tvMetadataError.isVisible = singleMetadata.getParentError() != null
            tvMetadataError.setText(singleMetadata.getParentError())
        }
    }

    private fun handleNavigationEvent(navigationEvent: DocumentEditNavigationEvent) {
        when (navigationEvent) {
            is DocumentEditNavigationEvent.CloseScreen -> {
                // The result carries the document from the event under the same ARG_DOCUMENT key
                // used for the argument. It is set before closing so the listener receives it.
                setFragmentResult(REQUEST_KEY_DOCUMENT_EDIT, bundleOf(ARG_DOCUMENT to navigationEvent.document))
                onBackPressed()
            }
        }.exhaustive
    }

    override fun onBackPressed(): Boolean {
        // The keyboard is hidden on every close path, both the toolbar back icon and closing after
        // save.
        hideKeyboard()
        return super.onBackPressed()
    }

    private fun getCalendarDatePicker(currentDate: Date?, callback: (Calendar) -> Unit) {
        // Calendar.MONTH and the GregorianCalendar constructor are both zero-based, so March
        // travels as 2 unchanged. The callback gets midnight of the chosen day in the default time
        // zone.
        val calendar = Calendar.getInstance()
        if (currentDate != null) {
            calendar.time = currentDate
        }
        val dialog = DatePickerDialog.newInstance(
            { _, selectedYear, selectedMonth, selectedDay ->
                callback(GregorianCalendar(selectedYear, selectedMonth, selectedDay))
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )
        // The accent color ties the picker to the app color.
        dialog.setAccentColor(ContextCompat.getColor(requireContext(), R.color.app_color))
        dialog.show(parentFragmentManager, "Datepickerdialog")
    }

    private val document: Document
        get() {
            val bundle = requireArguments()
            // API 33 and later use the typed getParcelable; older versions use the deprecated call
            // with a safe cast. A missing or wrong-typed value fails on the assertion below.
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_DOCUMENT, Document::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(ARG_DOCUMENT) as? Document
            }
            return parcelable!!
        }
}
