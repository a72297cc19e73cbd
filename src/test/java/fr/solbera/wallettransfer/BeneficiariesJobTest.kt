package fr.solbera.wallettransfer

import androidx.recyclerview.widget.RecyclerView
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BeneficiariesJobTest {
    @Test
    fun listsTheCompanyBeneficiaries() {
        val host = AppHost().launch()
        val main = host.runUntilShown<MainActivity>(60)
        main.homeRouter.routeToBeneficiaries()
        var list: RecyclerView? = null
        host.runUntil { list = main.findViewById(R.id.rvBeneficiaries); (list?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list!!.adapter!!.itemCount)
    }
}
