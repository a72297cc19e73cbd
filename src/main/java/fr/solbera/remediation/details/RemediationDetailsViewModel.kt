/*
 * Loads every remediation once at construction, keeps them in a local list and turns them into a
 * details state pushed through BaseViewModel. Confirm and postpone follow the same pattern: show
 * loading, call the use case, then either navigate on success or hide loading, log and push an
 * error event. Item clicks only emit navigation events to edit screens. refreshRemediations swaps
 * in an edited entry by id and rebuilds the state from the whole list.
 */
package fr.solbera.remediation.details

import fr.solbera.core.BaseViewModel
import fr.solbera.data.remediation.models.Remediation
import fr.solbera.domain.remediation.ConfirmRemediationUseCase
import fr.solbera.domain.remediation.GetRemediationsUseCase
import fr.solbera.domain.remediation.PostPoneRemediationUseCase
import timber.log.Timber

class RemediationDetailsViewModel(
    private val confirmRemediationUseCase: ConfirmRemediationUseCase,
    private val getRemediationsUseCase: GetRemediationsUseCase,
    private val postPoneRemediationUseCase: PostPoneRemediationUseCase,
) : BaseViewModel<RemediationDetailsViewState, RemediationDetailsNavigationEvent, RemediationDetailsActionEvent>() {

    /**
     * Filled once by the initial load; after that, entries are only replaced in place by
     * refreshRemediations.
     */
    private var remediations = ArrayList<Remediation>()

    init {
        pushLoadingState(true)
        execute(
            request = { getRemediationsUseCase() },
            onSuccess = {
                remediations.addAll(it)
                createAndPushViewState()
            },
            onError = {
                Timber.e(it)
                pushLoadingState(false)
                pushActionEvent(RemediationDetailsActionEvent.Error(it))
            },
        )
    }

    /**
     * Turns loading off even when no state follows. With no company entry, for example a list
     * holding only user entries, nothing else is pushed.
     */
    private fun createAndPushViewState() {
        pushLoadingState(false)
        // Only the first company entry is used. The primary button is enabled only when every
        // entry, including the company, is finished, so one unfinished user keeps it disabled.
        remediations.filterIsInstance<Remediation.RemediationCompany>().firstOrNull()?.let { remediationCompany ->
            val remediationDetailsView = RemediationDetailsView(
                CompanyItemDetailsView(remediationCompany),
                remediations.filterIsInstance<Remediation.RemediationUser>().map { UserItemDetailsView(it) },
                remediations.all { it.remediationFinished },
                remediationCompany.canPostPoneRemediation,
            )
            pushViewState(RemediationDetailsViewState.RemediationDetail(remediationDetailsView))
        }
    }

    fun onConfirmClicked() {
        pushLoadingState(true)
        execute(
            request = { confirmRemediationUseCase() },
            onSuccess = {
                pushLoadingState(false)
                pushNavigationEvent(RemediationDetailsNavigationEvent.GoToRemediationInformationScreen)
            },
            onError = {
                Timber.e(it)
                pushLoadingState(false)
                pushActionEvent(RemediationDetailsActionEvent.Error(it))
            },
        )
    }

    /**
     * The when handles only these two subclasses; any other item type emits nothing.
     */
    fun onItemClick(remediationItem: RemediationItemDetailsView) {
        when (remediationItem) {
            is CompanyItemDetailsView -> pushNavigationEvent(
                RemediationDetailsNavigationEvent.GoToRemediationCompanyEditScreen(
                    remediationItem.remediation,
                ),
            )

            is UserItemDetailsView -> pushNavigationEvent(
                RemediationDetailsNavigationEvent.GoToRemediationUserEditScreen(
                    remediationItem.remediation,
                ),
            )
        }
    }

    /**
     * The postpone flow, leading to the home screen instead of the information screen.
     */
    fun onReportClicked() {
        pushLoadingState(true)
        execute(
            request = { postPoneRemediationUseCase() },
            onSuccess = {
                pushLoadingState(false)
                pushNavigationEvent(RemediationDetailsNavigationEvent.GoToHomeScreen)
            },
            onError = {
                Timber.e(it)
                pushLoadingState(false)
                pushActionEvent(RemediationDetailsActionEvent.Error(it))
            },
        )
    }

    /**
     * An unknown id leaves the list unchanged, but the state is still rebuilt and pushed again.
     */
    fun refreshRemediations(remediation: Remediation) {
        remediations.indexOfFirst { it.remediationId == remediation.remediationId }.takeIf { it != -1 }?.also { index
            -> remediations[index] = remediation }
        createAndPushViewState()
    }
}
