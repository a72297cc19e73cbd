/*
 * Holds one composable lambda that renders InvoicingTextAreaScreen with a grey scaffold, a close
 * back button and fixed sample strings, so the screen can be shown without a fragment or real
 * arguments.
 */
package fr.solbera.invoices.settings.parameters.invoicingtextarea

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

internal object ComposableLambdas {
  /**
   * The remember calls inside the lambda keep one instance each of the back and validate callbacks
   * across recompositions.
   */
  internal object InvoicingTextAreaScreenKt {
    // Sample content rendering the text area screen with placeholder values and no-op callbacks
    internal val previewContent: @Composable () -> Unit = {
      InvoicingTextAreaScreen(ComposeNavigationBuilder().setSolberaScaffoldType(SolberaScaffoldType.Grey).setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close).setTitle("title").setOnBackClicked(remember { {} }), "Label", "Hint", "Initial text", remember { { _: String -> } })
    }
  }
}
