/*
 * Hosts the SolberaListItem composable inside a classic View hierarchy. Each display argument
 * lives in its own private Compose state field. Content reads all of them and passes them through,
 * renaming several along the way, while init overwrites every field in one call. Arguments a
 * caller leaves out of init reset to their defaults rather than keeping earlier values. Before
 * init runs, the item shows the field defaults, including icon resource 0 and an empty title and
 * amount.
 */
package fr.solbera.designsystem.theme.molecules.list

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView

/**
 * Wraps SolberaListItem for View-based layouts. Each argument is held in its own Compose state, so
 * calling init at any time, even after attach, recomposes the item.
 */
class SolberaListItemView constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {

    /**
     * Starts as a Default type with no selected background, the same as init's default, so an item
     * drawn before init is selectable.
     */
    private val solberaListItemType =
        mutableStateOf<SolberaListItemType>(SolberaListItemType.Default())
    private val showNotificationBadge = mutableStateOf(false)
    /**
     * This is an Int-specialised state, read and written through intValue. Its value is 0 until
     * init runs.
     */
    private val icon: MutableIntState = mutableIntStateOf(0)
    private val iconTint = mutableStateOf<Color?>(null)
    private val iconBackgroundColor = mutableStateOf<Color?>(null)
    /**
     * subIcon and subIconTint feed SolberaListItem's badgeRes and badgeTint, not its icon
     * parameters.
     */
    private val subIcon = mutableStateOf<Int?>(null)
    private val subIconTint = mutableStateOf<Color?>(null)
    private val title = mutableStateOf("")
    /**
     * The left-side fields map to status and subtitle in Content. The right-side fields map to
     * amountStatus and amountSubtitle.
     */
    private val statusLeft = mutableStateOf<String?>(null)
    private val statusLeftColor = mutableStateOf<Color?>(null)
    private val subtitleLeft = mutableStateOf<String?>(null)
    private val subtitleLeftColor = mutableStateOf<Color?>(null)
    private val amount = mutableStateOf("")
    private val amountColor = mutableStateOf<Color?>(null)
    /**
     * Passed to SolberaListItem as isStrikethrough.
     */
    private val isAmountStroke = mutableStateOf(false)
    private val statusRight = mutableStateOf<String?>(null)
    private val statusRightColor = mutableStateOf<Color?>(null)
    private val subtitleRight = mutableStateOf<String?>(null)
    private val subtitleRightColor = mutableStateOf<Color?>(null)
    /**
     * Passed as avatars. Null and an empty list are handed on exactly as given.
     */
    private val contentIcons = mutableStateOf<List<Int>?>(null)
    /**
     * These only feed SolberaListItem. Setting them never calls View.setEnabled or View.setSelected,
     * so the View's own enabled and selected flags stay as they were.
     */
    private val _isEnabled = mutableStateOf(true)
    private val _isSelected = mutableStateOf(false)
    /**
     * Passed to SolberaListItem as hasSubArrow.
     */
    private val isChild = mutableStateOf(false)
    /**
     * The callback itself is held as state, so a new lambda from init reaches the composable on
     * the next recomposition. Until then the empty default does nothing when invoked.
     */
    private val onClick = mutableStateOf<() -> Unit>({})

    @Composable
    override fun Content() {
        // Reading each field's value here ties this composition to that field, so a write to any
        // one of them from init triggers recomposition.
        SolberaListItem(
            type = solberaListItemType.value,
            hasBadge = showNotificationBadge.value,
            iconRes = icon.intValue,
            iconTint = iconTint.value,
            backgroundColor = iconBackgroundColor.value,
            badgeRes = subIcon.value,
            badgeTint = subIconTint.value,
            title = title.value,
            status = statusLeft.value,
            statusColor = statusLeftColor.value,
            subtitle = subtitleLeft.value,
            subtitleColor = subtitleLeftColor.value,
            amount = amount.value,
            amountColor = amountColor.value,
            amountStatus = statusRight.value,
            amountStatusColor = statusRightColor.value,
            amountSubtitle = subtitleRight.value,
            amountSubtitleColor = subtitleRightColor.value,
            isEnabled = _isEnabled.value,
            isSelected = _isSelected.value,
            hasSubArrow = isChild.value,
            onClick = onClick.value,
            avatars = contentIcons.value,
            isStrikethrough = isAmountStroke.value,
        )
    }

    /**
     * icon, title and amount have no defaults and must always be passed. Every other argument
     * resets to its default when left out, even if an earlier call set it. Example: init(icon = r,
     * title = "A", amount = "1", isSelected = true) followed by init(icon = r, title = "A", amount
     * = "1") leaves the item unselected.
     */
    fun init(
        solberaListItemType: SolberaListItemType = SolberaListItemType.Default(),
        showNotificationBadge: Boolean = false,
        icon: Int,
        iconTint: Color? = null,
        iconBackgroundColor: Color? = null,
        subIcon: Int? = null,
        subIconTint: Color? = null,
        title: String,
        statusLeft: String? = null,
        statusLeftColor: Color? = null,
        subtitleLeft: String? = null,
        subtitleLeftColor: Color? = null,
        amount: String,
        amountColor: Color? = null,
        isAmountStroke: Boolean = false,
        statusRight: String? = null,
        statusRightColor: Color? = null,
        subtitleRight: String? = null,
        subtitleRightColor: Color? = null,
        contentIcons: List<Int>? = null,
        isEnabled: Boolean = true,
        isSelected: Boolean = false,
        isChild: Boolean = false,
        onClick: () -> Unit = {}
    ) {
        this.solberaListItemType.value = solberaListItemType
        this.showNotificationBadge.value = showNotificationBadge
        // Written through intValue to match the Int-specialised state declared above.
        this.icon.intValue = icon
        this.iconTint.value = iconTint
        this.iconBackgroundColor.value = iconBackgroundColor
        this.subIcon.value = subIcon
        this.subIconTint.value = subIconTint
        this.title.value = title
        this.statusLeft.value = statusLeft
        this.statusLeftColor.value = statusLeftColor
        this.subtitleLeft.value = subtitleLeft
        this.subtitleLeftColor.value = subtitleLeftColor
        this.amount.value = amount
        this.amountColor.value = amountColor
        this.isAmountStroke.value = isAmountStroke
        this.statusRight.value = statusRight
        this.statusRightColor.value = statusRightColor
        this.subtitleRight.value = subtitleRight
        this.subtitleRightColor.value = subtitleRightColor
        this.contentIcons.value = contentIcons
        this._isEnabled.value = isEnabled
        this._isSelected.value = isSelected
        this.isChild.value = isChild
        // The new lambda replaces the previous one, so later clicks invoke only the callback from
        // the latest init call.
        this.onClick.value = onClick
    }
}
