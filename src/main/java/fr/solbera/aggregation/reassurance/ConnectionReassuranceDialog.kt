/*
 * Shows the reassurance page as a plain fragment, with bank or biller content chosen from the type
 * stored in its arguments. newInstance stores the type. onViewCreated reads it, darkens the status
 * bar and switches which views are visible. The validate button and the system back press share
 * one exit path: restore the status bar colour, then pop the parent back stack at once.
 */
package fr.solbera.aggregation.reassurance

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import fr.solbera.aggregation.R
import fr.solbera.aggregation.databinding.DialogConnectionReassuranceBinding
import fr.solbera.core.requireBaseActivity
import fr.solbera.core.utils.OnBackPressedListener
import fr.solbera.core.utils.withArguments

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class ConnectionReassuranceDialog : Fragment(R.layout.dialog_connection_reassurance),
  OnBackPressedListener {

  private val viewBinding by viewBinding(
    DialogConnectionReassuranceBinding::class.java,
    CreateMethod.BIND,
    emptyVbCallback(),
  )

  /**
   * Read again on each access. API 33 and later use the typed getSerializable, and older versions
   * cast the result. The `!!` throws if the argument is missing or has another type, so the dialog
   * must be built through newInstance.
   */
  private val connectionReassuranceType: ConnectionReassuranceType
    get() {
      return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        requireArguments().getSerializable(
          ARG_CONNECTION_TYPE,
          ConnectionReassuranceType::class.java,
        )
      } else {
        @Suppress("DEPRECATION")
        requireArguments().getSerializable(ARG_CONNECTION_TYPE) as? ConnectionReassuranceType
      }!!
    }

  /**
   * Undoes the darkening applied in onViewCreated before popping. Returning true marks the back
   * press as handled.
   */
  override fun onBackPressed(): Boolean {
    requireBaseActivity().resetStatusBarColorFromDarkenOrLighten()
    parentFragmentManager.popBackStackImmediate()
    return true
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireBaseActivity().darkenStatusBarColor()

    // Anything other than BANK, which today means BILLER, hides the two items and the bank partner
    // group and shows the biller partner group instead.
    val isBank = connectionReassuranceType == ConnectionReassuranceType.BANK

    with(viewBinding) {
      ivItem1.isVisible = isBank
      tvItem1.isVisible = isBank
      ivItem2.isVisible = isBank
      tvItem2.isVisible = isBank

      vgPartnersBank.isVisible = isBank
      vgPartnersBiller.isVisible = isBank.not()

      btnValidate.setOnClickListener { onBackPressed() }
    }
  }

  companion object {
    const val TAG = "BankConnectionReassuranceDialog"

    private const val ARG_CONNECTION_TYPE = "arg_connection_type"

    /**
     * BANK is the default. An enum value is Serializable, which lets the getter read it back with
     * getSerializable.
     */
    fun newInstance(
      connectionReassuranceType: ConnectionReassuranceType = ConnectionReassuranceType.BANK,
    ) = ConnectionReassuranceDialog().withArguments(
      ARG_CONNECTION_TYPE to connectionReassuranceType,
    )
  }
}
