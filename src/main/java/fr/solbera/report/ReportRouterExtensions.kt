/*
 * Fragment helpers that get the report router from the host activity and throw RouterException
 * when that activity does not provide one; the property getter only delegates.
 */
@file:JvmName("ReportRouterKt")

package fr.solbera.report

import androidx.fragment.app.Fragment
import fr.solbera.core.exceptions.RouterException

fun Fragment.getReportRouter(): ReportRouter {
    val activity = requireActivity()
    if (activity is ActivityReportRouterProvider) {
        return activity.reportRouter
    } else {
        throw RouterException(ActivityReportRouterProvider::class.java)
    }
}

val Fragment.reportRouter: ReportRouter
    @JvmName("reportRouterOf") get() = getReportRouter()
