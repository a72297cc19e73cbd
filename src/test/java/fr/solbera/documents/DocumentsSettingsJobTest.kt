/*
 * Reaches the documents settings overview from the Documents list, starting from `openDocuments`
 * in the shared base class. It checks three things in turn: the forwarding address shows on
 * screen, a tap copies it to the clipboard, and the auto-crop switch writes its preference.
 */
package fr.solbera.documents

import android.content.ClipboardManager
import android.view.View
import fr.solbera.documents.list.DocumentsFragment
import fr.solbera.settings.documents.DocumentsOverviewFragment
import org.junit.Assert.assertTrue
import org.junit.Test

class DocumentsSettingsJobTest : DocumentsJob() {
    /** Job 70: Settings -> documents shows the forwarding address, copied on tap, and turns auto-crop on. */
    @Test
    fun forwardingAddressAndAutoCrop() {
        val main = openDocuments()
        // `shownFragment` only returns a fragment whose view is shown, so the `!!` fails here if
        // the Documents list is not on screen.
        main.shownFragment<DocumentsFragment>()!!.requireView().findViewById<View>(R.id.clvLogo).performClick()
        host.tap(R.id.svDocuments)
        // The overview opens asynchronously, so this polls the fragment tree, child managers
        // included, until it appears.
        host.runUntil { main.shownFragment<DocumentsOverviewFragment>() != null }
        val overview = main.shownFragment<DocumentsOverviewFragment>()!!.requireView()
        assertTrue(texts(overview).toString(), "justificatifs@boulangerie-martin.example" in texts(overview))
        overview.findViewById<View>(R.id.secondaryButtonLayout).performClick()
        // The first clip item's text is null until something is copied, so the wait keeps polling
        // until the address lands.
        host.runUntil { main.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text == "justificatifs@boulangerie-martin.example" }
        // The switch is looked up inside the auto-crop row, then marked pressed before the click,
        // as a finger's touch would leave it.
        overview.findViewById<View>(R.id.svAutoCrop).findViewById<View>(R.id.swSwitch).apply { isPressed = true }.performClick()
        // The preference is read with no wait after the click, so the switch has to store it
        // before `performClick` returns.
        assertTrue(fr.solbera.core.appSharedPreferences.autoCropActivated)
    }
}
