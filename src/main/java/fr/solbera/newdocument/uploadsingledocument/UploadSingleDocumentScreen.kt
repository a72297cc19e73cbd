/*
 * Shows the progress screen for uploading one document and then analysing it: a looping animation
 * on top, and below it a panel chosen from the current UploadDocumentStep. The caller owns the
 * step and passes it in. Apart from the animation, the code keeps no state of its own, so moving
 * to another step means recomposing the screen with a new value. The failed panel calls the retry
 * callback and the too-long panel calls the cancel callback, both taken from the screen's
 * parameters, while the pending panel offers no action. Scaffold type, top bar button, title and
 * back handling all come from the ComposeNavigationBuilder.
 */
package fr.solbera.newdocument.uploadsingledocument

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.newdocument.R

/**
 * Panel for an analysis that takes too long: a centred message and one button that calls onCancel
 * on each tap. The empty default lets it render without a handler.
 */
@Composable
fun UploadSingleDocumentCancelAnalysisBottomColumn(onCancel: () -> Unit = {}) {
    // Inside the parent Column, fillMaxSize takes the height left under the animation, so Center
    // arrangement places the message and button in the middle of that leftover space rather than
    // of the whole screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = SolberaTheme.dimens.spacing20, end = SolberaTheme.dimens.spacing20),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.upload_single_document_analysis_failed),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body1.extraBold,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing24))

        // The fixed 200 dp width matches the retry button in the failed panel, so both actions
        // look alike.
        SolberaButton(
            modifier = Modifier
                .padding(SolberaTheme.dimens.spacing16)
                .width(200.dp),
            type = SolberaButtonType.Secondary.Neutral,
            label = stringResource(R.string.upload_single_document_analysis_cancel_button)
        ) { onCancel() }
    }
}

/**
 * Panel for a failed upload: a red banner with an icon and a message, then a button that calls
 * onRetry.
 */
@Composable
fun UploadSingleDocumentFailedBottomColumn(onRetry: () -> Unit = {}) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = SolberaTheme.dimens.spacing20, end = SolberaTheme.dimens.spacing20),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The background is applied before the padding, so the rounded red fill also covers the
        // inner margin around the icon and text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(SolberaTheme.colors.red.redN5, SolberaTheme.radius.rounded12)
                .padding(SolberaTheme.dimens.spacing12),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // contentDescription is null because the text beside the icon already carries the
            // message.
            Icon(
                painter = painterResource(R.drawable.ic_close_circle_filled),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = SolberaTheme.dimens.spacing8)
                    .size(SolberaTheme.dimens.spacing24),
                tint = SolberaTheme.colors.red.redN1
            )
            Text(
                text = stringResource(R.string.upload_single_document_upload_failed),
                color = SolberaTheme.colors.red.redN1,
                style = SolberaTheme.typography.body1.extraBold
            )
        }

        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing24))

        SolberaButton(
            modifier = Modifier
                .padding(SolberaTheme.dimens.spacing16)
                .width(200.dp),
            type = SolberaButtonType.Secondary.Neutral,
            label = stringResource(R.string.upload_single_document_retry_upload_button)
        ) { onRetry() }
    }
}

/**
 * Text-only panel with no button, shown while waiting on the upload or the analysis.
 */
@Composable
fun UploadSingleDocumentPendingStepBottomColumn(uploadDocumentStep: UploadDocumentStep) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = SolberaTheme.dimens.spacing20, end = SolberaTheme.dimens.spacing20),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(
                when (uploadDocumentStep) {
                    // Only UPLOAD_PENDING gets the upload text. Any other step falls to the
                    // analysis text, although the screen passes only ANALYSIS_PENDING here besides
                    // UPLOAD_PENDING.
                    UploadDocumentStep.UPLOAD_PENDING -> R.string.upload_single_document_upload_pending
                    else -> R.string.upload_single_document_analysis_pending
                }
            ),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body1.extraBold,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun UploadSingleDocumentScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    uploadDocumentStep: UploadDocumentStep = UploadDocumentStep.UPLOAD_PENDING,
    retryDocumentUpload: () -> Unit = {},
    cancelDocumentAnalysis: () -> Unit = {}
) {
    // The composition loads from the raw resource and stays null until ready. LottieAnimation
    // draws nothing for null, so the top area can be empty at first.
    val documentAnalysisAnimation by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.illu_ocr_analysis))
    // IterateForever with isPlaying set to true loops the animation for as long as the screen is
    // composed, in every step, failed ones included.
    val progress by animateLottieCompositionAsState(
        documentAnalysisAnimation,
        iterations = LottieConstants.IterateForever,
        isPlaying = true
    )

    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked
    ) { modifier ->
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // progress is passed as a lambda, so its state is read at draw time and each frame
            // redraws without recomposing the column.
            LottieAnimation(
                documentAnalysisAnimation,
                { progress }
            )

            // One bottom panel is composed per step. Because the animation sits outside this when,
            // changing uploadDocumentStep swaps only the panel and the animation keeps running.
            when (uploadDocumentStep) {
                UploadDocumentStep.UPLOAD_PENDING, UploadDocumentStep.ANALYSIS_PENDING -> {
                    UploadSingleDocumentPendingStepBottomColumn(uploadDocumentStep)
                }

                UploadDocumentStep.UPLOAD_FAILED -> {
                    UploadSingleDocumentFailedBottomColumn(retryDocumentUpload)
                }

                UploadDocumentStep.ANALYSIS_TAKING_TOO_LONG -> {
                    UploadSingleDocumentCancelAnalysisBottomColumn(cancelDocumentAnalysis)
                }
            }
        }

    }
}

/**
 * Uses the default step and no-op callbacks, so it shows the upload-pending text. No back handler
 * is set on the builder.
 */
@Preview
@Composable
private fun UploadSingleDocumentScreenPreview() {
    UploadSingleDocumentScreen(
        ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(stringResource(R.string.upload_single_document_title))
    )
}
