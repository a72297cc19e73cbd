package fr.solbera.accountantrequests.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.paging.PagedList
import fr.solbera.accountantrequests.R
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.data.accountantrequests.models.AccountantRequestByTarget
import fr.solbera.data.accountantrequests.models.AccountantRequestType
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetActions
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetItem

/**
 * Renders the accountant requests screen from state and callbacks handed in by its caller. Only
 * the document-unavailable sheet and the swiped request are changed here, through the two
 * MutableState fields.
 */
internal class AccountantRequestsScreenContent(
    private val showNewDocumentBottomSheet : Boolean,
    private val newDocumentBottomSheet : @Composable () -> Unit,
    private val documentUnavailableBottomSheetActionItems: List<SolberaBottomSheetItem.SolberaBottomSheetActionItem>,
    private val showDocumentUnavailableBottomSheet : MutableState<Boolean>,
    private val accountantRequestSwiped : MutableState<AccountantRequestByTarget?>,
    private val accountantRequests : PagedList<AccountantRequestByTarget>,
    private val accountantRequestsMock : List<AccountantRequestByTarget>,
    private val accountantRequestsCount : Int,
    private val accountantRequestTypes : List<AccountantRequestType>,
    private val onAccountantRequestActionClicked : (request : AccountantRequestByTarget) -> Unit,
    private val onAccountantRequestArrowClicked : (request : AccountantRequestByTarget) -> Unit,
    private val featureFlagTags : Boolean,
    private val tagsFormatter: TagsFormatter,
    private val amountFormatter: AmountFormatter
) {

    @Composable
    operator fun invoke(modifier : Modifier) {

        // A plain Boolean, so only the code building this class can show or hide this sheet;
        // nothing here toggles it.
        if (showNewDocumentBottomSheet) {

            newDocumentBottomSheet()
        }

        // Reading .value here means a change to this state recomposes the screen and shows or
        // hides the sheet.
        if (showDocumentUnavailableBottomSheet.value) {

            // Dismissing hides the sheet and clears the swiped request in one step, so no row
            // stays marked as swiped once the sheet is gone.
            SolberaBottomSheetActions(
                title = stringResource(R.string.accountant_requests_document_unavailable_action_title),
                items = documentUnavailableBottomSheetActionItems,
                onDismissRequest = {

                    showDocumentUnavailableBottomSheet.value = false
                    accountantRequestSwiped.value = null
                }
            )
        }

        Column(
            modifier = modifier
                .fillMaxSize()
                .background(SolberaTheme.colors.grey.greyN6),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(modifier = Modifier.padding(top = SolberaTheme.dimens.spacing4))

            // Gets both the paged list and the mock list, the same data the list below receives.
            AccountantRequestsHeader(
                accountantRequests = accountantRequests,
                accountantRequestsMock = accountantRequestsMock,
                accountantRequestsCount = accountantRequestsCount,
                accountantRequestTypes = accountantRequestTypes
            )

            Spacer(modifier = Modifier.padding(top = SolberaTheme.dimens.spacing8))

            // Stores the request before opening the sheet, so the list receives it as
            // swipedAccountantRequest while the sheet is shown.
            AccountantRequestsList(
                accountantRequests = accountantRequests,
                accountantRequestsMock = accountantRequestsMock,
                swipedAccountantRequest = accountantRequestSwiped.value,
                onAccountantRequestActionClicked = onAccountantRequestActionClicked,
                onAccountantRequestArrowClicked = onAccountantRequestArrowClicked,
                onDocumentUnAvailableRequested = {

                    accountantRequestSwiped.value = it
                    showDocumentUnavailableBottomSheet.value = true
                },
                featureFlagTags = featureFlagTags,
                tagsFormatter = tagsFormatter,
                amountFormatter = amountFormatter
            )

            Spacer(modifier = Modifier.padding(top = SolberaTheme.dimens.spacing8))
        }
    }
}
