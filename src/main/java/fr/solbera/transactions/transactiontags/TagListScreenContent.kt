/*
 * Shows the tag list screen: an optional header with the amount not covered by tags, then either
 * an empty-state message or the tag list, with an add-tag button laid over the bottom. The caller
 * owns both MutableState holders. Tapping a row's more action sets selectedTag and then opens the
 * bottom sheet. Dismissing the sheet clears both. Charge-back changes and the add button go
 * straight to the caller's callbacks.
 */
package fr.solbera.transactions.transactiontags

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import fr.solbera.core.model.Tag
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetActions
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetItem
import fr.solbera.transactions.R

import java.math.BigDecimal

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TagListScreenContent(
  modifier: Modifier,
  actionItems: List<SolberaBottomSheetItem.SolberaBottomSheetActionItem>,
  showBottomSheet: MutableState<Boolean>,
  selectedTag: MutableState<Tag?>,
  showInfoHeader: Boolean,
  tagListType: TagListType,
  amountFormatter: AmountFormatter,
  onLinkExpenseReportClicked: (Tag, Boolean) -> Unit,
  onAddTagClicked: () -> Unit,
) {
  if (showBottomSheet.value) {
    // Dismissing resets the visibility flag and the selected tag together, so no tag stays
    // selected after the sheet closes.
    SolberaBottomSheetActions(title = stringResource(R.string.tag_list_update_tag_title), actionItems = actionItems, onDismissRequest = {
      showBottomSheet.value = false
      selectedTag.value = null
    })
  }
  Box(contentAlignment = Alignment.TopStart) {
    Column(modifier = modifier.fillMaxSize().background(color = SolberaTheme.colors.grey.greyN6), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      if (showInfoHeader) {
        // Tags with a null amount count as zero. For example, a total of 100 with tag amounts 30,
        // null and 20 gives 100 − 50 = 50. With no tags, the whole total is shown.
        val sumWithoutTags = tagListType.totalAmount - tagListType.tags.fold(
          initial = BigDecimal.valueOf(0L),
          operation = { acc, tag ->
            acc + (tag.amount ?: BigDecimal.ZERO)
          })
        TagListInfoHeader(
          decimal = sumWithoutTags,
          labelRes = tagListType.infoHeaderStringId,
          formatter = amountFormatter,
        )
      }
      // The header does not depend on this branch, so it also appears above the empty state.
      if (tagListType.tags.isEmpty()) {
        TagListEmptyState(tagListType.emptyStateStringId)
      } else {
        TagsList(
          type = tagListType,
          onMoreClicked = {
            selectedTag.value = it
            showBottomSheet.value = true
          },
          onChargeBackClientChanged = onLinkExpenseReportClicked,
          formatter = amountFormatter,
        )

        // The button row is drawn over the bottom of the column, so this space keeps the end of
        // the list clear of it.
        Spacer(modifier = Modifier.padding(bottom = SolberaTheme.dimens.spacing72))
      }
    }
    // The Row comes after the Column in the Box, so it is drawn on top. The gradient fades from
    // transparent to white behind the button.
    Row(modifier = Modifier.fillMaxWidth().align(Alignment.BottomStart).background(brush = Brush.verticalGradient(listOf(Color.Transparent, SolberaTheme.colors.white.white))), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
      SolberaButton(
        modifier = Modifier.padding(SolberaTheme.dimens.spacing40).width(width = 200.dp),
        label = stringResource(R.string.tag_list_add_tag),
        onClick = onAddTagClicked,
      )
      Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing16))
    }
  }
}
