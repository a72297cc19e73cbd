/*
 * Builds the three tracking steps for a wallet card: ordered, sent and received. Each step has
 * string resource ids and a formatted date. The ordered step is always checked. The sent and
 * received steps are checked only when their date is before the moment of the call.
 */
package fr.solbera.wallet.track.model

import androidx.annotation.StringRes
import fr.solbera.core.utils.Formats
import fr.solbera.data.wallet.models.WalletCard
import fr.solbera.wallet.R
import java.util.Date

data class TrackCardItem(
    @StringRes val titleId: Int,
    @StringRes val descriptionId: Int,
    @StringRes val prefixDateId: Int,
    val date: String,
    val isChecked: Boolean
) {
    companion object {
        fun buildTrackCardItems(walletCard: WalletCard): List<TrackCardItem> {
            // One timestamp serves all comparisons, so both steps are judged against the same
            // instant; a date equal to it counts as not checked, since before is strict.
            val now = Date()
            // The prefix string and isChecked use the same before-now test, so they never
            // disagree.
            return arrayOf(
                TrackCardItem(
                    R.string.track_card_card_ordered_title,
                    R.string.track_card_card_ordered_subtitle,
                    R.string.track_card_step_is_checked_date,
                    Formats.fullDateFormat.format(walletCard.createdAt),
                    true
                ),
                TrackCardItem(
                    R.string.track_card_card_sended_title,
                    R.string.track_card_card_sended_subtitle,
                    if (walletCard.sendAt.before(now)) R.string.track_card_step_is_checked_date else R.string.track_card_step_is_not_checked_date,
                    Formats.fullDateFormat.format(walletCard.sendAt),
                    walletCard.sendAt.before(now)
                ),
                TrackCardItem(
                    R.string.track_card_card_received_title,
                    R.string.track_card_card_received_subtitle,
                    if (walletCard.receivedAt.before(now)) R.string.track_card_step_is_checked_date else R.string.track_card_step_is_not_checked_date,
                    Formats.fullDateFormat.format(walletCard.receivedAt),
                    walletCard.receivedAt.before(now)
                )
            ).asList()
        }
    }
}
