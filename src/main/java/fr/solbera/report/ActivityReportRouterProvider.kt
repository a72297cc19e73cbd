/*
 * Lets an activity expose the ReportRouter that its fragments look up.
 */
package fr.solbera.report

interface ActivityReportRouterProvider {
    val reportRouter: ReportRouter
}
