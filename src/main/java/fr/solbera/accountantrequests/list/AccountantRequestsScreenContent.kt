/*
 * Renders the accountant requests screen from state and callbacks its caller supplies: a header
 * and a list of requests stacked in a grey column, plus two bottom sheets. Swiping a row in the
 * list stores that request in selectedRequest and sets showBottomSheet, which opens the action
 * sheet. Dismissing that sheet resets both values. The caller owns both MutableState values, so it
 * sees these writes and can read the swiped request.
 */
package fr.solbera.accountantrequests.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ExperimentalMaterial3Api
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
 * Only showBottomSheet and selectedRequest are written here. The other values stay fixed for this
 * instance, so new data needs a new instance.
 */
internal class AccountantRequestsScreenContent(
    private val isLoading : Boolean,
    private val newDocumentBottomSheet : @Composable () -> Unit,
    private val bottomSheetItems: List<SolberaBottomSheetItem.SolberaBottomSheetActionItem>,
    private val showBottomSheet : MutableState<Boolean>,
    private val selectedRequest : MutableState<AccountantRequestByTarget?>,
    private val list : PagedList<AccountantRequestByTarget>?,
    private val flow : List<AccountantRequestByTarget>?,
    private val total : Int,
    private val selectedRequestTypes : List<AccountantRequestType>,
    private val onAccountantRequestActionClicked : (request : AccountantRequestByTarget) -> Unit,
    private val onAccountantRequestArrowClicked : (request : AccountantRequestByTarget) -> Unit,
    private val showTags : Boolean,
    private val tagsFormatter: TagsFormatter,
    private val amountFormatter: AmountFormatter
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(modifier : Modifier) {

        // Composed once the requests are loaded; the sheet content decides whether it is open.
        if (!isLoading) {

            newDocumentBottomSheet()
        }

        // Reading showBottomSheet.value during composition subscribes to it, so the writes in
        // onSwiped and onDismissRequest recompose this block and show or hide the sheet.
        if (showBottomSheet.value) {

            SolberaBottomSheetActions(
                title = stringResource(R.string.accountant_requests_document_unavailable_action_title),
                actionItems = bottomSheetItems,
                onDismissRequest = {

                    showBottomSheet.value = false
                    selectedRequest.value = null
                }
            )
        }

        // The column fills the given modifier's space, and the header, list and spacers run from
        // the top start corner.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(SolberaTheme.colors.grey.greyN6),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(modifier = Modifier.padding(top = SolberaTheme.dimens.spacing4))

            // The header gets list, flow and total unchanged; either list may be null.
            AccountantRequestsHeader(
                list = list,
                flow = flow,
                total = total,
                selectedRequestTypes = selectedRequestTypes
            )

            Spacer(modifier = Modifier.padding(top = SolberaTheme.dimens.spacing8))

            AccountantRequestsList(
                list = list,
                flow = flow,
                selectedRequest = selectedRequest.value,
                onActionClicked = onAccountantRequestActionClicked,
                onArrowClicked = onAccountantRequestArrowClicked,
                onSwiped = {

                    selectedRequest.value = it
                    showBottomSheet.value = true
                },
                showTags = showTags,
                tagsFormatter = tagsFormatter,
                amountFormatter = amountFormatter
            )

            Spacer(modifier = Modifier.padding(top = SolberaTheme.dimens.spacing8))
        }
    }
}
