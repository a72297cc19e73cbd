/*
 * Drives a form for creating or updating a connection to a biller. It takes the field definitions
 * from the existing connection or loads them from the store, and a web-auth biller gets no fields
 * at all. It builds one spinner or edit text per field into a caller-supplied LinearLayout,
 * validates the entries and posts them to the store. Views are found again by a tag equal to the
 * field name, and dates live as Date tags under a resource key rather than as text. billerFields
 * is shared state that every view-building, validation and save method reads, and results leave as
 * view states, navigation events and action events.
 */
package fr.solbera.billers.form

import android.net.Uri
import android.text.InputType
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import fr.solbera.billers.R
import fr.solbera.components.extension.addOnTextChangedListener
import fr.solbera.components.extension.dp
import fr.solbera.components.extension.px
import fr.solbera.components.extension.setOnEditorActionListener
import fr.solbera.components.recyclerview.SimpleSpinnerAdapter
import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.Formats
import fr.solbera.core.widget.SolberaEditText
import fr.solbera.data.billers.BillersStore
import fr.solbera.data.billers.models.Biller
import fr.solbera.data.billers.models.BillerAuthenticationMechanism
import fr.solbera.data.billers.models.BillerConnection
import fr.solbera.data.billers.models.BillerConnection.StatusType.ADDITIONAL_INFORMATION_NEEDED
import fr.solbera.data.billers.models.BillerField
import fr.solbera.data.billers.models.BillerField.Type.DATE
import fr.solbera.data.billers.models.BillerField.Type.NUMBER
import fr.solbera.data.billers.models.BillerField.Type.PASSWORD
import fr.solbera.data.billers.models.BillerField.Type.TEXT
import fr.solbera.data.billers.models.BillerFieldShort
import fr.solbera.data.billers.models.BillerFieldsPost
import fr.solbera.data.billers.models.HubBillerConnectionPatch
import io.reactivex.rxkotlin.addTo
import java.util.Date

/**
 * Either biller or billerConnection must be non-null, because billerId falls back to the
 * connection's biller with a non-null assertion.
 */
class BillerFormViewModel(
    private val billersStore: BillersStore,
    private val biller: Biller?,
    private val billerConnection: BillerConnection?
) :
    BaseViewModel<BillerFormViewState, BillerFormNavigationEvent, BillerFormActionEvent>() {

    /**
     * The biller's id is taken first; if biller is null the connection's biller id is used, and
     * the assertion throws when both are null.
     */
    private val billerId = biller?.id ?: billerConnection!!.biller.id
    /**
     * Assigned in init, or later when the store request succeeds; methods that can run before that
     * check isInitialized.
     */
    private lateinit var billerFields: List<BillerField>
    private val amazonRedirectUri = "https://apps.company.example/redirect/amazon"
    /**
     * One-way latch set by resetBillerFieldsInputs; once true, both saving and resetting inputs
     * are skipped for the rest of this view model's life.
     */
    private var hasBillerFieldsBeenReseted = false

    init {
        // Fields carried by an existing connection are used directly; otherwise the form shows
        // Loading until fields are known.
        if (billerConnection?.fields == null) {
            pushViewState(BillerFormViewState.Loading)

            // A web-auth biller asks for no fields: the list is set empty and a connection request
            // is sent at once with only the redirect URI, whose response leads to the
            // authorization screen.
            if (biller?.authenticationMechanism == BillerAuthenticationMechanism.WEBAUTH) {
                billerFields = listOf()
                createOrUpdateBillerConnection(listOf(Pair("redirectUri", amazonRedirectUri)))
            } else {
                // A load failure becomes an Error view state; the subscription is disposed with
                // compositeDisposable.
                billersStore.getBillerFields(billerId)
                    .subscribe(
                        {
                            billerFields = it
                            createAndPushViewState()
                        },
                        {
                            pushViewState(BillerFormViewState.Error(it))
                        }
                    )
                    .addTo(compositeDisposable)
            }

        } else {
            billerFields = billerConnection.fields!!
            createAndPushViewState()
        }
    }

    private fun createAndPushViewState() {
        // updateFieldsLayout is false only when the current state is already a BillerForm whose
        // list equals billerFields, so an unchanged list on resume does not rebuild the layout;
        // any other prior state gives true.
        val isToggleable =
            if (viewStates().value is BillerFormViewState.BillerForm) billerFields != (viewStates().value as BillerFormViewState.BillerForm).billerFields else true
        pushViewState(
            BillerFormViewState.BillerForm(
                billerFields = billerFields,
                updateFieldsLayout = isToggleable
            )
        )
    }

    /**
     * Returns true only if every required field shown as an EditText has a value: a Date tag for
     * dates, non-blank text otherwise. Spinners and fields with no view count as filled, and no
     * required fields gives true.
     */
    fun canValidateBillerFields(billerFieldsLayout: LinearLayout): Boolean {
        return billerFields
            .filter { it.required == true }
            .all {
                val view = billerFieldsLayout.findViewWithTag<View>(it.name)
                if (view is EditText) {
                    return@all if (it.type == DATE) {
                        view.getTag(R.string.biller_form_tag_date_key) != null
                    } else {
                        view.text.isNotBlank()
                    }
                }
                return@all true
            }
    }

    /**
     * Re-emits the form state after resume, but only once the fields have been set.
     */
    fun createAndPushViewStateOnResume() {
        if (this::billerFields.isInitialized) {
            createAndPushViewState()
        }
    }

    /**
     * Clears the layout and adds one view per field in list order, each tagged with the field name
     * so later lookups find it. Tapping a date field calls onPickDate with the currently tagged
     * date; the caller must store the picked Date under the same tag key.
     */
    fun createBillerFieldsViews(
        billerFieldsLayout: LinearLayout,
        btnValidate: Button,
        onPickDate: (BillerField, Date?) -> Unit
    ) {

        billerFieldsLayout.removeAllViews()
        val context = billerFieldsLayout.context

        billerFields.forEachIndexed { key, billerField ->

            val view = if (billerField.values != null) {
                val spinner = AppCompatSpinner(billerFieldsLayout.context, Spinner.MODE_DROPDOWN)

                val spinnerAdapter = SimpleSpinnerAdapter<BillerField.Value>(
                    context,
                    { view, value ->
                        (view as TextView).text = value.label
                    }
                )

                spinnerAdapter.items = billerField.values!!
                spinner.adapter = spinnerAdapter
                spinner.overScrollMode = View.OVER_SCROLL_NEVER
                spinner.prompt = billerField.label

                if (billerField.input != null) {
                    // The input must hold an integer string, or toInt throws.
                    spinner.setSelection(billerField.input!!.toInt())
                }

                spinner
            } else {
                val editText = SolberaEditText(context)

                editText.hint = billerField.label
                // True when the field's regex only accepts digits, e.g. ^[0-9]+$ or ^\d{4}$
                val isNumeric =
                    (billerField.regex?.matches(Regex("^\\^(\\[0-9\\]|\\\\d)(\\+|(\\{\\d\\}))\\\$\$")) == true)

                // The input type follows the field type; date fields are made non-focusable so a
                // tap opens the picker instead of the keyboard.
                editText.inputType = when (billerField.type) {
                    NUMBER -> InputType.TYPE_CLASS_NUMBER
                    DATE -> {
                        editText.isFocusable = false
                        editText.isFocusableInTouchMode = false

                        editText.setOnClickListener {
                            val previousDate = editText.getTag(R.string.biller_form_tag_date_key)
                            onPickDate(billerField, previousDate as Date?)
                        }

                        InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
                    }
                    PASSWORD -> {
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                        // A password whose regex is digits-only gets a numeric password keyboard,
                        // any other password a text password keyboard.
                        if (isNumeric) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    }
                    else -> {
                        // Text and any other type still get a number keyboard when the regex only
                        // accepts digits.
                        if (isNumeric) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT
                    }
                }

                // First matching rule wins: a TEXT field named login gets the username hint, a
                // PASSWORD field named password the password hint, a regex containing '@' the
                // email hint, otherwise no hint.
                editText.setAutofillHints(
                    when {
                        billerField.name == "login" && billerField.type == TEXT -> View.AUTOFILL_HINT_USERNAME
                        billerField.name == "password" && billerField.type == PASSWORD -> View.AUTOFILL_HINT_PASSWORD
                        billerField.regex?.contains('@') == true -> View.AUTOFILL_HINT_EMAIL_ADDRESS
                        else -> null
                    }
                )

                // key counts spinners too. With three fields, indexes 0 and 1 get Next and index 2
                // gets Done, while indexes 1 and 2 also allow navigating to the previous field.
                var flags =
                    if (key != billerFields.size - 1) EditorInfo.IME_ACTION_NEXT or EditorInfo.IME_FLAG_NAVIGATE_NEXT else EditorInfo.IME_ACTION_DONE
                if (key > 0) flags = flags or EditorInfo.IME_FLAG_NAVIGATE_PREVIOUS
                editText.imeOptions = flags or EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_FLAG_FORCE_ASCII
                editText.layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                editText.typeface = ResourcesCompat.getFont(context, R.font.nunito_semibold)

                // Only the last field's editor action submits the form.
                if (key == billerFields.size - 1) {
                    editText.setOnEditorActionListener({
                        validateBillerFields(billerFieldsLayout)
                    })
                }

                editText.setTextColor(ContextCompat.getColor(context, R.color.grey_n_1))
                editText.setPadding(
                    editText.paddingLeft + 10.dp,
                    editText.paddingTop,
                    editText.paddingRight + 10.dp,
                    editText.paddingBottom
                )

                // Each text change re-evaluates every required field to enable or disable the
                // validate button.
                editText.addOnTextChangedListener {
                    btnValidate.isEnabled = canValidateBillerFields(billerFieldsLayout)
                }

                // Restores a saved input: for dates the string is parsed with shortDateFormat into
                // the Date tag, and in every case the raw string is shown as text.
                if (billerField.input != null) {
                    if (billerField.type == DATE) {
                        val billerFieldDate =
                            if (billerField.input != null) Formats.shortDateFormat
                                .parse(billerField.input!!) else null
                        editText.setTag(R.string.biller_form_tag_date_key, billerFieldDate)
                    }

                    editText.setText(billerField.input)
                }

                editText
            }

            // The shared background and 16px top margin apply to spinners and edit texts alike.
            view.setBackgroundResource(R.drawable.rounded_grey_n_5_6dp)
            view.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = 16.px
                }
            // findViewWithTag returns the first match, so two fields with the same name would
            // resolve to the same view.
            view.tag = billerField.name
            billerFieldsLayout.addView(view)
        }
    }

    /**
     * Turns name/value pairs into BillerFieldShort entries positioned by list index, with null
     * values sent as empty strings; for example [("login","a"),("code",null)] gives positions 0
     * and 1 and a second value of "". It creates a connection when none exists and updates the
     * existing one otherwise.
     */
    fun createOrUpdateBillerConnection(billerFieldsValues: List<Pair<String, String?>>) {
        pushViewState(BillerFormViewState.Loading)

        val billerFieldsShort = billerFieldsValues.mapIndexed { key, billerField ->
            BillerFieldShort(
                name = billerField.first,
                position = key,
                value = billerField.second.orEmpty()
            )
        }

        val billerFieldsPost = BillerFieldsPost(fields = billerFieldsShort)

        val request = if (billerConnection == null) billersStore
            .createBillerConnection(
                billerId = billerId,
                billerFields = billerFieldsPost
            ) else billersStore.updateBillerConnection(
            billerId = billerId,
            billerConnectionId = billerConnection.id,
            billerFields = billerFieldsPost
        )

        request
            .subscribe(
                {
                    // A web-auth biller with an authorization URL goes to the hub web auth screen;
                    // a status asking for more information with fields goes to the edit screen
                    // with the returned connection; anything else counts as done.
                    if (biller?.authenticationMechanism == BillerAuthenticationMechanism.WEBAUTH && it.authorizationUrl != null) {
                        pushNavigationEvent(
                            BillerFormNavigationEvent.GoToHubWebAuth(
                                uri = it.authorizationUrl!!,
                                redirectUri = amazonRedirectUri
                            )
                        )
                    } else if (it.status == ADDITIONAL_INFORMATION_NEEDED && it.fields != null) {
                        pushNavigationEvent(
                            BillerFormNavigationEvent.GoToEditBillerConnectionScreen(
                                it
                            )
                        )
                    } else {
                        // The form state is pushed before inputs are cleared and the created or
                        // updated message is shown on the billers screen.
                        createAndPushViewState()
                        resetBillerFieldsInputs()
                        pushNavigationEvent(
                            BillerFormNavigationEvent.GoToBillersScreen(
                                if (billerConnection == null) R.string.biller_connection_created_snackbar else R.string.biller_connection_updated_snackbar
                            )
                        )
                    }
                },
                {
                    // Replacing the Loading state with the form lets the user retry; the error
                    // goes out as a one-off action event.
                    createAndPushViewState()
                    pushActionEvent(BillerFormActionEvent.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Clears every field's input only once; the latch then blocks saveBillerFieldsInputs, so
     * values are not copied back from the views after a finished submit.
     */
    fun resetBillerFieldsInputs() {
        if (this::billerFields.isInitialized && !hasBillerFieldsBeenReseted) {
            hasBillerFieldsBeenReseted = true
            billerFields.forEach(
                action = { billerField ->
                    billerField.input = null
                }
            )
        }
    }

    /**
     * Copies view contents back into the fields so createBillerFieldsViews can restore them.
     * Spinners store selectedItemId as a string, dates are formatted with shortDateFormat or
     * become null when unset, and other text is stored as-is, including an empty string.
     */
    fun saveBillerFieldsInputs(billerFieldsLayout: LinearLayout) {
        if (this::billerFields.isInitialized && !hasBillerFieldsBeenReseted) {
            billerFields.forEach(
                action = { billerField ->
                    val view = billerFieldsLayout.findViewWithTag<View>(billerField.name)
                    when (view) {
                        is Spinner -> billerField.input = view.selectedItemId.toString()
                        is EditText -> billerField.input = when (billerField.type) {
                            DATE -> (view.getTag(R.string.biller_form_tag_date_key) as Date?)?.let {
                                Formats.shortDateFormat.format(it)
                            }
                            else -> view.text.toString()
                        }
                        else -> Unit
                    }
                }
            )
        }
    }

    /**
     * Handles the redirect after web authorization: an error parameter sends the user back with
     * the generic error. Otherwise state, code and a path are required and each missing one
     * throws; only the URL's path, not the full URL, is sent as the redirect URI.
     */
    fun updateHubBillerConnection(url: String) {
        val uri = Uri.parse(url)

        if (uri.getQueryParameter("error") != null) {
            pushNavigationEvent(BillerFormNavigationEvent.GoToBillersScreen(R.string.error_message_generic))
            return
        }

        val state = uri.getQueryParameter("state")!!
        val code = uri.getQueryParameter("code")!!
        val redirectUri = uri.path!!

        billersStore.patchHubBillerConnection(
            HubBillerConnectionPatch(
                state = state,
                authorizationCode = code,
                redirectUri = redirectUri
            )
        )
            .subscribe(
                {
                    // Both outcomes go to the billers screen, and only the message differs.
                    pushNavigationEvent(BillerFormNavigationEvent.GoToBillersScreen(R.string.biller_connection_updated_snackbar))
                },
                {
                    pushNavigationEvent(BillerFormNavigationEvent.GoToBillersScreen(R.string.error_message_generic))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Walks the fields in order and stops at the first invalid one, setting its error, focusing it
     * and returning without sending. Only when every field passes are the values posted, and
     * fields with no view are skipped.
     */
    fun validateBillerFields(billerFieldsLayout: LinearLayout) {
        val billerFieldsValue = mutableListOf<Pair<String, String?>>()
        var errorMessage: Int

        for (billerField in billerFields) {
            val view = billerFieldsLayout.findViewWithTag<View>(billerField.name)
            if (view is Spinner) {
                // A spinner's selected value is always sent, whether or not the field is required.
                val value = view.selectedItem as BillerField.Value
                billerFieldsValue.add(Pair(billerField.name, value.value))
            } else if (view is EditText) {
                // A set date is formatted and sent; a missing required date gets the required
                // error; a missing optional date clears the error and is left out.
                if (billerField.type == DATE) {
                    val date = view.getTag(R.string.biller_form_tag_date_key) as Date?
                    errorMessage =
                        if (date != null) {
                            view.error = null
                            billerFieldsValue.add(
                                Pair(
                                    billerField.name,
                                    Formats.shortDateFormat.format(date)
                                )
                            )
                            continue
                        } else if (billerField.required == true) R.string.biller_form_required_field_error else {
                            view.error = null
                            continue
                        }

                    view.error = view.resources.getString(errorMessage)
                    view.requestFocus()
                    return
                } else {
                    // Blank text is treated as absent. Checks run in order: required, digits-only
                    // for NUMBER, then a full match of the regex, so a NUMBER field holding "12a"
                    // gets the invalid error and a blank optional field is left out.
                    val value =
                        if (!view.text.isNullOrBlank()) view.text.toString() else null
                    errorMessage = if (value == null && billerField.required == true) {
                        R.string.biller_form_required_field_error
                    } else if (value != null && BillerField.Type.NUMBER == billerField.type && !TextUtils.isDigitsOnly(
                            value
                        )
                    ) {
                        R.string.biller_form_invalid_field_error
                    } else if (value != null && billerField.regex != null && !Regex(billerField.regex!!).matches(value)) {
                        R.string.biller_form_invalid_field_error
                    } else {
                        view.error = null
                        if (value != null) {
                            billerFieldsValue.add(Pair(billerField.name, value))
                        }
                        continue
                    }

                    view.error = view.resources.getString(errorMessage)
                    view.requestFocus()
                    return
                }
            }
        }

        // Left-out optional fields shift later positions: with fields login, (blank optional) note
        // and code, code is sent at position 1, not 2.
        createOrUpdateBillerConnection(billerFieldsValue)
    }
}
