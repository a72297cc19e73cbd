/*
 * Shows a modal asking to confirm deleting a user, titled with the user's first and last name when
 * both were passed in. The names travel through the fragment arguments set by newInstance and are
 * read back in onViewCreated. Delete closes the modal and then runs the caller's callback, while
 * cancel and the toolbar cross only close it.
 */
package fr.solbera.settings.userdelete

import android.os.Bundle
import android.view.View

import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.TransparentWhiteNavigationBuilder
import fr.solbera.core.utils.withArguments
import fr.solbera.settings.R
import fr.solbera.settings.databinding.FragmentUserDeleteBinding

import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class UserDeleteFragment : BaseModalFragment(R.layout.fragment_user_delete) {

    private val viewBinding: FragmentUserDeleteBinding by viewBinding(
        FragmentUserDeleteBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Re-read from the arguments on each access, so requireArguments throws if the fragment has no
     * arguments.
     */
    private val firstname: String? get() = requireArguments().getString(ARG_FIRSTNAME)
    private val lastname: String? get() = requireArguments().getString(ARG_LASTNAME)

    /**
     * Not kept in the arguments, so the caller must assign it; when null, delete only closes the
     * modal.
     */
    var onDeleteUserCallback: (() -> Unit)? = null

    override fun buildNavigation(): NavigationBuilder {
        return TransparentWhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.settings_user_delete)
            .toolbarNavigationDrawableResId(R.drawable.ic_cross_grey_n_1)
            .toolbarNavigationIconListener { dismissModal() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Either name being null selects the no-data title, e.g. firstname "Ana" with lastname
        // null.
        viewBinding.tvTitle.text = if (firstname != null && lastname != null) {
            getString(R.string.settings_user_delete_title, firstname, lastname)
        } else {
            getString(R.string.settings_user_delete_title_no_data)
        }
        viewBinding.btnDelete.setOnClickListener {
            // The modal is dismissed before the callback runs.
            dismissModal()
            onDeleteUserCallback?.invoke()
        }
        viewBinding.btnCancel.setOnClickListener { dismissModal() }
    }

    companion object {

        private const val ARG_FIRSTNAME = "arg_firstname"
        private const val ARG_LASTNAME = "arg_lastname"

        /**
         * Null names are stored as given and handled by the title fallback.
         */
        fun newInstance(firstname: String?, lastname: String?): UserDeleteFragment {
            return UserDeleteFragment().withArguments(
                ARG_FIRSTNAME to firstname,
                ARG_LASTNAME to lastname
            )
        }
    }
}
