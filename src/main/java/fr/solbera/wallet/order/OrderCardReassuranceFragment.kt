/*
 * Shows a modal that explains card ordering or renewal, then hands off to the first PIN code
 * modal. The mustRenew argument picks the title and the list of reassurance steps, each a pair of
 * string resource ids fed to OrderCardReassuranceStepAdapter. The isFromManageCard argument is
 * only passed through to CardFirstPinCodeFragment when the order button is tapped. Both flags come
 * from the bundle built by newInstance.
 */
package fr.solbera.wallet.order

import android.os.Bundle
import android.view.View
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.withArguments
import fr.solbera.wallet.R
import fr.solbera.wallet.databinding.FragmentOrderCardReassuranceBinding
import fr.solbera.wallet.pincode.firstpincode.CardFirstPinCodeFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class OrderCardReassuranceFragment : BaseModalFragment(R.layout.fragment_order_card_reassurance) {

    private val viewBinding: FragmentOrderCardReassuranceBinding by viewBinding(
        FragmentOrderCardReassuranceBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    private val adapter: OrderCardReassuranceStepAdapter by lazy { OrderCardReassuranceStepAdapter() }

    /**
     * Read from the arguments on every access; requireArguments throws if the fragment was created
     * without a bundle.
     */
    private val mustRenew: Boolean
        get() = requireArguments().getBoolean(ARG_MUST_RENEW)

    private val isFromManageCard: Boolean
        get() = requireArguments().getBoolean(ARG_IS_FROM_MANAGE_CARD)

    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .withCloseNavigationIcon()
        .toolbarNavigationIconListener { dismissModal() }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.tvTitle.text = getString(if (mustRenew) R.string.renew_card_reassurance_title else R.string.order_card_reassurance_title)

        // Each pair is (title id, subtitle id or null); renewal steps carry no subtitle, so the
        // view holder hides it, giving four title-only rows for renewal and three rows with
        // subtitles for ordering.
        val charteList = if (mustRenew) {
            listOf(
                Pair(R.string.renew_card_reassurance_item_1, null),
                Pair(R.string.renew_card_reassurance_item_2, null),
                Pair(R.string.renew_card_reassurance_item_3, null),
                Pair(R.string.renew_card_reassurance_item_4, null)
            )
        } else {
            listOf(
                Pair(R.string.order_card_reassurance_item_1, R.string.order_card_reassurance_subtitle_item_1),
                Pair(R.string.order_card_reassurance_item_2, R.string.order_card_reassurance_subtitle_item_2),
                Pair(R.string.order_card_reassurance_item_3, R.string.order_card_reassurance_subtitle_item_3)
            )
        }

        viewBinding.rvSteps.adapter = adapter
        adapter.submitList(charteList)

        viewBinding.btnOrderCard.setOnClickListener {
            // Opens the PIN code modal through parentFragmentManager, forwarding isFromManageCard;
            // mustRenew is not passed on.
            CardFirstPinCodeFragment.newInstance(isFromManageCard = isFromManageCard).showModal(parentFragmentManager)
        }
    }

    companion object {

        private const val ARG_MUST_RENEW = "arg_must_renew"
        private const val ARG_IS_FROM_MANAGE_CARD = "is_from_manage_card"

        /**
         * Both flags default to false, so a bare newInstance() shows the ordering title and its
         * three steps.
         */
        fun newInstance(mustRenew: Boolean = false, isFromManageCard: Boolean = false) = OrderCardReassuranceFragment().withArguments(
            ARG_MUST_RENEW to mustRenew,
            ARG_IS_FROM_MANAGE_CARD to isFromManageCard
        )
    }
}
