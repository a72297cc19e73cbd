/*
 * Shows a menu fragment with an optional title. It darkens the status bar when its view is created
 * and restores the colour whenever it closes. The items come only through newInstance and sit in a
 * field, while the title id goes into the arguments. Every way out (row click, back label, back
 * press) goes through onBackPressed, which pops the parent fragment manager's back stack. Fading
 * views mark whichever ends of the list can still scroll.
 */
package fr.solbera.core.widget.menu

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import fr.solbera.core.R as ResourceIds
import fr.solbera.core.databinding.DialogMenuFragmentBinding
import fr.solbera.core.requireBaseActivity
import fr.solbera.core.utils.OnBackPressedListener
import fr.solbera.core.utils.withArguments

class DialogMenuFragment : Fragment(ResourceIds.layout.dialog_menu_fragment), OnBackPressedListener {

    private val viewBinding: DialogMenuFragmentBinding by viewBinding(
        DialogMenuFragmentBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    // 0 means no title
    private val titleId: Int get() = requireArguments().getInt(ARG_TITLE_ID)

    /**
     * Each row click runs this close before the item's own callback.
     */
    private val adapter: DialogMenuAdapter by lazy {
        DialogMenuAdapter { onBackPressed() }
    }

    private var menuItems: List<DialogMenuItem> = listOf()

    /**
     * A direction of -1 checks for content above the visible area, and 1 checks for content below
     * it.
     */
    private fun bindFadingVisibility() {
        viewBinding.vTopFading.isVisible = viewBinding.rvMenu.canScrollVertically(-1)
        viewBinding.vBottomFading.isVisible = viewBinding.rvMenu.canScrollVertically(1)
    }

    override fun onBackPressed(): Boolean {
        requireBaseActivity().resetStatusBarColorFromDarkenOrLighten()
        parentFragmentManager.popBackStack()

        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Darkened before the restore check, so the close in that branch undoes it.
        requireBaseActivity().darkenStatusBarColor()

        // The items and their callbacks live in memory only: a menu that the system recreates has
        // none, so it closes.
        if (savedInstanceState != null) {
            onBackPressed()
            return
        }

        // The title text and its separator are shown only when a non-zero title id is present.
        viewBinding.tvTitle.isVisible = titleId != 0
        viewBinding.tvTitle.text = if (titleId != 0) getString(titleId) else null
        viewBinding.vTopSeparator.isVisible = titleId != 0

        viewBinding.rvMenu.adapter = adapter
        // Fading is refreshed only when the scroll state changes, such as when a drag starts or a
        // fling settles, not on every scrolled pixel.
        viewBinding.rvMenu.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                bindFadingVisibility()
            }
        })
        // Posted so the check runs after the list is laid out; before layout, scroll extents are
        // not yet known.
        viewBinding.rvMenu.post { bindFadingVisibility() }

        viewBinding.tvBack.setOnClickListener { onBackPressed() }

        adapter.submitList(menuItems)
    }

    companion object {

        const val TAG = "DialogMenu"

        private const val ARG_TITLE_ID = "arg_title_id"

        /**
         * Items are set directly on the instance, so they are lost if the system recreates the
         * fragment.
         */
        fun newInstance(menuItems: List<DialogMenuItem> = listOf(), @StringRes titleId: Int? = null) =
            DialogMenuFragment().withArguments(ARG_TITLE_ID to titleId).apply {
                this.menuItems = menuItems
            }
    }
}
