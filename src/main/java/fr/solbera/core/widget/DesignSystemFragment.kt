/*
 * A demo screen that shows one Solbera input widget at a time and lets the user drive that
 * widget's shared properties from switches and text fields. Tapping btnKinds opens a
 * DialogMenuFragment listing every InputKind, and picking one calls switchInputKind, which resets
 * all controls and then hides every child of llInputs except the chosen one. Each switch listener
 * and text watcher walks all children of llInputs, hidden ones included, and applies its value
 * according to the child's type, so every input stays in step with the controls. The listeners are
 * registered before the closing switchInputKind(TEXT) call, so any switch that the reset actually
 * flips goes through them.
 */
package fr.solbera.core.widget

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.children
import androidx.fragment.app.Fragment
import fr.solbera.core.R as ResourceIds
import fr.solbera.core.databinding.FragmentDesignSystemBinding
import fr.solbera.core.utils.addFragment
import fr.solbera.core.widget.menu.DialogMenuFragment
import fr.solbera.core.widget.menu.DialogMenuItem
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class DesignSystemFragment : Fragment(ResourceIds.layout.fragment_design_system) {

    /**
     * Binds to the view already inflated from the layout passed to the Fragment constructor rather
     * than inflating a new one.
     */
    private val viewBinding by viewBinding(
        FragmentDesignSystemBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Each entry pairs the label shown in the menu and on btnKinds with the id of the one llInputs
     * child that showInput leaves visible; the menu lists entries in declaration order.
     */
    private enum class InputKind(val menuItem: String, @IdRes val inputId: Int) {
        TEXT("Input - Text", ResourceIds.id.textInputSimple),
        SELECT("Input - Select", ResourceIds.id.textInputSelect),
        SEARCH_SINGLE("Input - Single Search", ResourceIds.id.textInputSearchSingle),
        DATE_SINGLE("Input - Single Date", ResourceIds.id.textInputDateSingle),
        TEXT_AREA("Input - Text Area", ResourceIds.id.textInputArea),
        PASSWORD("Input - Password", ResourceIds.id.textInputPassword),
        CHIPS("Input - Chips", ResourceIds.id.chipsInput),
        SEARCH_MULTI("Input - Multi Search", ResourceIds.id.chipsInputSearchMulti),
        DATE_MULTI("Input - Multi Date", ResourceIds.id.chipsInputDateMulti),
        CHIPS_AREA("Input - Chips Area", ResourceIds.id.chipsArea)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The item list is rebuilt on every click, and each item's callback relabels btnKinds
        // before switching the visible input.
        viewBinding.btnKinds.setOnClickListener {
            val items = listOf(
                *InputKind.entries.map { inputKind ->
                    DialogMenuItem(text = inputKind.menuItem, callback = {
                        viewBinding.btnKinds.setText(inputKind.menuItem)
                        switchInputKind(inputKind)
                    })
                }.toTypedArray()
            )
            // The menu is added over android.R.id.content, so it covers the whole activity rather
            // than only this fragment's layout.
            requireActivity().addFragment(
                DialogMenuFragment.newInstance(items),
                android.R.id.content,
                true
            )
        }

        // Only textInputSelect receives these items; their callbacks are empty, so choosing one
        // does only what the widget itself does.
        val selectableItems = arrayListOf(
            DialogMenuItem(text = "Test 1", drawableId = ResourceIds.drawable.ic_arrow_grey_n_1_right_20dp, callback = {}),
            DialogMenuItem(text = "Test 2", drawableId = ResourceIds.drawable.ic_check_rounded_20dp, callback = {}),
            DialogMenuItem(text = "Test 3", drawableId = ResourceIds.drawable.ic_app_solbera_20dp, callback = {})
        )
        viewBinding.textInputSelect.selectableItems = selectableItems

        // A checked switch means disabled, so each input gets the negation; children of any other
        // type fall through the when untouched.
        viewBinding.switchDisable.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.llInputs.children.forEach { view ->
                when (view) {
                    is SolberaTextInput -> view.toggleEnable(!isChecked)
                    is SolberaChipsInput -> view.toggleEnable(!isChecked)
                    is SolberaChipsArea -> view.toggleEnable(!isChecked)
                }
            }
        }

        // The error text is read from etError only at the moment of toggling, so later edits to
        // etError reach the inputs only after the switch is toggled again.
        viewBinding.switchError.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.llInputs.children.forEach { view ->
                when (view) {
                    is SolberaTextInput -> view.error = if (isChecked) viewBinding.etError.text else null
                    is SolberaChipsInput -> {
                        view.error = if (isChecked) viewBinding.etError.text else null
                        // Only the last chip is marked, e.g. chips [a, b, c] gives [c]; with no
                        // chips the list is empty, so the error text shows but no chip is flagged.
                        view.chipsInError = if (isChecked && view.chips.isNotEmpty()) listOf(view.chips.last()) else emptyList()
                    }
                    is SolberaChipsArea -> {
                        // Same rule as for SolberaChipsInput: the error text plus only the last
                        // chip, or none when the area holds no chips.
                        view.error = if (isChecked) viewBinding.etError.text else null
                        view.chipsInError = if (isChecked && view.chips.isNotEmpty()) listOf(view.chips.last()) else emptyList()
                    }
                }
            }
        }

        // Prefix, suffix, counter and footer apply only to SolberaTextInput.
        viewBinding.switchSuffix.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.llInputs.children.forEach { view ->
                when (view) {
                    is SolberaTextInput -> view.suffix = if (isChecked) "$" else null
                }
            }
        }

        // Mirrors the suffix switch, putting "$" before the text instead of after it, or removing
        // it when off.
        viewBinding.switchPreffix.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.llInputs.children.forEach { view ->
                when (view) {
                    is SolberaTextInput -> view.prefix = if (isChecked) "$" else null
                }
            }
        }

        // Checked sets a maximum of 20 characters on the counter; unchecked passes null to remove
        // it.
        viewBinding.switchCounter.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.llInputs.children.forEach { view ->
                when (view) {
                    is SolberaTextInput -> view.counterMax = if (isChecked) 20 else null
                }
            }
        }

        // Each edit of etTitle copies the full current text to every input type, using
        // afterTextChanged because it carries the finished text.
        viewBinding.etTitle.addOnTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewBinding.llInputs.children.forEach { view ->
                    when (view) {
                        is SolberaTextInput -> view.title = s.toString()
                        is SolberaChipsInput -> view.title = s.toString()
                        is SolberaChipsArea -> view.title = s.toString()
                    }
                }
            }

            // The other watcher callbacks are required by TextWatcher but unused here.
            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // Works like the title watcher, copying the hint text to all three input types.
        viewBinding.etHint.addOnTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewBinding.llInputs.children.forEach { view ->
                    when (view) {
                        is SolberaTextInput -> view.hint = s.toString()
                        is SolberaChipsInput -> view.hint = s.toString()
                        is SolberaChipsArea -> view.hint = s.toString()
                    }
                }
            }

            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // Unlike title and hint, the footer is applied only to SolberaTextInput.
        viewBinding.etFooter.addOnTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewBinding.llInputs.children.forEach { view ->
                    when (view) {
                        is SolberaTextInput -> view.footer = s.toString()
                    }
                }
            }

            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // Starts on the plain text input, which also runs the reset so the controls begin from
        // their defaults.
        switchInputKind(InputKind.TEXT)
    }

    /**
     * Returns every switch to off and every control field to its default text, then clears what
     * the user typed or added into the inputs.
     */
    private fun resetGlobalParams() {
        viewBinding.switchDisable.isChecked = false
        viewBinding.switchError.isChecked = false
        viewBinding.switchSuffix.isChecked = false
        viewBinding.switchPreffix.isChecked = false
        viewBinding.switchCounter.isChecked = false
        viewBinding.etTitle.text = "Title"
        viewBinding.etHint.text = "Hint"
        viewBinding.etFooter.text = "Footer"
        viewBinding.etError.text = "Error"

        viewBinding.llInputs.children.forEach { view ->
            when (view) {
                is SolberaTextInput -> if (view.inputKind != SolberaTextInput.TextInputKind.SELECTOR) view.text = null
                is SolberaChipsInput -> {
                    // Chips are removed as well as the typed text, so a chips input starts again
                    // with none.
                    view.removeAllChips()
                    view.text = null
                }
                is SolberaChipsArea -> {
                    view.removeAllChips()
                    view.text = null
                }
            }
        }
    }

    /**
     * Compares each child's id with inputId, so exactly the matching child is shown; an id that
     * matches no child hides them all.
     */
    private fun showInput(@IdRes inputId: Int) {
        viewBinding.llInputs.children.forEach { view ->
            view.visibility = if (view.id == inputId) View.VISIBLE else View.GONE
        }
    }

    /**
     * The reset runs before the new input is shown, so that input appears with default settings
     * and no leftover content.
     */
    private fun switchInputKind(inputKind: InputKind) {
        resetGlobalParams()
        showInput(inputKind.inputId)
    }
}
