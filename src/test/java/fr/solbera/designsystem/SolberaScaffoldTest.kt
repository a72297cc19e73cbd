/*
 * Renders SolberaScaffold under the app theme inside a bare ComponentActivity that Robolectric
 * builds and sets up. It checks that the title and the content slot both appear and that the
 * content receives clicks. The empty compose rule finds the content set on that activity.
 */
package fr.solbera.designsystem

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SolberaScaffoldTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun scaffoldShowsItsTitleAndContent() {
        // Set only by the button's click handler, so the final assertion proves the tap reached
        // the slot's content.
        var validated = false
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            SolberaTheme {
                // The scaffold hands its content a modifier, which is passed to the button
                // unchanged.
                SolberaScaffold(
                    solberaScaffoldType = SolberaScaffoldType.White,
                    type = SolberaTopBarBackButtonType.Back,
                    title = "Mes documents",
                ) { modifier ->
                    SolberaButton(modifier = modifier, label = "Valider", onClick = { validated = true })
                }
            }
        }

        composeRule.onNodeWithText("Mes documents").assertIsDisplayed()
        // The button must be displayed before it is clicked, so a hidden button fails here rather
        // than as a missed tap.
        composeRule.onNodeWithText("Valider").assertIsDisplayed().performClick()
        assertTrue(validated)
    }
}
