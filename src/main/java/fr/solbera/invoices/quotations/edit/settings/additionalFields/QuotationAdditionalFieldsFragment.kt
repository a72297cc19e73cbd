/*
 * Shows a bottom sheet with four switches that turn optional quotation fields on or off: delivery
 * address, acceptance conditions, free field and global discount. The starting values come from a
 * Parcelable argument, and each switch keeps a matching indicator icon shown or hidden. When the
 * screen is left, whether through back, the toolbar icon or the hidden sheet, the current switch
 * values are sent to onAdditionalFieldsUpdated before the base back handling runs.
 */
package fr.solbera.invoices.quotations.edit.settings.additionalFields

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetBehavior

import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.withArguments
import fr.solbera.invoices.R
import fr.solbera.invoices.databinding.QuotationAdditionalFieldsFragmentBinding
import fr.solbera.invoices.quotations.edit.settings.additionalFields.models.QuotationAdditionalFields

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class QuotationAdditionalFieldsFragment : BaseModalFragment(
    R.layout.quotation_additional_fields_fragment
) {

    companion object {

        private const val ARG_ADDITIONAL_FIELDS = "arg_additional_fields"

        /**
         * Instances must be built here so the argument read by initAdditionalFields exists.
         */
        fun newInstance(initAdditionalFields: QuotationAdditionalFields): QuotationAdditionalFieldsFragment {
            return QuotationAdditionalFieldsFragment().withArguments(
                ARG_ADDITIONAL_FIELDS to initAdditionalFields
            )
        }
    }

    /**
     * Binds to the view already inflated from the layout passed to the base class.
     */
    val viewBinding: QuotationAdditionalFieldsFragmentBinding by viewBinding(
        QuotationAdditionalFieldsFragmentBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Set by the host screen; while it is null, the switch values are dropped on exit.
     */
    var onAdditionalFieldsUpdated: ((QuotationAdditionalFields) -> Unit)? = null
    /**
     * Read from the arguments on every access, not cached.
     */
    private val initAdditionalFields: QuotationAdditionalFields
        get() {
            val bundle = requireArguments()
            // From API 33 (TIRAMISU) the typed getParcelable is used; earlier versions use the
            // deprecated call with a cast.
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_ADDITIONAL_FIELDS, QuotationAdditionalFields::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(ARG_ADDITIONAL_FIELDS) as? QuotationAdditionalFields
            }
            // Throws if the argument is missing or of another type.
            return parcelable!!
        }

    // region INIT UI
    private fun initUI() {
        // The sheet is first hidden by initBottomSheet, which runs before this delayed task; after
        // 250 ms it is expanded, but only if isViewSafelyUsable is still true, since the view may
        // be gone by then.
        viewBinding.content.postDelayed(
            {
                if (isViewSafelyUsable) {
                    val bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.vgBottomSheet)
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            },
            250L
        )
        initBottomSheet()
        initOnCheckedSwitch()
    }

    private fun initBottomSheet() {
        val bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.vgBottomSheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        val actions = viewBinding.vgActions
        // Dismiss only hides the sheet; the state callback then runs onBackPressed, which reports
        // the values.
        actions.btnDismiss.setOnClickListener { bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN }

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Leave the screen once the bottom sheet is hidden
                when (newState) {
                    // Hiding the sheet by dragging or dismissing ends in the same exit path as the
                    // back button.
                    BottomSheetBehavior.STATE_HIDDEN -> onBackPressed()
                    else -> Unit
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }

    private fun initOnCheckedSwitch() {
        // Icons are set from the initial values before the listeners exist, and setChecked runs
        // before each listener is added, so the initial values trigger no listener.
        viewBinding.ivDeliveryAddressEnabled.isVisible = initAdditionalFields.clientDeliveryAddressEnabled
        viewBinding.ivAcceptanceConditionsEnabled.isVisible = initAdditionalFields.acceptanceConditionEnabled
        viewBinding.ivFreeFieldEnabled.isVisible = initAdditionalFields.freeFieldEnabled
        viewBinding.ivGlobalDiscountEnabled.isVisible = initAdditionalFields.globalDiscountEnabled
        viewBinding.vgActions.svClientDeliveryAddressEnabled.setChecked(
            initAdditionalFields.clientDeliveryAddressEnabled
        )
        viewBinding.vgActions.svClientDeliveryAddressEnabled.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.ivDeliveryAddressEnabled.isVisible = isChecked
        }
        viewBinding.vgActions.svAcceptanceConditionsEnabled.setChecked(initAdditionalFields.acceptanceConditionEnabled)
        viewBinding.vgActions.svAcceptanceConditionsEnabled.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.ivAcceptanceConditionsEnabled.isVisible = isChecked
        }
        viewBinding.vgActions.svFreeFieldEnabled.setChecked(initAdditionalFields.freeFieldEnabled)
        viewBinding.vgActions.svFreeFieldEnabled.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.ivFreeFieldEnabled.isVisible = isChecked
        }
        viewBinding.vgActions.svGlobalDiscountEnabled.setChecked(initAdditionalFields.globalDiscountEnabled)
        viewBinding.vgActions.svGlobalDiscountEnabled.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.ivGlobalDiscountEnabled.isVisible = isChecked
        }
    }
    // endregion

    private fun invokeAdditionalFields() {
        // Values are read from the switches at call time, so the callback gets what the user left
        // checked.
        onAdditionalFieldsUpdated?.invoke(
            QuotationAdditionalFields(
                clientDeliveryAddressEnabled = viewBinding.vgActions.svClientDeliveryAddressEnabled.isChecked() ?: false,
                acceptanceConditionEnabled = viewBinding.vgActions.svAcceptanceConditionsEnabled.isChecked() ?: false,
                freeFieldEnabled = viewBinding.vgActions.svFreeFieldEnabled.isChecked() ?: false,
                globalDiscountEnabled = viewBinding.vgActions.svGlobalDiscountEnabled.isChecked() ?: false
            )
        )
    }

    override fun buildNavigation() = NavigationBuilder()
        .toolbarId(R.id.toolbar)
        .toolbarStatusBarColor(R.color.grey_n_1_alpha_50)
        .withBackNavigationIcon()
        .toolbarNavigationIconListener { onBackPressed() }

    /**
     * Clears the content background, reports the current values, and only then runs the base
     * handling.
     */
    override fun onBackPressed(): Boolean {
        viewBinding.content.background = null
        invokeAdditionalFields()
        return super.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super so the view and its binding exist.
        initUI()
    }
}
