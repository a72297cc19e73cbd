/*
 * Shows a bottom sheet with up to three ways to add a document: pick existing documents, take a
 * photo, or choose from the gallery. The public composable builds one click handler per action and
 * passes them, with visibility flags, to a private composable that assembles the action list and
 * renders it. Each handler first dismisses the sheet and reports the chosen action through a
 * three-boolean callback, then navigates. The documents path registers a fragment result listener
 * before routing to the picker. The camera and gallery paths store the request on the activity and
 * go through a camera permission check.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package fr.solbera.newdocument.bottomsheet

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.transactions.PickDocumentMode
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetActions
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetItem
import fr.solbera.newdocument.R as AppResources
import fr.solbera.newdocument.camera.checkCameraPermissionThenGoToCameraScreen
import fr.solbera.newdocument.getNewDocumentRouter

/**
 * Result key the documents listener waits on; a fragment result set under any other key does not
 * reach it.
 */
private const val REQUEST_KEY_PICK_DOCUMENT = "request_key_pick_document"

/**
 * Bundle keys read from the pick result; invoices and documents arrive as separate lists and are
 * merged, invoices first.
 */
private const val ARG_SELECTED_DOCUMENTS = "arg_selected_documents"
private const val ARG_SELECTED_INVOICES = "arg_selected_invoices"

@Suppress("LongParameterList", "LongMethod")
@Composable
fun NewDocumentBottomSheet(
    fragment: NavigationFragment,
    activity: BaseMainActivity,
    onChooseDocumentActionSelected: (
        isDocumentsActionSelected: Boolean,
        isCameraActionSelected: Boolean,
        isFolderActionSelected: Boolean,
    ) -> Unit,
    onChooseDocumentFromDocumentsResult: (documentsIds: List<BankTransactionMatching>) -> Unit,
    onDismissRequest: () -> Unit,
    showDocuments: Boolean = true,
    showCamera: Boolean = true,
    showGallery: Boolean = true,
    mode: PickDocumentMode? = PickDocumentMode.SINGLE_DOCUMENT,
    request: DocumentRequest = DocumentRequest(),
) {
    // The listener is registered before routing so it is in place when the picker posts its
    // result; registering again for the same key replaces the earlier listener.
    val onDocumentsClick: () -> Unit = {
        onDismissRequest()
        onChooseDocumentActionSelected(true, false, false)
        fragment.setFragmentResultListener(
            requestKey = REQUEST_KEY_PICK_DOCUMENT,
        ) { _, bundle: Bundle ->
            val invoices = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the typed getter returns the list already typed as
                // BankTransactionMatching.
                bundle.getParcelableArrayList(
                    ARG_SELECTED_INVOICES,
                    BankTransactionMatching::class.java,
                )
            } else {
                // Below API 33 the untyped getter is used; entries of any other type are dropped
                // and the rest are copied into an ArrayList.
                @Suppress("DEPRECATION")
                bundle.getParcelableArrayList<Parcelable>(ARG_SELECTED_INVOICES)
                    ?.filterIsInstance<BankTransactionMatching>()
                    ?.let(::ArrayList)
            }!!
            val documents = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableArrayList(
                    ARG_SELECTED_DOCUMENTS,
                    BankTransactionMatching::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelableArrayList<Parcelable>(ARG_SELECTED_DOCUMENTS)
                    ?.filterIsInstance<BankTransactionMatching>()
                    ?.let(::ArrayList)
            }!!
            // Both lists must be present in the bundle, or the non-null assertions above throw. If
            // both are empty, the callback is skipped; 2 invoices and 1 document give one list of
            // 3, invoices first.
            if (invoices.isNotEmpty() || documents.isNotEmpty()) {
                onChooseDocumentFromDocumentsResult(invoices + documents)
            }
        }
        fragment.getNewDocumentRouter().routeToPickDocumentScreen(pickDocumentMode = mode ?: PickDocumentMode.SINGLE_DOCUMENT)
    }
    // The request is stored on the activity first, and the permission check reads it back from
    // there, so both see the same value.
    val onCameraClick: () -> Unit = {
        onDismissRequest()
        onChooseDocumentActionSelected(false, true, false)
        activity.documentRequest = request
        activity.checkCameraPermissionThenGoToCameraScreen(
            activity.documentRequest,
        )
    }

    // Same path as the camera, but openGallery = true sends the user to the gallery instead.
    val onGalleryClick: () -> Unit = {
        onDismissRequest()
        onChooseDocumentActionSelected(false, false, true)
        activity.documentRequest = request
        activity.checkCameraPermissionThenGoToCameraScreen(
            activity.documentRequest,
            openGallery = true,
        )
    }
    // Arguments are positional and several share a type, so swapping two handlers or two flags
    // would still compile but wire the wrong action.
    NewDocumentBottomSheetContent(
        onDocumentsClick,
        onCameraClick,
        onGalleryClick,
        onDismissRequest,
        showDocuments,
        showCamera,
        showGallery,
    )
}

/**
 * Without an explicit state, a modal sheet state is remembered, so the sheet keeps its open state
 * across recompositions.
 */
@Composable
private fun NewDocumentBottomSheetContent(
    onDocumentsClick: () -> Unit,
    onCameraClick: () -> Unit,
    onGalleryClick: () -> Unit,
    onDismissRequest: () -> Unit,
    showDocuments: Boolean,
    showCamera: Boolean,
    showGallery: Boolean,
    state: SheetState = rememberModalBottomSheetState(),
) {
    // Actions are added in a fixed order: documents, camera, gallery. If all three flags are
    // false, an empty list is passed to the sheet.
    val actions = mutableListOf<SolberaBottomSheetItem>()
    if (showDocuments) {
        actions.add(
            SolberaBottomSheetItem.SolberaBottomSheetActionItem(
                title = stringResource(AppResources.string.new_document_bottom_sheet_documents),
                iconRes = AppResources.drawable.ic_upload_folder,
                onClick = onDocumentsClick,
            ),
        )
    }
    if (showCamera) {
        actions.add(
            SolberaBottomSheetItem.SolberaBottomSheetActionItem(
                title = stringResource(AppResources.string.new_document_bottom_sheet_camera),
                iconRes = AppResources.drawable.ic_camera_filled,
                onClick = onCameraClick,
            ),
        )
    }
    if (showGallery) {
        actions.add(
            SolberaBottomSheetItem.SolberaBottomSheetActionItem(
                title = stringResource(AppResources.string.new_document_bottom_sheet_gallery),
                iconRes = AppResources.drawable.ic_picture_folder_filled,
                onClick = onGalleryClick,
            ),
        )
    }
    // Title and subtitle are resolved here at composition time, alongside the titles of the action
    // items.
    SolberaBottomSheetActions(
        sheetState = state,
        title = stringResource(
            id = AppResources.string.new_document_bottom_sheet_title,
        ),
        subtitle = stringResource(
            id = AppResources.string.new_document_bottom_sheet_subtitle,
        ),
        actionItems = actions,
        onDismissRequest = onDismissRequest,
    )
}

/**
 * The preview passes an expanded standard sheet state so the sheet and all three actions render
 * without user interaction.
 */
@Preview(showBackground = true)
@Composable
private fun NewDocumentBottomSheetContentPreview() {
    NewDocumentBottomSheetContent(
        onDocumentsClick = {},
        onCameraClick = {},
        onGalleryClick = {},
        onDismissRequest = {},
        showDocuments = true,
        showCamera = true,
        showGallery = true,
        state = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded),
    )
}
