/*
 * Hosts the design system guide as a Compose screen and opens one demo fragment for each guide
 * entry. onCreateView builds a ComposeView that lists every GuideItem entry. A click goes to
 * openDesignSystemGuideItemScreen, which maps the entry to its fragment and swaps it into the
 * activity's content container. The back arrow is forwarded to the activity's back dispatcher.
 */
package fr.solbera.designsystem.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import fr.solbera.designsystem.guide.card.navigation.DesignSystemCardNavigationFragment
import fr.solbera.designsystem.guide.chip.DesignSystemChipFragment
import fr.solbera.designsystem.guide.color.DesignSystemPrimitivesColorFragment
import fr.solbera.designsystem.guide.color.semantic.DesignSystemSemanticColorFragment
import fr.solbera.designsystem.guide.input.chip.DesignSystemChipInputFragment
import fr.solbera.designsystem.guide.input.date.DesignSystemDateInputFragment
import fr.solbera.designsystem.guide.input.picker.DesignSystemPickerInputFragment
import fr.solbera.designsystem.guide.input.text.DesignSystemTextInputFragment
import fr.solbera.designsystem.guide.list.DesignSystemListItemFragment
import fr.solbera.designsystem.theme.atoms.SolberaTheme

/**
 * The fragment for the design system guide.
 *
 * @see DesignSystemGuideScreen
 */
class DesignSystemGuideFragment : Fragment() {

    companion object {

        /**
         * This method returns a new instance of the fragment.
         *
         * @return a new instance of the fragment
         */
        fun newInstance() = DesignSystemGuideFragment()
    }

    internal fun openDesignSystemGuideItemScreen(item: GuideItem) {
        // This when has no else branch, so adding a GuideItem entry won't compile until a fragment
        // is mapped to it here.
        val fragment: Fragment = when (item) {
            GuideItem.COLOR_PRIMITIVE -> DesignSystemPrimitivesColorFragment.newInstance()
            GuideItem.SEMANTIC_COLOR -> DesignSystemSemanticColorFragment.newInstance()
            GuideItem.TEXT_INPUT -> DesignSystemTextInputFragment.newInstance()
            GuideItem.DATE_INPUT -> DesignSystemDateInputFragment.newInstance()
            GuideItem.PICKER_INPUT -> DesignSystemPickerInputFragment.newInstance()
            GuideItem.CHIP_INPUT -> DesignSystemChipInputFragment.newInstance()
            GuideItem.CHIP -> DesignSystemChipFragment.newInstance()
            GuideItem.LIST_ITEM -> DesignSystemListItemFragment.newInstance()
            GuideItem.CARD_NAVIGATION -> DesignSystemCardNavigationFragment.newInstance()
        }
        // Uses the activity's supportFragmentManager and android.R.id.content, so the guide itself
        // is replaced. addToBackStack(null) records the transaction unnamed, so going back returns
        // to the guide.
        requireActivity().supportFragmentManager.commit {
            replace(android.R.id.content, fragment)
            addToBackStack(null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The return value of super is ignored, and the ComposeView below is the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                SolberaTheme {
                    // The list shows all GuideItem entries in declaration order, and each click is
                    // routed to openDesignSystemGuideItemScreen.
                    DesignSystemGuideScreen(
                        items = GuideItem.entries,
                        onClickItem = ::openDesignSystemGuideItemScreen,
                        onBackClicked = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    )
                }
            }
        }
    }
}
