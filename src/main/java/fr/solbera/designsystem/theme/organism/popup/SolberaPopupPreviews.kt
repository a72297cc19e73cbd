package fr.solbera.designsystem.theme.organism.popup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType

/**
 * Private, so only the preview tooling renders it.
 */
@Preview
@Composable
private fun SolberaPopupPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // onDismiss is a no-op here, so dismiss actions leave the preview unchanged.
        SolberaPopup(
            onDismiss = {},
            title = "Titre de la pop-in",
            text = "Lorem ipsum dolor sit amet consectetur. Sit eu bibendum et at semper dolor. Eget adipiscing fringilla pulvinar sed.",
            illustrationRes = R.drawable.ic_file_documents_circle_filled,
            footerContent = {
                Spacer(modifier = Modifier.padding(SolberaTheme.dimens.spacing12))

                SolberaButton(
                    type = SolberaButtonType.Primary.Error,
                    text = "Button",
                )
            },
        )
    }
}
