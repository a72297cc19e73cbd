/*
 * Modal screen for editing a transaction's comment. The starting text comes from the arguments and
 * is put in the field with the cursor at its end and the keyboard raised. Save returns the trimmed
 * text under REQUEST_KEY_TRANSACTION_COMMENT, then closes the modal. The result bundle reuses
 * ARG_COMMENT as its key, so a listener reads the comment under the same name it was passed in
 * with.
 */
package fr.solbera.transactions.detail.comment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.showKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.utils.withArguments
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.FragmentTransactionCommentBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class TransactionCommentFragment : BaseModalFragment(R.layout.fragment_transaction_comment) {

    companion object {
        const val ARG_COMMENT = "comment"

        const val REQUEST_KEY_TRANSACTION_COMMENT = "request_key_transaction_comment"

        fun newInstance(comment: String?) =
            TransactionCommentFragment().withArguments(ARG_COMMENT to comment)
    }

    private val viewBinding by viewBinding(
        FragmentTransactionCommentBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Read from the arguments on each access rather than cached; requireArguments throws if the
     * fragment was built without arguments, which newInstance avoids.
     */
    private val comment: String? get() = requireArguments().getString(ARG_COMMENT)

    override fun buildNavigation(): NavigationBuilder =
        GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.transaction_comment)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { onBackPressed() }
            .menuRes(
                R.menu.transaction_detail_edit,
                MenuActions.MenuActionItem.item(R.id.menu_save, object : MenuAction {
                    // The result is published before closing, so the listener has the text before
                    // the modal goes away.
                    override fun execute() {
                        setFragmentResult(
                            REQUEST_KEY_TRANSACTION_COMMENT, bundleOf(
                                ARG_COMMENT to viewBinding.etComment.text?.trim().toString()
                            )
                        )
                        onBackPressed()
                    }
                })
            )

    /**
     * Hides the keyboard before delegating, so the keyboard raised in onViewCreated does not
     * linger; both the toolbar icon and save come through here.
     */
    override fun onBackPressed(): Boolean {
        hideKeyboard()
        return super.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.etComment.setText(comment)
        // Puts the cursor after the existing text, e.g. at 11 for "Lunch meals"; a null comment
        // gives 0.
        viewBinding.etComment.setSelection(comment?.length ?: 0)
        // Posted so focus and the keyboard are requested once the field is attached and laid out.
        viewBinding.etComment.post {
            viewBinding.etComment.requestFocus()
            showKeyboard(viewBinding.etComment)
        }
    }
}
