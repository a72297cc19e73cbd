/*
 * Shows a dialog where the user types an IBAN, with optional bank name, logo, account counter and
 * info card passed in as arguments, and hands the cleaned IBAN back through a callback.
 * newInstance packs the details into arguments, onCreate reads them into fields, and onViewCreated
 * binds them to views and wires the input and buttons. On OK the text is stripped to letters and
 * digits, uppercased, and checked for length and the mod-97 rule. A valid IBAN goes to callback
 * and the dialog closes; an invalid one shows an error. callback is a plain field and not stored
 * in the arguments, so the caller must set it on the instance that is shown.
 */
package fr.solbera.core.widget

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.res.ResourcesCompat
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import fr.solbera.components.extension.px
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.showKeyboard
import fr.solbera.components.views.loadBankLogo
import fr.solbera.core.R
import fr.solbera.core.databinding.DialogRequestIbanBinding
import fr.solbera.core.utils.toDefaultUpperCase
import fr.solbera.core.utils.withArguments
import java.math.BigInteger
import timber.log.Timber

class RequestIbanDialog : AppCompatDialogFragment() {

    companion object {

        const val TAG = "SolberaDialog"

        const val ARG_BANK_ACCOUNT_NAME = "arg_bank_account_name"
        const val ARG_BANK_NAME = "arg_bank_name"
        const val ARG_BANK_ACCOUNT_COUNTER = "arg_bank_account_counter"
        const val ARG_BANK_LOGO_URL = "arg_bank_logo_url"
        const val ARG_SHOW_INFO = "arg_show_info"

        /**
         * Each parameter is stored under the key that onCreate reads back.
         */
        fun newInstance(bankAccountName: String? = null,
                        bankName: String? = null,
                        bankAccountCounter: Int? = null,
                        bankLogoUrl: String? = null,
                        showInfo: Boolean = false): RequestIbanDialog =
                RequestIbanDialog().withArguments(
                        ARG_BANK_ACCOUNT_NAME to bankAccountName,
                        ARG_BANK_NAME to bankName,
                        ARG_BANK_ACCOUNT_COUNTER to bankAccountCounter,
                        ARG_BANK_LOGO_URL to bankLogoUrl,
                        ARG_SHOW_INFO to showInfo
                )
    }

    /**
     * With CreateMethod.BIND the binding wraps the view returned by onCreateView rather than
     * inflating its own, so onCreateView must inflate dialog_request_iban.
     */
    private val viewBinding: DialogRequestIbanBinding by viewBinding(
            DialogRequestIbanBinding::class.java,
            CreateMethod.BIND,
            emptyVbCallback()
    )

    /**
     * Lazy because requireContext only works once the fragment is attached; the !! throws if the
     * font resource cannot be loaded.
     */
    private val textTypeface by lazy { ResourcesCompat.getFont(requireContext(), R.font.nunito_semibold)!! }
    private val hintTypeface by lazy { ResourcesCompat.getFont(requireContext(), R.font.nunito_italic)!! }
    private val space = ' '

    private var bankAccountName: String? = null
    private var bankName: String? = null
    private var bankAccountCounter: Int? = null
    private var bankLogoUrl: String? = null
    private var showInfo: Boolean = false
    var callback: RequestIbanCallback? = null
    
    /**
     * Works on text typed at the end. Typing the fifth character of "FR761" gives length 5, so a
     * space goes in before it: "FR76 1". Deleting back to "FR76 " also gives length 5 ending in a
     * space, so that space is removed, leaving "FR76". Each later group behaves the same at
     * lengths 10, 15 and so on.
     */
    private fun addSpaceEvery4Characters(editable: Editable) {
        if (editable.isNotEmpty() && editable.length % 5 == 0 && editable[editable.length - 1] == space)
            editable.delete(editable.length - 1, editable.length)
        if (editable.isNotEmpty() && editable.length % 5 == 0)
            editable.insert(editable.length - 1, space.toString())
    }

    /**
     * For example "fr76 30-00" becomes "FR763000".
     */
    private fun cleanIban(iban: String) = iban.replace("[^A-Za-z0-9]".toRegex(), "").toDefaultUpperCase()

    // Moves the first four characters to the end, turns letters into numbers and checks that the result mod 97 is 1
    private fun isIbanNumberValid(iban: String): Boolean {
        // Needs at least four characters; isIbanValid checks the length before this runs, so
        // substring cannot throw there.
        val ibanLetters = iban.substring(0, 4)
        val ibanNumbers = iban.removeRange(0, 4).toString() + ibanLetters
        // Each letter becomes two digits, so a trailing "FR76" turns into "152776".
        val ibanLettersTransposedInNumbers = ibanNumbers
                .replace("A", "10")
                .replace("B", "11")
                .replace("C", "12")
                .replace("D", "13")
                .replace("E", "14")
                .replace("F", "15")
                .replace("G", "16")
                .replace("H", "17")
                .replace("I", "18")
                .replace("J", "19")
                .replace("K", "20")
                .replace("L", "21")
                .replace("M", "22")
                .replace("N", "23")
                .replace("O", "24")
                .replace("P", "25")
                .replace("Q", "26")
                .replace("R", "27")
                .replace("S", "28")
                .replace("T", "29")
                .replace("U", "30")
                .replace("V", "31")
                .replace("W", "32")
                .replace("X", "33")
                .replace("Y", "34")
                .replace("Z", "35")

        val ibanToCheck: BigInteger
        try {
            // Any character left that is not a digit makes the constructor throw, and the IBAN is
            // then logged and reported as invalid.
            ibanToCheck = BigInteger(ibanLettersTransposedInNumbers)
        } catch (e: NumberFormatException) {
            Timber.e(e)
            return false
        }

        // BigInteger is needed because up to 34 characters, with letters doubled, far exceeds the
        // range of Long.
        return ibanToCheck.mod(BigInteger.valueOf(97)) == BigInteger.ONE
    }

    /**
     * Length is tested first, and && stops there for short input.
     */
    private fun isIbanValid(iban: String) = iban.length in 14..34 && isIbanNumberValid(iban)

    private fun showInvalidIbanError(showError: Boolean) {
        viewBinding.apply {
            etIban.showErrorIcon(showError)
            // INVISIBLE rather than GONE keeps the message's space, so the layout does not shift
            // when the error appears.
            tvInvalidIban.visibility = if (showError) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.WideDialog)
        // requireArguments throws if the dialog was built without arguments, so it must be created
        // through newInstance.
        bankAccountName = requireArguments().getString(ARG_BANK_ACCOUNT_NAME)
        bankName = arguments?.getString(ARG_BANK_NAME)
        // getInt returns 0 when the key is missing, so this field is never null once arguments
        // exist.
        bankAccountCounter = arguments?.getInt(ARG_BANK_ACCOUNT_COUNTER)
        bankLogoUrl = arguments?.getString(ARG_BANK_LOGO_URL)
        showInfo = arguments?.getBoolean(ARG_SHOW_INFO) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_request_iban, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.let {
            it.tvBankName.visibility = if (bankName != null) View.VISIBLE else View.GONE
            it.tvBankName.text = bankName

            it.ivBankLogo.visibility = if (bankLogoUrl != null) View.VISIBLE else View.GONE
            it.ivBankLogo.loadBankLogo(bankLogoUrl, 32.px, 6.px)

            // A counter of 0, including a missing one, hides the chip.
            it.tvBankAccountChipCount.visibility = if (bankAccountCounter != 0) View.VISIBLE else View.GONE
            it.tvBankAccountChipCount.text = bankAccountCounter.toString()

            it.tvBankAccountName.text = bankAccountName

            // Letters appear in upper case as they are typed.
            it.etIban.filters = arrayOf(InputFilter.AllCaps())
            // Any edit clears the error shown by a failed OK. The italic hint font is used only
            // while the field is empty.
            it.etIban.setTextWatcher(
                    afterTextChanged = { editable ->
                        addSpaceEvery4Characters(editable)
                    },
                    onTextChanged = { text, _, _, _ ->
                        it.etIban.typeface = if (text.isEmpty()) hintTypeface else textTypeface
                        showInvalidIbanError(false)
                    }
            )

            it.clInfoCard.visibility = if (showInfo) View.VISIBLE else View.GONE
        }

        // On a failed check the dialog stays open.
        viewBinding.btnOk.setOnClickListener {
            val iban = cleanIban(viewBinding.etIban.text.toString())
            if (isIbanValid(iban)) {
                callback?.onIbanGiven(iban)
                dismiss()
            } else {
                showInvalidIbanError(true)
            }
        }

        viewBinding.btnCancel.setOnClickListener {
            dismiss()
        }

        // Posting waits until the view is attached, so the focus request and the keyboard take
        // effect.
        viewBinding.etIban.post {
            viewBinding.etIban.requestFocus()
            showKeyboard(viewBinding.etIban)
        }
    }

    /**
     * Receives the IBAN in upper case, with no spaces or other separators.
     */
    interface RequestIbanCallback {
        fun onIbanGiven(iban: String)
    }
}
