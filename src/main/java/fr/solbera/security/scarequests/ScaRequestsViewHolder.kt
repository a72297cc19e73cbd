/*
 * Turns one SCA request into a list row: its type becomes a label, its date a formatted string,
 * and its status sets the text, background and text colour of the status badge. Instances come
 * only from the companion factory, which inflates the row layout. The adapter then calls bindView
 * each time the row is reused for another request.
 */
package fr.solbera.security.scarequests

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.exhaustive
import fr.solbera.data.security.models.ScaRequest
import fr.solbera.data.security.models.ScaRequestStatus
import fr.solbera.data.security.models.ScaRequestType
import fr.solbera.security.R

class ScaRequestsViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each view is looked up on first access and reused by later binds; the non-null assertion
     * throws if the inflated layout lacks the id.
     */
    private val tvType: TextView by lazy { itemView.findViewById<TextView>(R.id.tvType)!! }
    private val tvDate: TextView by lazy { itemView.findViewById<TextView>(R.id.tvDate)!! }
    private val tvStatus: TextView by lazy { itemView.findViewById<TextView>(R.id.tvStatus)!! }

    /**
     * Every view is set on each call, so a recycled row keeps nothing from the request it showed
     * before.
     */
    fun bindView(scaRequest: ScaRequest) {
        tvType.text = itemView.context.getString(when (scaRequest.type) {
            ScaRequestType.NEW_BANK_TRANSACTION -> {
                // A transfer counts as scheduled only when its value and frequency are both
                // present and isFrequent returns true; a missing value or frequency gives the
                // plain transfer label.
                if (scaRequest.value?.frequency?.isFrequent() == true) {
                    R.string.sca_requests_type_scheduled_transfer
                } else {
                    R.string.sca_requests_type_transfer
                }
            }
            ScaRequestType.UPDATE_PIN_CARD -> R.string.sca_requests_type_pin
            ScaRequestType.NEW_WHITELISTED_BENEFICIARY -> R.string.sca_requests_type_whitelist_beneficiary
            ScaRequestType.UNLOCK_CARD                 -> R.string.sca_requests_type_unlock_card
            ScaRequestType.CONFIRM_PAYMENT_INITIATIONS -> R.string.sca_requests_type_confirm_payment_initiations
            ScaRequestType.CREATE_VIRTUAL_CARD         -> R.string.sca_requests_type_create_virtual_card
            ScaRequestType.GET_CARD_IMAGE              -> R.string.sca_requests_type_get_card_image
            ScaRequestType.UNBLOCK_CARD_PIN            -> R.string.sca_requests_type_unblock_card_pin
        }.exhaustive)

        tvDate.text = Formats.fullDateFormatWithDayNameCapitalized.format(scaRequest.date)

        tvStatus.text = itemView.context.getString(when (scaRequest.status) {
            ScaRequestStatus.PENDING   -> R.string.sca_requests_status_pending
            ScaRequestStatus.VALIDATED -> R.string.sca_requests_status_validated
            ScaRequestStatus.REFUSED   -> R.string.sca_requests_status_refused
            ScaRequestStatus.CANCELLED -> R.string.sca_requests_status_cancelled
            ScaRequestStatus.TIMEOUT   -> R.string.sca_requests_status_timeout
        }.exhaustive)

        // CANCELLED and TIMEOUT share the same badge background here and the same colour below, so
        // only the status text tells them apart.
        tvStatus.setBackgroundResource(when (scaRequest.status) {
            ScaRequestStatus.PENDING   -> R.drawable.bg_text_border_dark_sunny_3dp
            ScaRequestStatus.VALIDATED -> R.drawable.bg_text_border_grey_n_1_3dp
            ScaRequestStatus.REFUSED   -> R.drawable.bg_text_border_accounts_n_1_3dp
            ScaRequestStatus.CANCELLED -> R.drawable.bg_text_border_grey_n_3_3dp
            ScaRequestStatus.TIMEOUT   -> R.drawable.bg_text_border_grey_n_3_3dp
        }.exhaustive)
        tvStatus.setTextColor(ContextCompat.getColor(itemView.context, when (scaRequest.status) {
            ScaRequestStatus.PENDING   -> R.color.dark_sunny
            ScaRequestStatus.VALIDATED -> R.color.grey_n_1
            ScaRequestStatus.REFUSED   -> R.color.accounts_n_1
            ScaRequestStatus.CANCELLED -> R.color.grey_n_3
            ScaRequestStatus.TIMEOUT   -> R.color.grey_n_3
        }.exhaustive))
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): ScaRequestsViewHolder {
            // The layout is inflated with attachToRoot false, so the RecyclerView adds the row
            // itself while the parent still supplies the layout params.
            return ScaRequestsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.listitem_sca_request, parent, false))
        }
    }

}
