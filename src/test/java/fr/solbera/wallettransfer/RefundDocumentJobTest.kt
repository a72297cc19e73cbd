package fr.solbera.wallettransfer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import fr.solbera.newdocument.camera.CameraFragment
import fr.solbera.newdocument.newdocument.NewDocumentFragment
import fr.solbera.transactions.ActivityDisplayShadow
import fr.solbera.transactions.backCameraAndPicture
import fr.solbera.transactions.find
import fr.solbera.wallettransfer.transfer.TransferFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File
import fr.solbera.newdocument.R as NewDocumentR

/**
 * Job 66, refund side: the camera item, whose gallery gives a receipt; "refund" on the new-document screen asks first to link
 * this phone (linked, the app closes the flow back to the camera), then, the receipt picked again, opens the refund transfer to
 * the personal beneficiary; 18,50 is sent with the password (a wrong one refused first), the receipt uploaded into its category with it.
 */
@Config(instrumentedPackages = ["fr.solbera.newdocument.camera"], shadows = [ActivityDisplayShadow::class])
class RefundDocumentJobTest : TransferJob() {
    @Test
    fun refundAReceipt() {
        val photo = host.backCameraAndPicture("ticket.png")
        start()
        // Transfers and refunds from a new document are switched on for this app by remote configuration.
        remoteConfig("feature_transfer" to "true", "receipt_refund" to "true")
        tap(fr.solbera.receipt.R.id.navigation_camera)
        host.screens = File("target/screens/refund") // frames one per turn, as on a device: the new-document modal asks for insets again each frame
        // The refund button shows from the layout on: it is tapped once the screen is bound (its category set), which its view
        // model does only once it holds whether this phone is linked (the store's check made at start has answered).
        fun refundTheReceipt() {
            screen<CameraFragment>().findViewById<View>(NewDocumentR.id.ivGallery).performClick()
            val request = shadowOf(host.app).nextStartedActivity
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.action)
            shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().setData(FileProvider.getUriForFile(host.app, "${host.app.packageName}.provider", photo)))
            val screen = screen<NewDocumentFragment>()
            waitFor { screen.findViewById<View>(NewDocumentR.id.sitDocumentsCategories).hasOnClickListeners() }
            main.find(NewDocumentR.id.btnRefund)!!.performClick()
        }
        refundTheReceipt()
        linkPhone()
        refundTheReceipt()
        screen<TransferFragment>()
        waitFor { shown("Rembourser") != null && main.findViewById<TextView>(R.id.tvBeneficiaryBankAccountName)?.text == "Marie Martin" }
        main.findViewById<EditText>(R.id.etAmount).setText("18,50")
        tap(R.id.btnValidateTransfer)
        waitFor { shown("Récapitulatif du remboursement") != null && main.findViewById<EditText>(R.id.etPassword)?.isShown == true }
        main.findViewById<EditText>(R.id.etPassword).setText("faux")
        tap(R.id.btnCreate)
        waitFor { shown("Authentification échouée. Veuillez réessayer.") != null }
        main.findViewById<EditText>(R.id.etPassword).setText(StubServer.rows("users").first().getString("password"))
        tap(R.id.btnCreate)
        waitFor { shown("a bien été envoyé") != null }
        assertEquals(12462.05, StubServer.find("bank_accounts", 301)!!.get("authorized_balance").toString().toDouble(), 0.001)
        assertEquals(11, StubServer.rows("documents").single { it.has("file") }.getLong("category_id"))
    }
}
