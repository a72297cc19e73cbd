/*
 * Outcomes of a report attempt: creation failed, report created, or nothing to report.
 */
package fr.solbera.report.report

sealed class ReportActionEvent {
    data object ReportCreationFailed : ReportActionEvent()

    data object ReportCreated : ReportActionEvent()

    data object NoContentForReport : ReportActionEvent()
}
