/*
 * Binds one bank connection into a list row and gives it a pending, desynced, unavailable or
 * active look. getStatusToShow picks the error type that drives the row. bindView derives three
 * flags from that type, and the flags select every background, icon, color, string and visibility.
 * Taps go to the adapter's Callback. Holders are reused, so bindView sets every view and listener
 * again on each call.
 */
package fr.solbera.aggregation.bank.connections

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.aggregation.R
import fr.solbera.aggregation.databinding.ListitemBankConnectionBinding
import fr.solbera.components.extension.px
import fr.solbera.components.views.loadBankLogo
import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.ChronosBankConnection
import java.util.Calendar
import java.util.concurrent.TimeUnit

class BankConnectionViewHolder(
    val viewBinding: ListitemBankConnectionBinding,
    private val callback: BankConnectionsAdapter.Callback
) : RecyclerView.ViewHolder(viewBinding.root) {
    companion object {
        fun createViewHolder(parent: ViewGroup, callback: BankConnectionsAdapter.Callback): BankConnectionViewHolder {
            val binding = ListitemBankConnectionBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BankConnectionViewHolder(binding, callback)
        }
    }

    /**
     * An unavailable Chronos connection that has both a previous status and an update time keeps
     * showing the previous status for under seven whole days; after that, and in every other case,
     * the connection's own error is used. toDays truncates, so 6 days 23 hours gives 6 and still
     * shows the previous status, while exactly 7 days shows the error. A null result renders as
     * active.
     */
    private fun getStatusToShow(bankConnection: BankConnection): BankConnection.BankConnectionErrorType? {
        if (
            bankConnection is ChronosBankConnection &&
            bankConnection.isUnavailable &&
            bankConnection.previousStatus != null &&
            bankConnection.statusUpdatedAt != null
        ) {
            // Show previous status for a week if any
            val daysSinceStatusUpdate = TimeUnit.MILLISECONDS.toDays(
                Calendar.getInstance().timeInMillis - bankConnection.statusUpdatedAt!!.time
            )
            return if (daysSinceStatusUpdate < 7) {
                bankConnection.previousStatus
            } else {
                bankConnection.error
            }
        }

        return bankConnection.error
    }

    fun bindView(bankConnection: BankConnection) {
        val statusToShow = getStatusToShow(bankConnection)
        // Each flag is false when statusToShow is null, so a connection with no error gets the
        // active styling.
        val isDesynced = statusToShow?.isDesynced() == true
        val isUnavailable = statusToShow?.isUnavailable() == true
        val isPending = statusToShow?.isPending() == true

        // Pending rows ignore taps. The listener captures this bind's connection and flags, and
        // the next bind replaces it.
        itemView.setOnClickListener {
            if (!isPending) callback.onBankConnectionClick(bankConnection)
        }

        viewBinding.ivBankLogo.loadBankLogo(
            bankConnection.bank.logoUrl,
            24.px,
            4.px
        )

        viewBinding.tvName.text = bankConnection.name

        // The options icon shows only for deletable connections, but its listener is attached
        // either way.
        viewBinding.ivOptions.isVisible = bankConnection.isDeletable
        viewBinding.ivOptions.setOnClickListener {
            callback.onBankConnectionOptionsClick(bankConnection)
        }

        viewBinding.vSeparator.isVisible = !isPending && !isDesynced && !isUnavailable
        // Branch order sets precedence when several flags hold: pending, then desynced, then
        // unavailable, else active. The icon and title use the same order.
        viewBinding.clStatus.setBackgroundResource(
            when {
                isPending -> R.drawable.bg_rounded_bottom_grey_n_5_12dp
                isDesynced -> R.drawable.bg_rounded_bottom_red_n_5_12dp
                isUnavailable -> R.drawable.bg_rounded_bottom_brown_n_5_12dp
                else -> R.drawable.bg_rounded_bottom_white_12dp
            }
        )
        viewBinding.ivStatus.setImageResource(
            when {
                isPending -> R.drawable.ic_bank_connection_status_pending
                isDesynced -> R.drawable.ic_bank_connection_status_desynced
                isUnavailable -> R.drawable.ic_bank_connection_status_unavailable
                else -> R.drawable.ic_bank_connection_status_active
            }
        )

        // This has no pending branch, so a pending row gets grey_n_1 like an active one.
        val colorRes = when {
            isDesynced -> R.color.light_red
            isUnavailable -> R.color.brown_n_1
            else -> R.color.grey_n_1
        }

        val statusName = when {
            isPending -> R.string.bank_connection_status_pending
            isDesynced -> R.string.bank_connection_status_desynced
            isUnavailable -> R.string.bank_connection_status_unavailable
            else -> R.string.bank_connection_status_active
        }

        viewBinding.tvStatusTitle.setTextColor(ContextCompat.getColor(itemView.context, colorRes))
        viewBinding.tvStatusTitle.text = itemView.context.getString(statusName)

        // Password subtitles are checked before the generic desynced one. The subtitle is visible
        // only for desynced or unavailable rows, so these texts appear only when the status also
        // counts as one of those.
        val subtitle = when {
            statusToShow == BankConnection.BankConnectionErrorType.WRONGPASS -> {
                R.string.bank_connection_subtitle_wrong_password
            }
            statusToShow == BankConnection.BankConnectionErrorType.PASSWORD_EXPIRED -> {
                R.string.bank_connection_subtitle_password_expired
            }
            isDesynced -> {
                R.string.bank_connection_subtitle_update_needed
            }
            isUnavailable -> {
                R.string.bank_connection_subtitle_unavailable
            }
            else -> null
        }

        viewBinding.tvStatusSubtitle.isVisible = isDesynced || isUnavailable
        viewBinding.tvStatusSubtitle.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                colorRes
            )
        )
        viewBinding.tvStatusSubtitle.text = subtitle?.let { itemView.context.getString(it) }

        // The action button shows only for desynced rows, with red text and the update flow, or
        // unavailable rows, with grey text and the FAQ.
        viewBinding.btnAction.isVisible = isDesynced || isUnavailable

        val actionButton = when {
            isDesynced -> R.string.bank_connection_action_desynced
            isUnavailable -> R.string.bank_connection_action_unavailable
            else -> null
        }
        viewBinding.btnAction.text = actionButton?.let { itemView.context.getString(it) }
        val buttonColor = if (isDesynced) {
            R.color.red_n_2
        } else {
            R.color.grey_n_2
        }
        viewBinding.btnAction.setTextColor(ContextCompat.getColor(itemView.context, buttonColor))
        // The click checks the flags captured at bind time, so in any other state the tap does
        // nothing.
        viewBinding.btnAction.setOnClickListener {
            if (isDesynced) {
                callback.onBankConnectionUpdateClick(bankConnection)
            } else if (isUnavailable) {
                callback.onFaqClick()
            }
        }

        // Like the separator, ivMore appears only in the active state.
        viewBinding.ivMore.isVisible = !isPending && !isDesynced && !isUnavailable
    }
}
