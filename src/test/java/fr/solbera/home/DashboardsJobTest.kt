package fr.solbera.home

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 41: Home's dashboards button opens the dashboards, the cash gauge summing the company's money in and out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class DashboardsJobTest {
    @Test
    fun dashboardsShowTheMoneyInAndOut() {
        val host = startAtHome()
        host.tap(R.id.ivDashboards)
        host.shows("Sur les 3 derniers mois", "Entrées : 1 800,00 €", "Sorties : 102,30 €")
    }
}
