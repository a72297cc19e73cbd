/*
 * Gives each screen a colored top area padded below the status bar, and a body inset from the top
 * slot and from the bottom system bars. Both public scaffolds build the top slot as a Column
 * holding a status-bar Spacer. They then hand the caller's content to SolberaScaffoldContent
 * together with a Modifier carrying the Scaffold's content padding and the type's background
 * color. That Modifier is not applied for the caller: content must use it on its own root, or the
 * padding and color are lost.
 */
package fr.solbera.designsystem.theme.template.scaffold

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBar
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType

/**
 * The Scaffold measures the top slot, the status bar inset plus SolberaTopBar, and reports that
 * height as the top of contentPadding, so the body starts below the bar.
 */
@Composable
fun SolberaScaffold(
  solberaScaffoldType: SolberaScaffoldType,
  type: SolberaTopBarBackButtonType?,
  title: String = "",
  @DrawableRes image: Int = -1,
  onBackClicked: () -> Unit = {},
  content: @Composable (Modifier) -> Unit
) {
  Scaffold(
    topBar = {
      Column(
        modifier = Modifier
          .background(solberaScaffoldType.backgroundColor)
      ) {
        // Takes the status bar's height, so the bar sits below the status bar while the Column's
        // background still fills behind it.
        Spacer(Modifier.statusBarsPadding())

        // The remember keyed on onBackClicked keeps the same lambda instance across recompositions
        // until the caller passes a different callback.
        SolberaTopBar(
          type = solberaScaffoldType.solberaTopBarType,
          backButtonType = type,
          title = title,
          image = image,
          onBackClicked = remember(onBackClicked) {
            { onBackClicked() }
          }
        )
      }
    }
  ) { contentPadding ->

    SolberaScaffoldContent(
      modifier = Modifier
        .padding(contentPadding)
        .background(solberaScaffoldType.backgroundColor),
      content = content
    )
  }
}

/**
 * Each preview renders one SolberaScaffoldType, some with a back button type and some with null.
 */
@Preview
@Composable
private fun SolberaScaffoldPreview() {
  SolberaScaffold(
    solberaScaffoldType = SolberaScaffoldType.White,
    type = SolberaTopBarBackButtonType.Close,
    title = "White",
    onBackClicked = {},
  ) {
    Column {
      Text("Hello")
      Text("World")
    }
  }
}

@Preview
@Composable
private fun SolberaScaffoldTransparentWhitePreview() {
  SolberaScaffold(
    solberaScaffoldType = SolberaScaffoldType.TransparentWhite,
    type = null,
    title = "TransparentWhite",
    onBackClicked = {},
  ) {
    Column {
      Text("Hello")
      Text("World")
    }
  }
}

@Preview
@Composable
private fun SolberaScaffoldGreyPreview() {
  SolberaScaffold(
    solberaScaffoldType = SolberaScaffoldType.Grey,
    type = SolberaTopBarBackButtonType.Back,
    title = "Grey",
    onBackClicked = {},
  ) {
    Column {
      Text("Hello")
      Text("World")
    }
  }
}

@Preview
@Composable
private fun SolberaScaffoldGradientPreview() {
  SolberaScaffold(
    solberaScaffoldType = SolberaScaffoldType.Gradient,
    type = null,
    title = "Gradient",
    onBackClicked = {},
  ) {
    Column {
      Text("Hello")
      Text("World")
    }
  }
}

@Preview
@Composable
private fun SolberaScaffoldAppColorPreview() {
  SolberaScaffold(
    solberaScaffoldType = SolberaScaffoldType.AppColor,
    type = null,
    title = "AppColor",
    onBackClicked = {},
  ) {
    Column {
      Text("Hello")
      Text("World")
    }
  }
}

@Composable
private fun SolberaScaffoldContent(
  modifier: Modifier,
  content: @Composable (Modifier) -> Unit
) {
  // The transparent Surface lets the background set in the passed modifier show through. Its own
  // bottom padding is the system bars' bottom inset, read in pixels with the current density.
  Surface(
    color = SolberaTheme.colors.other.transparent,
    modifier = Modifier.windowInsetsPadding(
      WindowInsets(
        bottom = WindowInsets
          .systemBars
          .getBottom(LocalDensity.current)
      )
    ),
    content = { content(modifier) }
  )
}


/**
 * Matches SolberaScaffold but leaves only the status-bar Spacer in the top slot, so
 * contentPadding's top is just that inset. The caller's modifier is extended with fillMaxSize
 * before it reaches content.
 */
@Composable
fun SolberaScaffoldWithoutTopBar(
  solberaScaffoldType: SolberaScaffoldType,
  modifier: Modifier = Modifier,
  content: @Composable (Modifier) -> Unit
) {
  Scaffold(
    topBar = {
      Column(
        modifier = Modifier.background(solberaScaffoldType.backgroundColor)
      ) {
        Spacer(Modifier.statusBarsPadding())
      }
    }
  ) { contentPadding ->

    SolberaScaffoldContent(
      modifier = modifier
        .fillMaxSize()
        .padding(contentPadding)
        .background(solberaScaffoldType.backgroundColor),
      content = content
    )
  }
}

@Preview
@Composable
private fun SolberaScaffoldWithoutTopBarPreview() {
  // Uses the Grey type with the default modifier.
  SolberaScaffoldWithoutTopBar(
    solberaScaffoldType = SolberaScaffoldType.Grey,
  ) {
    Column {
      Text("Hello")
      Text("World")
    }
  }
}
