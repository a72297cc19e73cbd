/*
 * A modal fragment lets the user edit a document's comment. newInstance stores the starting text
 * under ARG_COMMENT. When the view is created, that text is filled in, the cursor goes to its end
 * and the keyboard opens. Tapping save trims the text, publishes it as a fragment result under
 * REQUEST_KEY_DOCUMENT_COMMENT with the same ARG_COMMENT key, and then closes. Every close path
 * goes through onBackPressed, which hides the keyboard first.
 */
package fr.solbera.documents.detail.comment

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
import fr.solbera.documents.R
import fr.solbera.documents.databinding.FragmentDocumentCommentBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class DocumentCommentFragment : BaseModalFragment(R.layout.fragment_document_comment) {

    companion object {
        /**
         * This is the request key under which the saved comment is published.
         */
        const val REQUEST_KEY_DOCUMENT_COMMENT = "request_key_document_comment"

        /**
         * The same key is used for the incoming argument and in the result bundle.
         */
        const val ARG_COMMENT = "arg_comment"

        fun newInstance(comment: String?) = DocumentCommentFragment()
            .withArguments(
                ARG_COMMENT to comment
            )
    }

    /**
     * BIND attaches the binding to the view inflated from the fragment's layout rather than
     * inflating a new one.
     */
    private val viewBinding by viewBinding(
        FragmentDocumentCommentBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Re-read from the arguments on each access. It is null when newInstance was given null.
     */
    private val comment: String? get() = requireArguments().getString(ARG_COMMENT)

    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .toolbarTitleRes(R.string.document_comment)
        .withBackNavigationIcon()
        .toolbarNavigationIconListener { onBackPressed() }
        .menuRes(
            R.menu.document_edit,
            MenuActions.MenuActionItem.item(R.id.menu_save, object : MenuAction {
                override fun execute() {
                    // Surrounding whitespace is dropped, so "  note  " is saved as "note".
                    val comment = viewBinding.etComment.text?.trim().toString()
                    setFragmentResult(
                        REQUEST_KEY_DOCUMENT_COMMENT, bundleOf(
                            ARG_COMMENT to comment
                        )
                    )
                    // The result is set before closing, so it is published before the fragment
                    // leaves.
                    onBackPressed()
                }
            })
        )

    override fun onBackPressed(): Boolean {
        // The keyboard is hidden before leaving, so it does not stay open over the previous
        // screen.
        hideKeyboard()
        return super.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.etComment.setText(comment)
        // Puts the cursor after the existing text, or at 0 when there is no comment.
        viewBinding.etComment.setSelection(comment?.length ?: 0)

        // Focus and open the keyboard once the view is laid out
        viewBinding.etComment.post {
            with(viewBinding) {
                etComment.requestFocus()
                showKeyboard(etComment)
            }
        }
    }
}
