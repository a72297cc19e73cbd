/*
 * Modal form of the connection reassurance screen that reports the user's choice to its parent
 * through fragment results. The type given to newInstance selects bank content (two extra items,
 * bank partners, bank button label) or biller content. Tapping the link button sends the ACTION
 * result and dismisses the modal. The toolbar close icon and the back press both go through
 * onBackPressed, which sends CLOSED and then defers to the base class. To hear either outcome, the
 * caller must listen on the parent fragment manager under these keys.
 */
package fr.solbera.aggregation.reassurance

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult

import fr.solbera.aggregation.R
import fr.solbera.aggregation.databinding.FragmentConnectionReassuranceBinding
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.withArguments

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class ConnectionReassuranceFragment : BaseModalFragment(R.layout.fragment_connection_reassurance) {

  private val viewBinding by viewBinding(
    FragmentConnectionReassuranceBinding::class.java,
    CreateMethod.BIND,
    emptyVbCallback(),
  )

  /**
   * API 33 and later use the typed read, and older versions cast. The `!!` throws if the argument
   * is missing or has another type, so create this fragment only through newInstance.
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
   * The close icon goes through onBackPressed so that tapping it also sends the CLOSED result.
   */
  override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
    .toolbarId(R.id.toolbar)
    .withCloseNavigationIcon()
    .toolbarNavigationIconListener {
      onBackPressed()
    }

  /**
   * The result bundle is empty, so a listener tells the outcomes apart only by key. The base
   * class's return value is passed through unchanged.
   */
  override fun onBackPressed(): Boolean {
    setFragmentResult(REQUEST_KEY_CONNECTION_REASSURANCE_CLOSED, bundleOf())
    return super.onBackPressed()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // For BILLER, the two items and the bank partner group are hidden, the biller partner group is
    // shown, and the button gets the biller label.
    val isBank = connectionReassuranceType == ConnectionReassuranceType.BANK

    with(viewBinding) {
      ivItem1.isVisible = isBank
      tvItem1.isVisible = isBank
      ivItem2.isVisible = isBank
      tvItem2.isVisible = isBank

      vgPartnersBank.isVisible = isBank
      vgPartnersBiller.isVisible = isBank.not()

      btnLinkAccount.setText(
        if (isBank) {
          R.string.connection_reassurance_btn_bank
        } else {
          R.string.connection_reassurance_btn_biller
        },
      )
      // Sends ACTION first, then closes the modal.
      btnLinkAccount.setOnClickListener {
        setFragmentResult(REQUEST_KEY_CONNECTION_REASSURANCE_ACTION, bundleOf())
        dismissModal()
      }
    }
  }

  companion object {
    /**
     * These keys are public so the caller can register result listeners. Each key is delivered
     * with an empty bundle.
     */
    const val REQUEST_KEY_CONNECTION_REASSURANCE_ACTION = "request_key_connection_reassurance_action"
    const val REQUEST_KEY_CONNECTION_REASSURANCE_CLOSED = "request_key_connection_reassurance_closed"

    private const val ARG_CONNECTION_TYPE = "arg_connection_type"

    /**
     * BANK is the default. The enum is Serializable, which is how the getter reads it back.
     */
    fun newInstance(
      connectionReassuranceType: ConnectionReassuranceType = ConnectionReassuranceType.BANK,
    ) = ConnectionReassuranceFragment().withArguments(
      ARG_CONNECTION_TYPE to connectionReassuranceType,
    )
  }
}
