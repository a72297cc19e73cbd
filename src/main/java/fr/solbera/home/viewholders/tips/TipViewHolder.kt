/*
 * Renders one tip card in the carousel. bindView maps the tip type to six resources: the
 * background, the topic label and its tint, the illustration, the title and the message. It also
 * wires click and delete taps back to the HomeAdapter.ItemCallback. The factory sizes the card
 * from the screen width and the parent adapter's item count. Only eleven tip types are handled,
 * and any other TipItem, including the skeleton, makes bindView throw.
 */
package fr.solbera.home.viewholders.tips

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import fr.solbera.components.extension.px
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.getScreenWidth
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.R
import fr.solbera.home.HomeAdapter
import fr.solbera.home.databinding.ListitemTipBinding
import fr.solbera.home.viewholders.HomeViewHolder
import fr.solbera.home.viewholders.InvalidHomeItemTypeException

class TipViewHolder private constructor(
	private val viewBinding: ListitemTipBinding,
	private val itemCallback: HomeAdapter.ItemCallback
) : HomeViewHolder<HomeItem.Tip.TipItem>(viewBinding.root) {
	override fun bindView(item: HomeItem.Tip.TipItem) {
		super.bindView(item)

		with(itemView.context) {
			// These six vals get exactly one value in each when branch. The else branch throws, so
			// every later read sees a definite assignment.
			val backgroundRes: Int
			val topicRes: Int
			val topicColorRes: Int
			val illuRes: Int
			val titleRes: Int
			val messageRes: Int
			// Each branch pairs a background drawable with the topic tint of the same palette. For
			// example, AddBankAccount, ActivateSecurity and InvoiceFirstNumberAlterable all use
			// bg_tip_azur_n_1 with azur_n_1, while CreateInvoice, MakeTransfer and ProbativeValue
			// use dark_aqua.
			when (item) {
				HomeItem.Tip.TipItem.AddBankAccount -> {
					backgroundRes = R.drawable.bg_tip_azur_n_1
					topicRes = R.string.home_tip_add_bank_account_topic
					topicColorRes = R.color.azur_n_1
					illuRes = R.drawable.illu_tip_add_bank_account
					titleRes = R.string.home_tip_add_bank_account_title
					messageRes = R.string.home_tip_add_bank_account_message
				}
				HomeItem.Tip.TipItem.AddCustomer -> {
					backgroundRes = R.drawable.bg_tip_accounts_n_1
					topicRes = R.string.home_tip_add_customer_topic
					topicColorRes = R.color.accounts_n_1
					illuRes = R.drawable.illu_tip_add_customer
					titleRes = R.string.home_tip_add_customer_title
					messageRes = R.string.home_tip_add_customer_message
				}
				HomeItem.Tip.TipItem.AddCardToGooglePay -> {
					backgroundRes = R.drawable.bg_tip_accounts_n_1
					topicRes = R.string.home_tip_add_card_to_google_pay_topic
					topicColorRes = R.color.accounts_n_1
					illuRes = R.drawable.illu_tip_add_card_to_google_pay
					titleRes = R.string.home_tip_add_card_to_google_pay_title
					messageRes = R.string.home_tip_add_card_to_google_pay_message
				}
				HomeItem.Tip.TipItem.ActivateSecurity -> {
					backgroundRes = R.drawable.bg_tip_azur_n_1
					topicRes = R.string.home_tip_activate_security_topic
					topicColorRes = R.color.azur_n_1
					illuRes = R.drawable.illu_tip_activate_security
					titleRes = R.string.home_tip_activate_security_title
					messageRes = R.string.home_tip_activate_security_message
				}
				HomeItem.Tip.TipItem.CreateInvoice -> {
					backgroundRes = R.drawable.bg_tip_dark_aqua
					topicRes = R.string.home_tip_create_invoice_topic
					topicColorRes = R.color.dark_aqua
					illuRes = R.drawable.illu_tip_create_invoice
					titleRes = R.string.home_tip_create_invoice_title
					messageRes = R.string.home_tip_create_invoice_message
				}
				HomeItem.Tip.TipItem.CreateQuotation -> {
					backgroundRes = R.drawable.bg_tip_invoice_n_1
					topicRes = R.string.home_tip_create_quotation_topic
					topicColorRes = R.color.invoice_n_1
					illuRes = R.drawable.illu_tip_create_quotation
					titleRes = R.string.home_tip_create_quotation_title
					messageRes = R.string.home_tip_create_quotation_message
				}
				HomeItem.Tip.TipItem.InvoiceFirstNumberAlterable -> {
					backgroundRes = R.drawable.bg_tip_azur_n_1
					topicRes = R.string.home_tip_invoice_first_number_alterable_topic
					topicColorRes = R.color.azur_n_1
					illuRes = R.drawable.illu_tip_invoice_first_number_alterable
					titleRes = R.string.home_tip_invoice_first_number_alterable_title
					messageRes = R.string.home_tip_invoice_first_number_alterable_message
				}
				HomeItem.Tip.TipItem.MakeTransfer -> {
					backgroundRes = R.drawable.bg_tip_dark_aqua
					topicRes = R.string.home_tip_make_transfer_topic
					topicColorRes = R.color.dark_aqua
					illuRes = R.drawable.illu_tip_make_transfer
					titleRes = R.string.home_tip_make_transfer_title
					messageRes = R.string.home_tip_make_transfer_message
				}
				HomeItem.Tip.TipItem.PrivateMode -> {
					backgroundRes = R.drawable.bg_tip_invoice_n_1
					topicRes = R.string.home_tip_private_mode_topic
					topicColorRes = R.color.invoice_n_1
					illuRes = R.drawable.illu_tip_private_mode
					titleRes = R.string.home_tip_private_mode_title
					messageRes = R.string.home_tip_private_mode_message
				}
				HomeItem.Tip.TipItem.ProbativeValue -> {
					backgroundRes = R.drawable.bg_tip_dark_aqua
					topicRes = R.string.home_tip_probative_value_topic
					topicColorRes = R.color.dark_aqua
					illuRes = R.drawable.illu_tip_probative_value
					titleRes = R.string.home_tip_probative_value_title
					messageRes = R.string.home_tip_probative_value_message
				}
				HomeItem.Tip.TipItem.ShootingMode -> {
					backgroundRes = R.drawable.bg_tip_accounts_n_1
					topicRes = R.string.home_tip_shooting_mode_topic
					topicColorRes = R.color.accounts_n_1
					illuRes = R.drawable.illu_tip_shooting_mode
					titleRes = R.string.home_tip_shooting_mode_title
					messageRes = R.string.home_tip_shooting_mode_message
				}
				else ->
					throw InvalidHomeItemTypeException(
						TipViewHolder::class.java,
						item::class.java
					)
			}.exhaustive

			// Listeners are set again on every bind, so a recycled holder reports the item it
			// currently shows and not an earlier one.
			itemView.setOnClickListener { itemCallback.onTipClicked(item) }

			viewBinding.apply {
				ivBackground.setImageResource(backgroundRes)
				// Delete and card taps are separate callbacks, so tapping the delete icon reports
				// onTipDeleted rather than onTipClicked.
				ivDelete.setOnClickListener { itemCallback.onTipDeleted(item) }
				tvTopic.apply {
					text = getString(topicRes)
					// ColorStateList.valueOf applies one color in every state. The color is
					// resolved through the item view's context, so it follows that context's
					// theme.
					backgroundTintList =
						ColorStateList.valueOf(ContextCompat.getColor(this@with, topicColorRes))
				}
				ivIllu.setImageResource(illuRes)
				tvTitle.text = getString(titleRes)
				tvMessage.text = getString(messageRes)
			}
		}
	}

	companion object {
		/**
		 * Uses the same width rule as TipSkeletonViewHolder: screen width minus 60.px when there
		 * are more than one item, otherwise minus 40.px. Placeholders and real cards therefore
		 * match in width for the same count.
		 */
		fun createViewHolder(parent: ViewGroup, itemCount: Int, itemCallback: HomeAdapter.ItemCallback) =
			TipViewHolder(
				ListitemTipBinding.inflate(
					LayoutInflater.from(parent.context),
					parent,
					false
				).apply {
					val screenWidth = parent.context.getScreenWidth()
					val constantSpace = if (itemCount > 1) 60 else 40
					val width = screenWidth - constantSpace.px
					root.layoutParams = root.layoutParams.apply { this.width = width }
				},
				itemCallback
			)
	}
}
