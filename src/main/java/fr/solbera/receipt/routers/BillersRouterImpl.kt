/*
 * Billers router that shows the connection reassurance screen for the BILLER type, either as a
 * dialog fragment added over the activity content or as a modal fragment.
 */
package fr.solbera.receipt.routers

import fr.solbera.aggregation.reassurance.ConnectionReassuranceDialog
import fr.solbera.aggregation.reassurance.ConnectionReassuranceFragment
import fr.solbera.aggregation.reassurance.ConnectionReassuranceType
import fr.solbera.billers.BillersRouter
import fr.solbera.core.BaseActivity

class BillersRouterImpl(
    private val activity: BaseActivity
) : BillersRouter {

    override fun routeToConnectionReassuranceDialog() {
        // Added over android.R.id.content rather than shown as a DialogFragment, and put on the
        // back stack so that Back removes it; the string argument is the fragment's lookup tag.
        ConnectionReassuranceDialog.newInstance(connectionReassuranceType = ConnectionReassuranceType.BILLER)
            .also { billerReassuranceDialog ->
                activity.supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, billerReassuranceDialog, "BankConnectionReassuranceDialog")
                    .addToBackStack(null)
                    .commit()
            }
    }

    override fun routeToConnectionReassuranceModal() {
        // The modal variant uses showModal on the same fragment manager, so it gets no explicit
        // tag or back-stack entry here.
        ConnectionReassuranceFragment.newInstance(connectionReassuranceType = ConnectionReassuranceType.BILLER)
            .also { billerReassuranceFragment ->
                billerReassuranceFragment.showModal(
                    fragmentManager = activity.supportFragmentManager
                )
            }
    }
}
