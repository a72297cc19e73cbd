/*
 * Shows a modal bottom sheet of switches that turn optional invoice fields on or off, and reports
 * the edited set back to the caller when the sheet is left. The starting InvoiceAdditionalFields
 * arrives as a fragment argument. In onViewCreated, initUI sets the sheet hidden, schedules it to
 * expand, wires how it closes and seeds each switch and its indicator icon. Hiding the sheet,
 * tapping the dismiss button, the toolbar icon and back all lead into onBackPressed. There a new
 * InvoiceAdditionalFields is built from the switches and passed to onAdditionalFieldsUpdated
 * before the base class handles back.
 */
package fr.solbera.invoices.common.settings.additionalFields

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
import fr.solbera.invoices.R as AppResources
import fr.solbera.invoices.common.settings.additionalFields.models.InvoiceAdditionalFields
import fr.solbera.invoices.databinding.InvoiceAdditionalFieldsFragmentBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class InvoiceAdditionalFieldsFragment : BaseModalFragment(AppResources.layout.invoice_additional_fields_fragment) {

    val viewBinding: InvoiceAdditionalFieldsFragmentBinding by viewBinding(
        InvoiceAdditionalFieldsFragmentBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * Re-read from the arguments on every access rather than cached; it throws when the argument
     * is missing, so instances must come from newInstance.
     */
    private val initAdditionalFields: InvoiceAdditionalFields
        get() {
            val bundle = requireArguments()
            // API 33 and later use the typed getter; older versions use the untyped one with a
            // safe cast, so a value of another type becomes null and then fails at the !! below.
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_ADDITIONAL_FIELDS, InvoiceAdditionalFields::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(ARG_ADDITIONAL_FIELDS) as? InvoiceAdditionalFields
            }
            return parcelable!!
        }

    /**
     * Plain property, not kept in the arguments, so a recreated fragment has it null until the
     * caller sets it again; results are then silently dropped.
     */
    var onAdditionalFieldsUpdated: ((InvoiceAdditionalFields) -> Unit)? = null

    private fun initBottomSheet() {
        BottomSheetBehavior.from(viewBinding.vgBottomSheet).run {
            // Starts hidden; initUI expands it later through a delayed post.
            state = BottomSheetBehavior.STATE_HIDDEN
            viewBinding.vgActions.btnDismiss.setOnClickListener {
                state = BottomSheetBehavior.STATE_HIDDEN
            }
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Nothing to do here.
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Any move to the hidden state, by swipe or by the dismiss button, reports the
                    // result the same way as back.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) onBackPressed()
                }
            })
        }
    }

    private fun initOnCheckedSwitch() {
        // True only when both flags are true: bankDetailEnabled true with hasBankDetails false
        // shows the switch off and hides the icon.
        val initBankDetailEnabled = if (initAdditionalFields.bankDetailEnabled && initAdditionalFields.hasBankDetails) {
            true
        } else {
            false
        }

        // Icons are set here explicitly because the switches are checked below before their
        // listeners exist, so seeding fires no listener.
        viewBinding.ivBankDetailEnabled.isVisible = initBankDetailEnabled
        viewBinding.ivDeliveryAddressEnabled.isVisible = initAdditionalFields.clientDeliveryAddressEnabled
        viewBinding.ivPaymentConditionEnabled.isVisible = initAdditionalFields.paymentConditionEnabled
        viewBinding.ivFreeFieldEnabled.isVisible = initAdditionalFields.freeFieldEnabled
        viewBinding.ivGlobalDiscountEnabled.isVisible = initAdditionalFields.globalDiscountEnabled

        viewBinding.vgActions.svClientDeliveryAddressEnabled.run {
            setChecked(initAdditionalFields.clientDeliveryAddressEnabled)
            // From here on the listener keeps the icon in step with every user toggle.
            setOnCheckedChangeListener { _, isChecked ->
                viewBinding.ivDeliveryAddressEnabled.isVisible = isChecked
            }
        }
        // Without bank details the whole bank row is hidden, so that switch cannot be turned on.
        viewBinding.vgActions.llBankDetail.isVisible = initAdditionalFields.hasBankDetails
        viewBinding.vgActions.svBankDetailEnabled.run {
            setChecked(initBankDetailEnabled)
            setOnCheckedChangeListener { _, isChecked ->
                viewBinding.ivBankDetailEnabled.isVisible = isChecked
            }
        }
        viewBinding.vgActions.svPaymentConditionEnabled.run {
            setChecked(initAdditionalFields.paymentConditionEnabled)
            setOnCheckedChangeListener { _, isChecked ->
                viewBinding.ivPaymentConditionEnabled.isVisible = isChecked
            }
        }
        viewBinding.vgActions.svFreeFieldEnabled.run {
            setChecked(initAdditionalFields.freeFieldEnabled)
            setOnCheckedChangeListener { _, isChecked ->
                viewBinding.ivFreeFieldEnabled.isVisible = isChecked
            }
        }
        viewBinding.vgActions.svGlobalDiscountEnabled.run {
            setChecked(initAdditionalFields.globalDiscountEnabled)
            setOnCheckedChangeListener { _, isChecked ->
                viewBinding.ivGlobalDiscountEnabled.isVisible = isChecked
            }
        }
    }

    private fun initUI() {
        // Expands the sheet 250 ms after initBottomSheet has hidden it; the guard skips this if
        // the view is no longer usable by then.
        viewBinding.content.postDelayed({
            if (!isViewSafelyUsable) return@postDelayed
            BottomSheetBehavior.from(viewBinding.vgBottomSheet).run {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }, 250L)
        initBottomSheet()
        initOnCheckedSwitch()
    }

    private fun invokeAdditionalFields() {
        // A null isChecked() counts as off. Bank detail is also ANDed with hasBankDetails, so it
        // is reported false whenever the argument had no bank details. hasBankDetails itself is
        // copied from the argument unchanged.
        onAdditionalFieldsUpdated?.invoke(
            InvoiceAdditionalFields(
                clientDeliveryAddressEnabled = viewBinding.vgActions.svClientDeliveryAddressEnabled.isChecked() ?: false,
                bankDetailEnabled = (
                    viewBinding.vgActions.svBankDetailEnabled.isChecked()
                        ?: false
                    ) && initAdditionalFields.hasBankDetails,
                hasBankDetails = initAdditionalFields.hasBankDetails,
                paymentConditionEnabled = viewBinding.vgActions.svPaymentConditionEnabled.isChecked() ?: false,
                freeFieldEnabled = viewBinding.vgActions.svFreeFieldEnabled.isChecked() ?: false,
                globalDiscountEnabled = viewBinding.vgActions.svGlobalDiscountEnabled.isChecked() ?: false,
            ),
        )
    }

    override fun buildNavigation(): NavigationBuilder {
        return NavigationBuilder()
            .toolbarId(AppResources.id.toolbar)
            .toolbarStatusBarColor(AppResources.color.grey_n_1_alpha_50)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { onBackPressed() }
    }

    override fun onBackPressed(): Boolean {
        // Clears the content background before the result is reported and the base class handles
        // back.
        viewBinding.content.background = null
        invokeAdditionalFields()
        return super.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    companion object {

        private const val ARG_ADDITIONAL_FIELDS: String = "arg_additional_fields"

        /**
         * Stores the fields under ARG_ADDITIONAL_FIELDS, the key initAdditionalFields reads back.
         */
        fun newInstance(
            initAdditionalFields: InvoiceAdditionalFields,
        ): InvoiceAdditionalFieldsFragment = InvoiceAdditionalFieldsFragment().withArguments(
            ARG_ADDITIONAL_FIELDS to initAdditionalFields,
        )
    }
}
