/*
 * Shows a full-screen dialog built as a plain Fragment placed over the activity content, driven by
 * a Parcelable parameters object. newInstance stores the parameters in the arguments, show adds
 * the fragment to the back stack, and onViewCreated reads them back; assigning them to parameters
 * triggers updateView. updateView runs one update method per section, and each one shows, fills or
 * hides its views. Taps on buttons, the content link and the footer go to SolberaDialogCallback.
 * Back presses and background taps go through onBackPressed, which closes the dialog only while
 * isCancelable is true.
 */
package fr.solbera.core.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.components.extension.addOnTextChangedListener
import fr.solbera.components.extension.px
import fr.solbera.components.views.loadBankLogo
import fr.solbera.core.R
import fr.solbera.core.databinding.DialogSolberaBinding
import fr.solbera.core.databinding.ViewCardListItemBinding
import fr.solbera.core.requireBaseActivity
import fr.solbera.core.utils.OnBackPressedListener
import fr.solbera.core.utils.getSpannableBold
import fr.solbera.core.utils.withArguments
import kotlinx.parcelize.Parcelize

class SolberaDialog : Fragment(R.layout.dialog_solbera), OnBackPressedListener {

    /**
     * Binds to the layout the Fragment constructor already inflated (CreateMethod.BIND) instead of
     * inflating a second copy.
     */
    private val viewBinding: DialogSolberaBinding by viewBinding(
        DialogSolberaBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )
    /**
     * Assigning a non-null value re-renders every section; assigning null leaves the current views
     * as they are. The setter reads viewBinding, so it is only assigned once the view exists, as
     * in onViewCreated.
     */
    var parameters: SolberaDialogParameters? = null
        set(value) {
            field = value
            if (field != null) {
                updateView(field!!)
            }
        }
    /**
     * Kept only in memory, unlike parameters, which are restored from the arguments.
     */
    var callback: SolberaDialogCallback? = null
    /**
     * Applied to non-blank input text in updateInput; the primary button is enabled only when it
     * returns true, and the default accepts any non-blank text.
     */
    var inputValidatedCondition: (String) -> Boolean = { true }
    /**
     * When set, it takes priority over parameters.illu in updateIllustration.
     */
    var customLoadIllu: ((ImageView) -> Unit)? = null
    /**
     * Holds the rows added by updateCardList, so the next render removes exactly those rows and
     * leaves the layout's own children, such as the list title, in place.
     */
    private val cardListRows = mutableListOf<View>()
    /**
     * Every method defaults to a no-op, so implementers override only the events they need; a
     * primary click calls both primary methods.
     */
    interface SolberaDialogCallback {
        fun onPrimarySelected() = Unit
        fun onPrimarySelectedWithInput(input: String) = Unit
        fun onSecondarySelected() = Unit
        fun onTertiarySelected() = Unit
        fun onContentActionSelected() = Unit
        fun onFooterSelected() = Unit
        fun onCanceled() = Unit
    }

    private fun updateBackground(parameters: SolberaDialogParameters) {
        // A background tap behaves like back. No listener is set when the dialog is not
        // cancelable, and onBackPressed checks isCancelable again in any case.
        if (parameters.isCancelable) viewBinding.root.setOnClickListener { onBackPressed() }
    }

    private fun updateTitle(parameters: SolberaDialogParameters) {
        // Only one of the two title views is used; the other is hidden whatever the title value.
        val title = if (parameters.isBottomTitle) {
            viewBinding.tvTopTitle.isVisible = false
            viewBinding.tvBottomTitle
        } else {
            viewBinding.tvBottomTitle.isVisible = false
            viewBinding.tvTopTitle
        }

        title.apply {
            if (parameters.title != null) {
                text = parameters.title
                isVisible = true
            } else isVisible = false
        }
        // A bottom title with no content and no divider below gets 30.px of bottom margin; every
        // other case gets 10.px. The illustration and animation margins are set to the same value.
        if (parameters.isBottomTitle && parameters.content == null && !parameters.showDivider) title.layoutParams = (title.layoutParams as LinearLayout.LayoutParams).apply {
            bottomMargin = 30.px
            viewBinding.ivIllustration.updateLayoutParams<LinearLayout.LayoutParams> { bottomMargin = 30.px }
            viewBinding.lavAnimation.updateLayoutParams<LinearLayout.LayoutParams> { bottomMargin = 30.px }
        } else {
            title.layoutParams = (title.layoutParams as LinearLayout.LayoutParams).apply {
                bottomMargin = 10.px
                viewBinding.ivIllustration.updateLayoutParams<LinearLayout.LayoutParams> { bottomMargin = 10.px }
                viewBinding.lavAnimation.updateLayoutParams<LinearLayout.LayoutParams> { bottomMargin = 10.px }
            }
        }
    }

    private fun updateDivider(parameters: SolberaDialogParameters) {
        viewBinding.vDivider.isVisible = parameters.showDivider
    }

    private fun updateIllustration(parameters: SolberaDialogParameters) {
        viewBinding.ivIllustration.apply {
            // Made visible first, then hidden again only when neither a custom loader nor a
            // resource is available.
            isVisible = true
            when {
                customLoadIllu != null -> customLoadIllu?.invoke(this)
                parameters.illu != null -> setImageResource(parameters.illu)
                else -> isVisible = false
            }
            // Applied whichever source filled the image, including the custom loader.
            if (parameters.illuMaxHeight != null) maxHeight = parameters.illuMaxHeight.px
        }
    }

    private fun updateAnimation(parameters: SolberaDialogParameters) {
        // The first play runs the whole animation once. onAnimationEnd then limits playback to the
        // frame range and loops it. For example, with start 30 and end 60, the full intro plays
        // once, then frames 30 to 60 repeat. The listener removes itself so this switch happens
        // only once.
        if (parameters.animation != null) viewBinding.lavAnimation.apply {
            setAnimation(parameters.animation)
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (parameters.animationFrameStart != null) setMinFrame(parameters.animationFrameStart)
                    if (parameters.animationFrameEnd != null) setMaxFrame(parameters.animationFrameEnd)
                    removeAllAnimatorListeners()
                    // -1 repeats indefinitely
                    setRepeatCount(-1)
                    resumeAnimation()
                }
            })
            isVisible = true
            playAnimation()
        } else viewBinding.lavAnimation.isGone = true
    }

    private fun updateBankItem(parameters: SolberaDialogParameters) {
        if (parameters.bankItem != null) viewBinding.llBankItem.apply {
            isVisible = true
            viewBinding.tvBankItemTitle.apply {
                // Visibility follows the nullable fields, while text is assigned even when null; a
                // null counter would become the text "null", but its view is hidden.
                isVisible = parameters.bankItem.title != null
                text = parameters.bankItem.title
            }
            viewBinding.ivBankItem.loadBankLogo(parameters.bankItem.logoUrl, 32.px, 6.px)
            viewBinding.tvBankItemChipCount.apply {
                isVisible = parameters.bankItem.counter != null
                text = parameters.bankItem.counter.toString()
            }
            viewBinding.tvBankItemContent.text = parameters.bankItem.content
        } else viewBinding.llBankItem.isGone = true
    }

    private fun updateContent(parameters: SolberaDialogParameters) {
        if (parameters.content != null) viewBinding.tvContent.apply {
            isVisible = true
            movementMethod = LinkMovementMethod.getInstance()
            text = SpannableString(parameters.content).apply {
                // The link is added only when both indices are present. They must lie within the
                // content length or setSpan throws. For example, content "Read the terms" with
                // start 9 and end 14 makes "terms" tappable.
                if (parameters.contentActionStart != null && parameters.contentActionEnd != null) {
                    val clickableActionSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            callback?.onContentActionSelected()
                        }

                        // Replaces the default link look with bold text and no underline; the
                        // colour still comes from super.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.typeface = Typeface.DEFAULT_BOLD
                            ds.isUnderlineText = false
                        }
                    }
                    setSpan(
                        clickableActionSpan,
                        parameters.contentActionStart,
                        parameters.contentActionEnd,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
        } else viewBinding.tvContent.isGone = true
    }

    private fun updateCard(parameters: SolberaDialogParameters) {
        // The card container shows when any of its three parts is present, and each part is then
        // shown or hidden on its own.
        viewBinding.cardLayout.isVisible =
            parameters.cardDrawable != null || parameters.cardTitle != null || parameters.cardContent != null
        when {
            parameters.cardDrawable != null -> viewBinding.ivCard.apply {
                setImageResource(parameters.cardDrawable)
                isVisible = true
            }
            else -> viewBinding.ivCard.isGone = true
        }
        when {
            parameters.cardTitle != null -> viewBinding.tvCardTitle.apply {
                text = parameters.cardTitle
                isVisible = true
            }
            else -> viewBinding.tvCardTitle.isGone = true
        }
        when {
            parameters.cardContent!= null -> viewBinding.tvCardContent.apply {
                text = parameters.cardContent
                isVisible = true
            }
            else -> viewBinding.tvCardContent.isGone = true
        }
    }

    private fun updateCardList(parameters: SolberaDialogParameters) {
        // A titled list drops the container background; an untitled one gets the rounded grey
        // background.
        if (parameters.cardListTitle != null) {
            viewBinding.cardListLayout.background = null
            viewBinding.tvCardListTitle.apply {
                text = parameters.cardListTitle
                isVisible = true
            }
        } else {
            viewBinding.cardListLayout.setBackgroundResource(R.drawable.rounded_grey_n_6_12dp)
            viewBinding.tvCardListTitle.isGone = true
        }
        // Clears the rows from an earlier render so that setting parameters again does not
        // duplicate them.
        cardListRows.forEach { viewBinding.cardListLayout.removeView(it) }
        cardListRows.clear()
        if (parameters.cardList != null) {
            parameters.cardList.forEach { item ->
                val cardListItemBinding = ViewCardListItemBinding.inflate(layoutInflater, viewBinding.cardListLayout, false)
                if (item.drawable == null) cardListItemBinding.ivRightDrawable.isGone = true
                else cardListItemBinding.ivRightDrawable.apply {
                    setImageResource(item.drawable)
                    isVisible = true
                }
                cardListItemBinding.tvContent.text = when {
                    // When a bold part is given, the text is built by getSpannableBold from the
                    // text id and that one bold id; otherwise the plain string is used.
                    item.textBoldId != null -> getSpannableBold(requireContext(), item.textId, listOf(item.textBoldId!!), item.isTextIdItalic)
                    else -> getString(item.textId)
                }
                viewBinding.cardListLayout.addView(cardListItemBinding.root)
                cardListRows.add(cardListItemBinding.root)
            }
            viewBinding.cardListLayout.isVisible = true
        } else viewBinding.cardListLayout.isGone = true
    }

    private fun updateInput(parameters: SolberaDialogParameters) {
        // A visible input starts with the primary button disabled until the text passes
        // validation; without an input the button is enabled. This runs before
        // updatePrimaryButton, which changes only visibility and styling, not the enabled state.
        if (parameters.inputHint != null) {
            viewBinding.tilInput.hint = parameters.inputHint
            viewBinding.etInput.inputType = parameters.inputType
            viewBinding.tilInput.isVisible = true
            viewBinding.tilInput.requestFocus()
            // On each text change, valid text clears the warning icon and enables the button,
            // while blank or rejected text shows the icon at the end and disables it. setBounds is
            // needed because setCompoundDrawables draws using the drawable's own bounds.
            viewBinding.etInput.addOnTextChangedListener { s ->
                if (s != null && !s.isBlank() && inputValidatedCondition(s)) {
                    viewBinding.etInput.setCompoundDrawables(null, null, null, null)
                    viewBinding.btnPrimary.isEnabled = true
                } else {
                    val warningDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning_12dp)?.apply {
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    }
                    viewBinding.etInput.setCompoundDrawables(null, null, warningDrawable, null)
                    viewBinding.btnPrimary.isEnabled = false
                }
            }
            // Focusing clears the warning; the next text change checks the input again.
            viewBinding.etInput.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) viewBinding.etInput.setCompoundDrawables(null, null, null, null)
            }
            // Stays disabled until the first text change, even when the field already holds valid
            // text.
            viewBinding.btnPrimary.isEnabled = false
        } else {
            viewBinding.tilInput.isGone = true
            viewBinding.btnPrimary.isEnabled = true
        }
    }

    private fun updateInfoCard(parameters: SolberaDialogParameters) {
        if (parameters.infoCard != null) viewBinding.clInfoCard.apply {
            isVisible = true
            setBackgroundResource(parameters.infoCard.background)
            viewBinding.ivInfoCard.setImageResource(parameters.infoCard.icon)
            viewBinding.tvInfoCardTitle.apply {
                text = getString(parameters.infoCard.titleId)
                setTextColor(ContextCompat.getColor(requireContext(), parameters.infoCard.textColor))
            }
            viewBinding.tvInfoCardContent.apply {
                text = getString(parameters.infoCard.contentId)
                setTextColor(ContextCompat.getColor(requireContext(), parameters.infoCard.textColor))
            }
        } else {
            viewBinding.clInfoCard.isGone = true
        }
    }

    private fun updatePrimaryButton(parameters: SolberaDialogParameters) {
        if (parameters.primaryButton != null) {
            viewBinding.btnPrimary.apply {
                text = parameters.primaryButton.text
                setBackgroundResource(parameters.primaryButton.background)
                setTextColor(ContextCompat.getColor(requireContext(), parameters.primaryButton.textColor))
                elevation = 2f.px
                isVisible = true
            }
            viewBinding.btnPrimary.setOnClickListener {
                callback?.onPrimarySelected()
                // Both callbacks fire on every click, the second with whatever etInput holds, even
                // when the input field is hidden.
                callback?.onPrimarySelectedWithInput(viewBinding.etInput.text.toString())
            }
        } else{
            viewBinding.btnPrimary.isGone = true
        }
    }

    private fun updateSecondaryButton(parameters: SolberaDialogParameters) {
        if (parameters.secondaryButton != null) {
            viewBinding.btnSecondary.apply {
                text = parameters.secondaryButton.text
                setBackgroundResource(parameters.secondaryButton.background)
                setTextColor(ContextCompat.getColor(requireContext(), parameters.secondaryButton.textColor))
                elevation = 2f.px
                isVisible = true
            }
            viewBinding.btnSecondary.setOnClickListener {
                callback?.onSecondarySelected()
            }
        } else viewBinding.btnSecondary.isGone = true
    }

    private fun updateTertiaryButton(parameters: SolberaDialogParameters) {
        if (parameters.tertiaryButton != null) {
            viewBinding.btnTertiary.apply {
                text = parameters.tertiaryButton.text
                setBackgroundResource(parameters.tertiaryButton.background)
                setTextColor(ContextCompat.getColor(requireContext(), parameters.tertiaryButton.textColor))
                elevation = 2f.px
                isVisible = true
            }
            viewBinding.btnTertiary.setOnClickListener {
                callback?.onTertiarySelected()
            }
        } else viewBinding.btnTertiary.isGone = true
    }

    private fun updateFooter(parameters: SolberaDialogParameters) {
        if (parameters.footer != null) {
            viewBinding.tvFooter.apply {
                // Newlines become <br /> because HTML parsing would otherwise collapse them into
                // spaces; the footer may also contain HTML markup.
                text = HtmlCompat.fromHtml(
                    parameters.footer.replace("\n", "<br />"),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                isVisible = true
            }
            viewBinding.tvFooter.setOnClickListener {
                callback?.onFooterSelected()
            }
        } else {
            viewBinding.tvFooter.isGone = true
        }
    }

    /**
     * Order matters: updateTitle sets the illustration and animation margins, and updateInput
     * decides whether btnPrimary is enabled before updatePrimaryButton styles it.
     */
    private fun updateView(parameters: SolberaDialogParameters) {
        updateBackground(parameters)
        updateTitle(parameters)
        updateDivider(parameters)
        updateIllustration(parameters)
        updateAnimation(parameters)
        updateBankItem(parameters)
        updateContent(parameters)
        updateCard(parameters)
        updateCardList(parameters)
        updateInput(parameters)
        updateInfoCard(parameters)
        updatePrimaryButton(parameters)
        updateSecondaryButton(parameters)
        updateTertiaryButton(parameters)
        updateFooter(parameters)
    }

    /**
     * Makes the dialog cancelable so onBackPressed will close it; with no parameters nothing
     * happens.
     */
    fun forceOnBackPressed() {
        parameters?.isCancelable = true
        onBackPressed()
    }

    /**
     * Always returns true, so the back event is consumed even when the dialog stays open. Closing
     * restores the status bar, pops the back stack immediately, then reports onCanceled.
     */
    override fun onBackPressed(): Boolean {
        parameters?.let {
            if (it.isCancelable) {
                requireBaseActivity().resetStatusBarColorFromDarkenOrLighten()
                parentFragmentManager.popBackStackImmediate()
                callback?.onCanceled()
            }
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status bar stays darkened while the dialog shows, and onBackPressed restores it.
        requireBaseActivity().darkenStatusBarColor()
        @Suppress("DEPRECATION")
        parameters = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARG_PARAMETERS, SolberaDialogParameters::class.java)
        } else {
            arguments?.getParcelable<Parcelable>(ARG_PARAMETERS) as? SolberaDialogParameters
        })
    }

    /**
     * Added over android.R.id.content and placed on the back stack, so popBackStackImmediate in
     * onBackPressed removes it. commit runs asynchronously.
     */
    fun show(fragmentManager: FragmentManager, tag: String = TAG) {
        fragmentManager.beginTransaction().add(android.R.id.content, this, tag).addToBackStack(null).commit()
    }

    /**
     * Parcelize generates the Parcelable code, so every property must be parcelable. isCancelable
     * is a var so that forceOnBackPressed can change it after creation.
     */
    @Parcelize
    class SolberaDialogParameters(
        val title: String? = null,
        val isBottomTitle: Boolean = true,
        @DrawableRes val illu: Int? = null,
        val illuMaxHeight: Int? = null,
        val bankItem: SolberaDialogBankItem? = null,
        val animation: String? = null,
        val animationFrameStart: Int? = null,
        val animationFrameEnd: Int? = null,
        val content: String? = null,
        val contentActionStart: Int? = null,
        val contentActionEnd: Int? = null,
        @DrawableRes val cardDrawable: Int? = null,
        val cardTitle: String? = null,
        val cardContent: String? = null,
        val cardListTitle: String? = null,
        val cardList: List<SolberaDialogContentItem>? = null,
        val inputHint: String? = null,
        val inputType: Int = InputType.TYPE_CLASS_TEXT,
        val infoCard: SolberaDialogInfoCard? = null,
        val primaryButton: SolberaDialogButtons? = null,
        val secondaryButton: SolberaDialogButtons? = null,
        val tertiaryButton: SolberaDialogButtons? = null,
        val footer: String? = null,
        var isCancelable: Boolean = true,
        val showDivider: Boolean = false,
    ) : Parcelable

    companion object {
        const val TAG = "SolberaDialog"

        private const val ARG_PARAMETERS = "parameters"

        /**
         * Storing the parameters in the arguments lets them be read again when the fragment is
         * recreated; callback and the other vars are not stored there.
         */
        fun newInstance(parameters: SolberaDialogParameters) = SolberaDialog().withArguments(ARG_PARAMETERS to parameters)
    }
}
