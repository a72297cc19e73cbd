/*
 * Describes the styles a dialog button can take as a sealed set of Parcelable values. Each
 * subclass takes only the label and passes a fixed drawable background and text color resource to
 * the base constructor, so choosing a subclass chooses the look. Because the values are
 * Parcelable, a chosen button can be put in a Parcel or Bundle and rebuilt with the same style.
 */
package fr.solbera.core.widget

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import fr.solbera.core.R as ResourceIds
import kotlinx.parcelize.Parcelize

sealed class SolberaDialogButtons(
    open val text: String,
    @DrawableRes val background: Int,
    @ColorRes val textColor: Int
) : Parcelable {

    @Parcelize
    class GreyButton(override val text: String) :
        SolberaDialogButtons(text, ResourceIds.drawable.rounded_button_grey, ResourceIds.color.white)

    @Parcelize
    class GreyBorderButton(override val text: String) :
        SolberaDialogButtons(text, ResourceIds.drawable.rounded_ext_button_grey, ResourceIds.color.grey_n_3)

    @Parcelize
    class NoBorderButton(override val text: String) :
        SolberaDialogButtons(text, ResourceIds.drawable.button_no_border, ResourceIds.color.grey_n_3)

    @Parcelize
    class WhiteBorderButton(override val text: String) :
        SolberaDialogButtons(text, ResourceIds.drawable.rounded_ext_button_white, ResourceIds.color.white)

    @Parcelize
    class GreenButton(override val text: String) :
        SolberaDialogButtons(text, ResourceIds.drawable.rounded_button_green, ResourceIds.color.white)

    @Parcelize
    class GreenBorderButton(override val text: String) :
        SolberaDialogButtons(text, ResourceIds.drawable.rounded_ext_button_green, ResourceIds.color.action_n_1)

    @Parcelize
    class RedButton(override val text: String) :
        SolberaDialogButtons(text, ResourceIds.drawable.rounded_button_red, ResourceIds.color.white)

    @Parcelize
    class RedN2Button(override val text: String) :
        SolberaDialogButtons(text, ResourceIds.drawable.rounded_button_red_n_2, ResourceIds.color.white)

    @Parcelize
    class RedBorderButton(override val text: String) :
        SolberaDialogButtons(text, ResourceIds.drawable.rounded_ext_button_red, ResourceIds.color.accounts_n_1)

    /**
     * The white variants from here to the end share rounded_button_white and differ only in
     * textColor, e.g. WhiteButtonGreenText uses action_n_1 while WhiteButtonGreyText uses
     * grey_n_3.
     */
    @Parcelize
    class WhiteButtonGreenText(override val text: String) :
        SolberaDialogButtons(text, ResourceIds.drawable.rounded_button_white, ResourceIds.color.action_n_1)

    @Parcelize
    class WhiteButtonGreyText(override val text: String) :
        SolberaDialogButtons(text, ResourceIds.drawable.rounded_button_white, ResourceIds.color.grey_n_3)

    @Parcelize
    class WhiteButtonGreyN2Text(override val text: String) :
        SolberaDialogButtons(text, ResourceIds.drawable.rounded_button_white, ResourceIds.color.grey_n_2)

    @Parcelize
    class WhiteButtonOrangeText(override val text: String) :
        SolberaDialogButtons(text, ResourceIds.drawable.rounded_button_white, ResourceIds.color.orange_n_1)
}
