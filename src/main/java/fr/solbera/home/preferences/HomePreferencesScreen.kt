/*
 * Shows an editable list of home preferences that the user can show, hide and reorder, then save.
 * The screen copies the incoming list into two remembered state lists, one for toggled and one for
 * untoggled items. The toggle handler moves items between these lists. Drag-and-drop only reorders
 * the toggled list. An optional limit from homePreferencesType caps how many items can be toggled;
 * reaching it shows a message, dims the untoggled rows and blocks further toggling. Saving emits
 * the toggled items in their dragged order, followed by the untoggled ones. The header, the item
 * row and the bottom buttons are separate composables, and two previews render seven factory
 * items.
 */
package fr.solbera.home.preferences

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import fr.solbera.data.home.models.HomePreference
import fr.solbera.data.home.models.HomePreferenceFactory
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.home.R
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

@Composable
fun HomePreferencesScreen(
	composeNavigationBuilder: ComposeNavigationBuilder,
	homePreferences: List<HomePreference>,
	homePreferencesType: HomePreferencesType,
	onSaveClicked: (List<HomePreference>) -> Unit,
	onOpenBankConnectionsClicked: () -> Unit
) {
	// remember has no keys, so both lists are built only on first composition; a later change to
	// homePreferences is not picked up by this screen. The handlers below set isToggled on the
	// copies made here.
	val homePreferencesToggled = remember { homePreferences.filter { it.isToggled }.map { it.copy() }.toMutableStateList() }
	val homePreferencesUntoggled = remember { homePreferences.filter { !it.isToggled }.map { it.copy() }.toMutableStateList() }

	// Hiding an item always succeeds and puts it at the top of the untoggled list. Showing an item
	// appends it to the end of the toggled list, but only if there is no limit or the count is
	// below it. For example, with a limit of 4 and 4 toggled, a click does nothing. Each item is
	// removed from its list before isToggled flips.
	val onToggleHomePreferenceClicked: (HomePreference) -> Unit = { homePreference: HomePreference ->
		if (homePreference.isToggled) {
			homePreferencesToggled.remove(homePreference)
			homePreference.isToggled = false
			homePreferencesUntoggled.add(0, homePreference)
		} else {
			val homePreferencesToggledLimit = homePreferencesType.homePreferencesToggledLimit
			if (homePreferencesToggledLimit != null) {
				if (homePreferencesToggledLimit > homePreferencesToggled.count()) {
					homePreferencesUntoggled.remove(homePreference)
					homePreference.isToggled = true
					homePreferencesToggled.add(homePreference)
				}
			} else {
				homePreferencesUntoggled.remove(homePreference)
				homePreference.isToggled = true
				homePreferencesToggled.add(homePreference)
			}
		}
	}

	// REORDERABLE
	val state = rememberLazyListState()
	// The toggled rows are the only ReorderableItems, so from and to always point into that range.
	// For example, with the header at index 0, a move from index 3 to index 1 becomes list
	// positions 2 and 0.
	val reorderableState = rememberReorderableLazyListState(state) { from, to ->
		// List indices are shifted by one because of the header item
		val adjustedTo = to.index - 1
		val adjustedFrom = from.index - 1
		// removeAt returns the moved item, which is then inserted at the target position. Because
		// each drag step fires this callback, the list follows the drag as it happens.
		homePreferencesToggled.add(adjustedTo, homePreferencesToggled.removeAt(adjustedFrom))
	}

	SolberaScaffold(
		solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
		type = composeNavigationBuilder.solberaTopBarBackButtonType,
		title = composeNavigationBuilder.title,
		onBackClicked = composeNavigationBuilder.onBackClicked
	) { modifier ->
		Box(modifier = Modifier.fillMaxSize()) {
			// Item order is header, toggled rows, divider, untoggled rows, footer. The reorder
			// offset above relies on the header being the single item before the toggled rows.
			LazyColumn(
				modifier = modifier
					.fillMaxSize()
					.background(color = SolberaTheme.colors.grey.greyN6)
					.padding(horizontal = SolberaTheme.dimens.spacing20),
				state = state
			) {
				item {
					Column {
						Spacer(modifier = Modifier.height(height = SolberaTheme.dimens.spacing20))

						HomePreferencesHeaderRow(homePreferencesType)

						Spacer(modifier = Modifier.height(height = SolberaTheme.dimens.spacing20))

						// With no limit, nothing is shown here. With a limit, the message appears
						// once the toggled count reaches it.
						homePreferencesType.homePreferencesToggledLimit?.let { limit ->
							if (homePreferencesToggled.count() >= limit) {
								Text(
									stringResource(R.string.home_preferences_quick_actions_limited, limit),
									color = SolberaTheme.colors.grey.greyN1,
									style = SolberaTheme.typography.body2.bold
								)

								Spacer(modifier = Modifier.height(height = SolberaTheme.dimens.spacing20))
							}
						}

						Text(
							stringResource(homePreferencesType.selectedActionToggledColumnTitleResId),
							color = SolberaTheme.colors.grey.greyN1,
							style = SolberaTheme.typography.body2.bold
						)

						Spacer(modifier = Modifier.height(height = SolberaTheme.dimens.spacing8))
					}
				}

				// Keys are the item ids, and the same id is passed to ReorderableItem so the drag
				// state can find the row. The ids must be unique, because LazyColumn rejects
				// duplicate keys.
				items(
					homePreferencesToggled,
					key = { homePreference -> homePreference.id }) { homePreference ->
					ReorderableItem(
						reorderableState,
						key = homePreference.id
					) {
						// draggableHandle is handed down as the row's modifier, and the row
						// applies it only to the grab icon. That icon is therefore the only place
						// a drag can start.
						HomePreferenceItemRow(
							homePreference = homePreference,
							isEnabled = true,
							modifier = Modifier.draggableHandle(),
							onClick = onToggleHomePreferenceClicked
						)
					}
				}

				item {
					Column {
						Spacer(modifier = Modifier.height(height = SolberaTheme.dimens.spacing32))

						Box(
							modifier = Modifier
								.fillMaxWidth()
								.height(1.dp)
								.background(color = SolberaTheme.colors.grey.greyN5)
						)

						Spacer(modifier = Modifier.height(height = SolberaTheme.dimens.spacing32))
					}
				}

				// These rows have no key and no drag handle. isEnabled only changes opacity: a
				// click on a dimmed row still reaches the toggle handler, which then refuses to
				// add the item.
				items(homePreferencesUntoggled) { homePreference ->
					HomePreferenceItemRow(
						homePreference = homePreference,
						isEnabled = homePreferencesType.homePreferencesToggledLimit?.let {
							// With a limit of 4 and 4 toggled, 4 > 4 is false, so every untoggled
							// row is drawn at half opacity.
							it > homePreferencesToggled.size
						} ?: true,
						onClick = onToggleHomePreferenceClicked
					)
				}

				item {
					Column {
						Image(
							modifier = Modifier.fillMaxWidth(),
							painter = painterResource(homePreferencesType.footerIconResId),
							contentDescription = null,
							contentScale = ContentScale.FillWidth
						)

						// This extra bottom space lets the footer scroll clear of the button
						// column, which is drawn over the bottom of the list.
						Spacer(modifier = Modifier.height(height = 80.dp))

						Spacer(modifier = Modifier.height(height = SolberaTheme.dimens.spacing16))
					}
				}
			}

			// Saving needs at least one toggled item and, if there is a limit, no more than the
			// limit. For example, with a limit of 4, zero toggled disables the button and three
			// toggled enable it. The toggle handler already prevents going past the limit; this
			// check also covers a starting list that exceeds it.
			val isSaveEnabled = homePreferencesToggled.any() && (homePreferencesType.homePreferencesToggledLimit?.let {
				it >= homePreferencesToggled.count()
			} ?: true)
			HomePreferencesButtonsColumn(
				modifier = Modifier.align(Alignment.BottomCenter),
				isSaveEnabled = isSaveEnabled,
				onSaveClicked = { onSaveClicked(homePreferencesToggled + homePreferencesUntoggled) },
				showOpenBankAccounts = homePreferencesType is HomePreferencesType.BankAccounts,
				onOpenBankConnectionsClicked = onOpenBankConnectionsClicked
			)
		}
	}
}

@Composable
internal fun HomePreferencesHeaderRow(type: HomePreferencesType) {
	// Draws a rounded tinted banner: the type's icon on the left, then a fixed title above a
	// subtitle that depends on the type.
	Row(
		Modifier
			.fillMaxWidth()
			.background(
				SolberaTheme.colors.blue.azurN4,
				SolberaTheme.radius.rounded12
			)
			.padding(SolberaTheme.dimens.spacing12),
		verticalAlignment = Alignment.Top,
		horizontalArrangement = Arrangement.Start
	) {
		Image(
			painterResource(type.headerIconResId),
			contentDescription = null
		)

		Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))

		Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
			Text(
				stringResource(R.string.home_preferences_header_title),
				color = SolberaTheme.colors.grey.greyN1,
				style = SolberaTheme.typography.body2.extraBold
			)

			Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing4))

			Text(
				stringResource(type.headerSubtitleResId),
				color = SolberaTheme.colors.grey.greyN1,
				style = SolberaTheme.typography.body2.medium
			)
		}
	}
}

@Composable
private fun HomePreferencesButtonsColumn(
	modifier: Modifier,
	isSaveEnabled: Boolean,
	onSaveClicked: () -> Unit,
	showOpenBankAccounts: Boolean,
	onOpenBankConnectionsClicked: () -> Unit
) {
	// The gradient goes from transparent to the screen's grey, so list rows fade out under the
	// buttons instead of being cut off sharply.
	Column(
		modifier = modifier
			.fillMaxWidth()
			.background(
				Brush.verticalGradient(
					listOf(
						SolberaTheme.colors.other.transparent,
						SolberaTheme.colors.grey.greyN6,
						SolberaTheme.colors.grey.greyN6
					)
				)
			)
			.padding(vertical = SolberaTheme.dimens.spacing40),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		SolberaButton(
			modifier = Modifier.widthIn(min = 200.dp),
			label = stringResource(R.string.home_preferences_save),
			onClick = { onSaveClicked() },
			enabled = isSaveEnabled
		)

		// The bank connections button appears only when the screen was opened with the
		// BankAccounts type.
		if (showOpenBankAccounts) {
			Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))

			SolberaButton(
				modifier = Modifier.widthIn(min = 200.dp),
				label = stringResource(R.string.home_preferences_open_bank_accounts),
				type = SolberaButtonType.Tertiary.Neutral,
				onClick = { onOpenBankConnectionsClicked() }
			)
		}
	}
}

@Composable
internal fun HomePreferenceItemRow(
	homePreference: HomePreference,
	isEnabled: Boolean,
	modifier: Modifier = Modifier,
	onClick: (HomePreference) -> Unit
) {
	// graphicsLayer alpha dims the whole row at once, including the visibility toggle.
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.graphicsLayer(alpha = if (isEnabled) 1f else 0.5f),
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.Start
	) {
		// The inner card reflects the item's state: toggled items get a white background and a
		// small shadow, untoggled items a flat grey background.
		Row(
			modifier = Modifier
				.weight(1f)
				.padding(
					start = SolberaTheme.dimens.spacing8,
					top = SolberaTheme.dimens.spacing6,
					bottom = SolberaTheme.dimens.spacing6
				)
				.shadow(
					elevation = if (homePreference.isToggled) 2.dp else 0.dp,
					shape = SolberaTheme.radius.rounded12
				)
				.background(
					color = if (homePreference.isToggled) SolberaTheme.colors.white.white
					else SolberaTheme.colors.grey.greyN5,
					shape = SolberaTheme.radius.rounded8
				)
				.padding(
					start = SolberaTheme.dimens.spacing16,
					top = SolberaTheme.dimens.spacing16,
					bottom = SolberaTheme.dimens.spacing16
				),
			verticalAlignment = Alignment.CenterVertically,
			horizontalArrangement = Arrangement.Start
		) {
			Box {
				AsyncImage(
					model = homePreference.iconUrl,
					contentDescription = null,
					modifier = Modifier.size(size = 32.dp),
					placeholder = painterResource(homePreference.iconResId),
					error = painterResource(homePreference.iconResId),
					colorFilter = if (homePreference.iconColorResId != null && homePreference.iconUrl == null) {
						ColorFilter.tint(colorResource(homePreference.iconColorResId!!))
					} else {
						null
					}
				)

				// A null iconIndex counts as 0, so the corner badge appears only for positive
				// values.
				if ((homePreference.iconIndex ?: 0) > 0) {
					Text(
						modifier = Modifier
							.size(16.dp)
							.background(SolberaTheme.colors.grey.greyN5, CircleShape)
							.align(Alignment.BottomEnd),
						text = homePreference.iconIndex.toString(),
						textAlign = TextAlign.Center,
						color = SolberaTheme.colors.grey.greyN1,
						style = SolberaTheme.typography.label1.bold
					)
				}
			}

			Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))

			Column(
				modifier = Modifier.weight(1f),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				Text(
					homePreference.title ?: homePreference.titleResId?.let {
						stringResource(it)
					}.orEmpty(),
					color = SolberaTheme.colors.grey.greyN1,
					overflow = TextOverflow.Ellipsis,
					maxLines = 1,
					style = SolberaTheme.typography.body2.bold
				)

				homePreference.subtitle?.let {
					Text(
						it,
						color = SolberaTheme.colors.grey.greyN1,
						overflow = TextOverflow.Ellipsis,
						maxLines = 1,
						style = SolberaTheme.typography.body2.bold
					)
				}
			}

			Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))

			// The modifier parameter is applied only to this grab icon, which is how the screen
			// makes it the drag handle.
			Image(
				modifier = modifier
					.padding(
						start = SolberaTheme.dimens.spacing16,
						top = SolberaTheme.dimens.spacing8,
						end = SolberaTheme.dimens.spacing16,
						bottom = SolberaTheme.dimens.spacing8
					)
					.alpha(if (homePreference.isToggled) 1f else 0f),
				painter = painterResource(R.drawable.ic_grab_filled),
				contentDescription = null,
				colorFilter = ColorFilter.tint(SolberaTheme.colors.grey.greyN1)
			)
		}

		// The eye icon is the only click target. It shows the current state and calls onClick with
		// this item.
		Image(
			modifier = Modifier
				.clickable(
					interactionSource = remember { MutableInteractionSource() },
					indication = null
				) { onClick(homePreference) }
				.padding(SolberaTheme.dimens.spacing8),
			painter = painterResource(if (homePreference.isToggled) R.drawable.ic_visibility_filled else R.drawable.ic_unvisibility_filled),
			contentDescription = null,
			colorFilter = ColorFilter.tint(SolberaTheme.colors.grey.greyN1)
		)
	}
}

/**
 * Renders the quick actions variant with seven items from HomePreferenceFactory, using no-op
 * callbacks.
 */
@Preview
@Composable
private fun HomePreferencesScreenQuickActionsPreview() {
	HomePreferencesScreen(
		composeNavigationBuilder = ComposeNavigationBuilder()
			.setSolberaScaffoldType(SolberaScaffoldType.Grey)
			.setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
			.setTitle(stringResource(R.string.home_preferences_quick_actions_title)),
		homePreferences = (0 until 7).map { HomePreferenceFactory.getHomePreference(it) },
		homePreferencesType = HomePreferencesType.QuickActions(),
		onSaveClicked = {},
		onOpenBankConnectionsClicked = {}
	)
}

/**
 * Same data as the quick actions preview, but with the BankAccounts type, so its header, limit and
 * extra bank connections button apply.
 */
@Preview
@Composable
private fun HomePreferencesScreenBankAccountsPreview() {
	HomePreferencesScreen(
		composeNavigationBuilder = ComposeNavigationBuilder()
			.setSolberaScaffoldType(SolberaScaffoldType.Grey)
			.setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
			.setTitle(stringResource(R.string.home_preferences_bank_accounts_title)),
		homePreferences = (0 until 7).map { HomePreferenceFactory.getHomePreference(it) },
		homePreferencesType = HomePreferencesType.BankAccounts(),
		onSaveClicked = {},
		onOpenBankConnectionsClicked = {}
	)
}
