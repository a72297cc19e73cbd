/*
 * Builds the Compose screen where the user picks a virtual card type before moving on. The
 * top-level screen keeps the choice in one saveable MutableState that starts at CLASSIC and hands
 * that same state to the list. Each list item writes its own type into the state when tapped, and
 * outlines itself when the state matches its type. The button label is chosen from that state, and
 * a button press passes the current value to onNextClicked.
 */
package fr.solbera.wallet.manage.card.virtual.create.choice

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import fr.solbera.designsystem.theme.atoms.SolberaTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.core.extensions.conditional
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.organism.topbar.clickableWithoutRipple
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R
import fr.solbera.wallet.manage.card.model.VirtualCardType

// Spacer item placed in the choice list
internal val createVirtualCardChoiceTypeItemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))
}

/**
 * Preview with a fixed title, the grey scaffold and a no-op callback, so the screen renders
 * without navigation.
 */
@Preview
@Composable
fun CreateVirtualCardChoiceTypeFragmentScreenPreview() {
    CreateVirtualCardChoiceTypeFragmentScreen(
        ComposeNavigationBuilder().apply {
            setTitle("Title")
            setSolberaScaffoldType(SolberaScaffoldType.Grey)
        }
    ) { }
}

@Composable
fun CreateVirtualCardChoiceTypeFragmentScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    onNextClicked: (VirtualCardType) -> Unit,
): Unit = with(composeNavigationBuilder) {
    // Scaffold type, back button type, title and back handler are read from
    // composeNavigationBuilder through the enclosing with block.
    SolberaScaffold(
        solberaScaffoldType = solberaScaffoldType,
        type = solberaTopBarBackButtonType,
        title = title,
        onBackClicked = onBackClicked
    ) { scaffoldModifier ->
        val itemSelected = rememberSaveable {
            // rememberSaveable keeps the choice when the screen is recreated; CLASSIC is the
            // default until the user taps another card.
            mutableStateOf(VirtualCardType.CLASSIC)
        }
        // The label follows the selection: CLASSIC shows the validate text, and any other type
        // shows the next text, because the state is read here during composition.
        val buttonTitle = stringResource(
            if (itemSelected.value == VirtualCardType.CLASSIC)
                R.string.virtual_card_type_choice_action_validate
            else R.string.virtual_card_type_choice_action_next
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(SolberaTheme.colors.grey.greyN6)
                .padding(horizontal = SolberaTheme.dimens.spacing20),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Decorative illustration; the null contentDescription keeps screen readers from
            // announcing it.
            Image(
                painter = painterResource(id = R.drawable.illu_order_card_virtual),
                contentDescription = null
            )
            Text(
                text = stringResource(id = R.string.virtual_card_type_choice_title),
                modifier = Modifier.wrapContentHeight(),
                color = SolberaTheme.colors.grey.greyN1,
                textAlign = TextAlign.Center,
                style = SolberaTheme.typography.headline3.medium
            )
            Spacer(Modifier.height(SolberaTheme.dimens.spacing20))
            // The list gets the same state object, so a tap in the list recomposes the label and
            // changes the value the button sends.
            VirtualCardTypeLazyColumn(itemSelected)
            // The weighted spacer takes the leftover height, which pushes the button and its
            // bottom gap to the bottom of the column.
            Spacer(Modifier.weight(1f))
            SolberaButton(
                modifier = Modifier.width(200.dp),
                label = buttonTitle,
                onClick = remember(
                    onNextClicked, itemSelected
                ) { { onNextClicked(itemSelected.value) } },
            )
            Spacer(Modifier.height(SolberaTheme.dimens.spacing20))
        }
    }
}

/**
 * One selectable card for a single type: tapping anywhere in the box stores that type in the
 * shared state, and a 2dp border marks it while it is the selected one. Since all items share one
 * state, only one item is outlined at a time.
 */
@Composable
fun VirtualCardTypeItem(
    virtualCardType: VirtualCardType,
    itemSelected: MutableState<VirtualCardType>,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickableWithoutRipple(
                onClick = remember(itemSelected, virtualCardType) {
                    {
                        itemSelected.value = virtualCardType
                    }
                }
            ).conditional(itemSelected.value == virtualCardType) {
                // Outline the selected card type
                composed {
                    // Border, shadow and white background come before padding in the chain, so
                    // they span the whole box while the content is inset by spacing16.
                    border(
                        width = 2.dp,
                        color = SolberaTheme.colors.grey.greyN1,
                        shape = SolberaTheme.radius.rounded16
                    )
                }
            }.shadow(
                elevation = 2.dp,
                shape = SolberaTheme.radius.rounded16,
                clip = true,
                spotColor = SolberaTheme.colors.grey.greyN1,
            ).background(
                color = SolberaTheme.colors.white.white, shape = SolberaTheme.radius.rounded16
            ).padding(
                SolberaTheme.dimens.spacing16
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Fixed 92dp image so every card lines up; each text gets a start padding of spacing16
            // to keep clear of it.
            Image(
                painter = painterResource(id = virtualCardType.imageRes),
                contentDescription = null,
                modifier = Modifier.size(92.dp)
            )
            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = virtualCardType.title),
                    modifier = Modifier.padding(start = SolberaTheme.dimens.spacing16),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.headline3.bold
                )
                Text(
                    text = stringResource(id = virtualCardType.description),
                    modifier = Modifier.padding(start = SolberaTheme.dimens.spacing16),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.body2.regular
                )
            }
        }
    }
}

/**
 * Lists one VirtualCardTypeItem per VirtualCardType entry, in declaration order, spaced by
 * spacing16, and ends with a blank row.
 */
@Composable
fun VirtualCardTypeLazyColumn(
    itemSelected: MutableState<VirtualCardType>,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = SolberaTheme.dimens.spacing16),
        verticalArrangement = Arrangement.spacedBy(SolberaTheme.dimens.spacing16),
    ) {
        // Because the items are indexed over entries, adding an enum constant adds a card with no
        // change here; its imageRes, title and description are used as resources.
        items(VirtualCardType.entries.size) { index ->
            VirtualCardTypeItem(
                virtualCardType = VirtualCardType.entries[index],
                itemSelected = itemSelected,
            )
        }
        // This trailing spacer also receives the spacedBy gap, so the space under the last card is
        // spacing16 plus spacing20.
        item {
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(SolberaTheme.dimens.spacing20)
            )
        }
    }
}
