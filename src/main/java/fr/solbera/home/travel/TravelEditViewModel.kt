/*
 * Drives a screen for entering a mileage travel: on creation it loads the accounting period,
 * company users and vehicles, picks a default owner and vehicle, and builds a draft Travel. Each
 * update method replaces the draft with a modified copy and pushes a fresh TravelEdit state built
 * from the shared fields. Address changes trigger a distance lookup that overwrites the distance,
 * while manual entry resets the input mode reported to analytics. validateTravel saves one travel
 * per selected day, reusing travels already saved from this screen, then pushes a recap. The
 * lateinit fields are set only after the combined load yields vehicles, so update methods depend
 * on a TravelEdit state having been shown.
 */
package fr.solbera.home.travel

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.CompanyUser
import fr.solbera.core.model.Tag
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.core.utils.getDayId
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.analytics.ampliaccounts.CommentaireAjoute
import fr.solbera.data.analytics.ampliaccounts.SaisieTrajetValidee
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.home.HomeStore
import fr.solbera.data.home.models.AccountingPeriod
import fr.solbera.data.home.models.Travel
import fr.solbera.data.home.models.TravelAddress
import fr.solbera.data.home.models.Vehicle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

import java.util.Date

import kotlin.math.ceil

class TravelEditViewModel(
    userStore: UserStore,
    private val homeStore: HomeStore,
    private val customersStore: CustomersStore,
    private val analyticsManager: AnalyticsManager,
    private val tagsFormatter: TagsFormatter
) : BaseViewModel<TravelEditViewState, Unit, Unit>() {
    /**
     * The draft being edited; after a successful validation it is replaced by the first travel
     * returned from the store.
     */
    private lateinit var travel: Travel
    private lateinit var accountingPeriod: AccountingPeriod
    private lateinit var vehicleOwners: List<CompanyUser>
    private lateinit var vehicles: List<Vehicle>
    /**
     * Vehicles of the currently selected owner, taken from vehicles; the first one becomes the
     * default when the owner changes.
     */
    private lateinit var selectedVehicleOwnerVehicles: List<Vehicle>
    /**
     * Set when validation finds no positive distance and cleared only by updateDistance.
     */
    private var showDistanceError = false

    /**
     * Travels returned by the last successful validation; the next validation matches them by day
     * against selectedDates to decide what to create, update or delete.
     */
    private var travelsCreatedAndUpdated: List<Travel> = emptyList()
    /**
     * Starts as today and never becomes empty, because updateSelectedDates replaces an empty list
     * with today.
     */
    private var selectedDates: List<Date> = listOf(Date())
    /**
     * Reported to analytics when travels are saved; a computed distance switches it to the
     * computed mode, and manual entry switches it back.
     */
    private var distanceComputationMode: SaisieTrajetValidee.ModeDeSaisieTrajet =
        SaisieTrajetValidee.ModeDeSaisieTrajet.DISTANCE_MANUELLE

    init {
        analyticsManager.editTravel()
        pushViewState(TravelEditViewState.Loading)

        // combineLatest emits once every source has emitted and again whenever one re-emits, so a
        // new users emission rebuilds the draft travel and discards edits made so far.
        val accountingPeriodObservable = homeStore.getAccountingPeriod().toObservable()
        val vehicleOwnersObservable = userStore.companyUsersStream()
        val vehiclesObservable = homeStore.getVehicles().toObservable()
        Observables.combineLatest(
            accountingPeriodObservable,
            vehicleOwnersObservable,
            vehiclesObservable
        ) { currentAccountingPeriod, vehicleOwnersVehicles, vehiclesResult ->
            when (vehicleOwnersVehicles) {
                is Lre.Loading -> pushViewState(TravelEditViewState.Loading)
                is Lre.Result -> {
                    accountingPeriod = currentAccountingPeriod
                    // Keeps only users who own at least one vehicle: with users A and B and
                    // vehicles all owned by B, only B remains.
                    vehicleOwners = vehicleOwnersVehicles.result.filter { owner ->
                        vehiclesResult.any { vehicle ->
                            owner.id == vehicle.owner.id
                        }
                    }
                    vehicles = vehiclesResult
                    // In this branch travel is left unset, so the screen must not call the update
                    // methods.
                    if (vehicleOwners.isEmpty() || vehicles.isEmpty()) {
                        analyticsManager.showNoVehicleEmptyState()
                        pushViewState(TravelEditViewState.NoVehicle)
                    } else {
                        // Prefers the signed-in user when they own a vehicle, otherwise the first
                        // remaining owner.
                        val firstVehicleOwner =
                            vehicleOwners.firstOrNull { it.id == userStore.user!!.id }
                                ?: vehicleOwners.first()
                        selectedVehicleOwnerVehicles =
                            vehicles.filter { it.owner.id == firstVehicleOwner.id }
                        // first() has an element to return because every kept owner owns at least
                        // one vehicle.
                        val firstVehicleOwnerVehicle =
                            selectedVehicleOwnerVehicles.first()
                        // The default departure is the active company's address, with missing
                        // parts turned into empty strings.
                        val homeAddress = userStore.getActiveCompany()!!.run {
                            TravelAddress(
                                street.orEmpty(),
                                postalCode.orEmpty(),
                                city.orEmpty(),
                                country.orEmpty()
                            )
                        }
                        travel = Travel(
                            vehicle = firstVehicleOwnerVehicle,
                            vehicleId = firstVehicleOwnerVehicle.id,
                            departureAddress = homeAddress
                        )
                        createAndPushTravelEditViewState()
                    }
                }
                is Lre.Error -> {
                    // An error carried inside the users stream is shown here; errors thrown by the
                    // streams themselves reach onError below.
                    pushViewState(TravelEditViewState.Error(vehicleOwnersVehicles.throwable))
                }
            }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to get vehicles")
                    pushViewState(TravelEditViewState.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Every update ends here; isLoading true keeps the current fields while marking a request in
     * progress.
     */
    fun createAndPushTravelEditViewState(isLoading: Boolean = false) {
        pushViewState(
            TravelEditViewState.TravelEdit(
                travel,
                accountingPeriod,
                selectedDates,
                vehicleOwners,
                selectedVehicleOwnerVehicles,
                showDistanceError,
                isLoading,
            )
        )
    }

    fun updateArrivalAddress(arrivalAddress: TravelAddress) {
        travel = travel.copy(arrivalAddress = arrivalAddress)
        updateDistanceFromAddresses()
    }

    fun updateComment(comment: String?) {
        // Analytics fires only when the comment goes from empty to non-empty, not on later edits
        // or when clearing it.
        if (travel.comment.isNullOrEmpty() && !comment.isNullOrEmpty()) {
            analyticsManager.addComment(CommentaireAjoute.CommentaireAppliqueSur.FRAIS_KILOMETRIQUES)
        }
        travel = travel.copy(comment = comment)
        createAndPushTravelEditViewState()
    }

    fun updateArrivalCompanyNameWithCustomerId(customerId: Long) {
        // The loading state is pushed first; on success the customer's name and address replace
        // the arrival fields, and the distance lookup then pushes the final state.
        createAndPushTravelEditViewState(true)
        customersStore.getCustomer(customerId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to retrieve customer")
                    pushViewState(TravelEditViewState.Error(it))
                },
                onSuccess = {
                    Timber.d("Successfully retrieved customer")
                    travel = travel.copy(
                        arrivalCompanyName = it.name,
                        arrivalAddress = TravelAddress(
                            it.address.orEmpty(),
                            it.postalCode.orEmpty(),
                            it.city.orEmpty(),
                            it.country?.name.orEmpty()
                        )
                    )
                    updateDistanceFromAddresses()
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Only the name changes; the arrival address and distance stay as they were and no lookup
     * runs.
     */
    fun updateArrivalCompanyNameWithCustomerName(customerName: String) {
        travel = travel.copy(arrivalCompanyName = customerName)
        createAndPushTravelEditViewState()
    }

    fun updateDepartureAddress(departureAddress: TravelAddress) {
        travel = travel.copy(departureAddress = departureAddress)
        updateDistanceFromAddresses()
    }

    fun updateDistance(distanceString: String) {
        distanceComputationMode = SaisieTrajetValidee.ModeDeSaisieTrajet.DISTANCE_MANUELLE
        // Blank or unparsable input, such as "12.5", becomes 0, which validateTravel then rejects.
        val distance = try {
            if (distanceString.isBlank()) 0 else distanceString.toInt()
        } catch (e: Exception) {
            0
        }
        travel = travel.copy(distance = distance)
        // Any manual edit clears the validation error, even if the new value is still zero.
        showDistanceError = false
        createAndPushTravelEditViewState()
    }

    fun updateIsRoundTrip(isRoundTrip: Boolean) {
        // Rescales only a positive distance and only when the flag actually changes: 15 becomes 30
        // for a round trip, and 15 back to one way becomes ceil(7.5) = 8.
        if (travel.distance > 0) {
            if (isRoundTrip != travel.isRoundTrip) {
                val newDistance = if (isRoundTrip) travel.distance * 2 else ceil(travel.distance / 2.0).toInt()
                travel = travel.copy(distance = newDistance)
            }
        }
        travel = travel.copy(isRoundTrip = isRoundTrip)
        createAndPushTravelEditViewState()
    }

    fun updateSelectedDates(selectedDates: List<Date>) {
        // An empty selection falls back to today so validation always has at least one date.
        this.selectedDates = if (selectedDates.isEmpty()) listOf(Date()) else selectedDates
        createAndPushTravelEditViewState()
    }

    fun updateSelectedVehicle(selectedVehicle: Vehicle) {
        travel = travel.copy(vehicle = selectedVehicle, vehicleId = selectedVehicle.id)
        createAndPushTravelEditViewState()
    }

    fun updateSelectedVehicleOwner(selectedVehicleOwner: CompanyUser) {
        // Reselecting the current owner keeps the chosen vehicle instead of resetting it to the
        // owner's first.
        if (selectedVehicleOwner == travel.vehicle.owner) {
            return
        }
        selectedVehicleOwnerVehicles = vehicles.filter { it.owner.id == selectedVehicleOwner.id }
        // first() relies on the owner coming from vehicleOwners, which holds only users with a
        // vehicle.
        val firstVehicle = selectedVehicleOwnerVehicles.first()
        travel = travel.copy(vehicle = firstVehicle, vehicleId = firstVehicle.id)
        createAndPushTravelEditViewState()
    }

    fun updateTags(tags: List<Tag>) {
        // New tags are merged into the existing ones by TagsFormatter rather than replacing them.
        val mergedTags = tagsFormatter.mergeTags(travel.tags, tags)
        travel = travel.copy(tags = mergedTags)
        createAndPushTravelEditViewState()
    }

    fun validateTravel() {
        // A zero or negative distance blocks saving and shows the distance error instead.
        if (travel.distance > 0) {
            createAndPushTravelEditViewState(true)

            // Example: saved Monday and Tuesday, selected Tuesday and Wednesday gives Wednesday to
            // create, Tuesday to update and Monday to delete.
            var travelsToCreate = selectedDates
                .filter { date ->
                    travelsCreatedAndUpdated.all {
                        getDayId(date) != getDayId(it.date)
                    }
                }
                .map { date -> travel.copy(date = date) }
            // Updates keep each saved travel's identity and date and copy every editable field
            // from the draft.
            var travelsToUpdate = travelsCreatedAndUpdated
                .filter { travelCreatedOrUpdated ->
                    selectedDates.any {
                        getDayId(travelCreatedOrUpdated.date) == getDayId(it)
                    }
                }
                .map { travelToUpdate ->
                    travelToUpdate.copy(
                        vehicle = travel.vehicle,
                        vehicleId = travel.vehicleId,
                        departureAddress = travel.departureAddress,
                        arrivalCompanyName = travel.arrivalCompanyName,
                        arrivalAddress = travel.arrivalAddress,
                        isRoundTrip = travel.isRoundTrip,
                        distance = travel.distance,
                        comment = travel.comment,
                        tags = travel.tags,
                    )
                }
            // Saved travels whose day is no longer selected are deleted.
            val travelsToDelete = travelsCreatedAndUpdated
                .filter { travelCreatedOrUpdated ->
                    selectedDates.all {
                        getDayId(travelCreatedOrUpdated.date) != getDayId(it)
                    }
                }

            // One travel is saved first; its resulting tags are then applied to the remaining travels
            val firstTravelsSingle = if (travelsToCreate.isNotEmpty()) {
                // When nothing is to be created every selected day already has a saved travel, so
                // travelsToUpdate has an element here.
                val firstTravelToCreate = travelsToCreate.first()
                travelsToCreate = travelsToCreate.drop(1)
                homeStore.createTravels(listOf(firstTravelToCreate)).map { it.first() }
            } else {
                // Taking the first item out of the list keeps it from being saved twice in the
                // batch below.
                val firstTravelToUpdate = travelsToUpdate.first()
                travelsToUpdate = travelsToUpdate.drop(1)
                homeStore.updateTravels(listOf(firstTravelToUpdate)).map { it.first() }
            }
            // The rest are saved only after the first succeeds and take its returned tags;
            // deletion is a completion turned into a Single so zip can wait on all three.
            firstTravelsSingle
                .flatMap { firstTravelCreatedOrUpdated ->
                    Singles.zip(
                        homeStore.createTravels(
                            travelsToCreate.map { travelToCreate ->
                                travelToCreate.copy(tags = firstTravelCreatedOrUpdated.tags)
                            }
                        ),
                        homeStore.updateTravels(
                            travelsToUpdate.map { travelToUpdate ->
                                travelToUpdate.copy(tags = firstTravelCreatedOrUpdated.tags)
                            }
                        ),
                        homeStore.deleteTravels(travelsToDelete).toSingleDefault("")
                    ) { travelCreateds, travelUpdateds, _ ->
                        Timber.d("Successfully created, updated and deleted travels")
                        // The recorded mode is the one in effect at save time, whether the
                        // distance was typed or computed.
                        analyticsManager.createTravel(distanceComputationMode)
                        // Order is the first travel, then created, then updated ones, which lets
                        // the next validation match them by day.
                        travelsCreatedAndUpdated =
                            listOf(firstTravelCreatedOrUpdated) + travelCreateds + travelUpdateds
                        // The recap shows the first saved travel, which becomes the draft for any
                        // further edit.
                        travel = travelsCreatedAndUpdated.first()
                        pushViewState(TravelEditViewState.TravelRecap(travel, selectedDates))
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e(it, "Failed to create, update and delete travels")
                        pushViewState(TravelEditViewState.Error(it))
                    }
                )
                .addTo(compositeDisposable)
        } else {
            // Nothing is sent to the store until the distance is positive.
            showDistanceError = true
            createAndPushTravelEditViewState()
        }
    }

    private fun updateDistanceFromAddresses() {
        // The loading state covers the lookup; both branches below push a state without it.
        createAndPushTravelEditViewState(true)

        val departureAddress = travel.departureAddress?.addressFormatted
        val arrivalAddress = travel.arrivalAddress?.addressFormatted
        // With either address blank the distance is kept and only the loading flag is cleared.
        if (departureAddress.isNullOrBlank() || arrivalAddress.isNullOrBlank()) {
            createAndPushTravelEditViewState()
        } else {
            homeStore.getAddressesDistance(
                departureAddress,
                arrivalAddress
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e(it, "Failed to retrieve addresses distance")
                        pushViewState(TravelEditViewState.Error(it))
                    },
                    onSuccess = {
                        if (it > 0) {
                            // The distance arrives in metres and is converted to whole kilometres,
                            // rounded up: 12,345 m gives 13 km, doubled for a round trip. A result
                            // of zero or less keeps the current distance.
                            val oneWayDistance = ceil(it / 1000.0).toInt()
                            travel = travel.copy(
                                distance = if (travel.isRoundTrip) oneWayDistance * 2 else oneWayDistance
                            )
                            // The mode changes only when a positive distance was applied, so a
                            // zero result keeps the previous mode.
                            distanceComputationMode = SaisieTrajetValidee.ModeDeSaisieTrajet.CALCUL_GMAPS
                        }
                        createAndPushTravelEditViewState()
                    }
                )
                .addTo(compositeDisposable)
        }
    }
}
