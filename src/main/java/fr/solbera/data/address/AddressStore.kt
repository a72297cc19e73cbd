/*
 * Combines company-scoped favorite-address calls with Google Places lookups, exposing both as
 * RxJava types. Favorite-address methods forward to AddressService with the store's companyId.
 * Place lookups turn Places Task callbacks into a Single through Single.create and log failures
 * with Timber.
 */
package fr.solbera.data.address

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.data.address.models.FavoriteAddress
import fr.solbera.data.address.network.AddressService
import fr.solbera.data.home.models.TravelAddress
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import timber.log.Timber

class AddressStore(
    private val placesClient: PlacesClient,
    retrofit: Retrofit,
    companyId: Long,
) : CompanyBaseStore<AddressService>(companyId) {

    /**
     * Built once per store from the injected Retrofit instance, and it overrides the service the
     * base store exposes.
     */
    override val service = retrofit.create(AddressService::class.java)

    /**
     * Created once, so every autocomplete query from this store shares one Places session token
     * for the store's whole lifetime; fetchPlaceById does not pass it.
     */
    private val placesToken = AutocompleteSessionToken.newInstance()

    fun addFavoriteAddress(favoriteAddress: FavoriteAddress) =
        service.addFavoriteAddress(companyId, favoriteAddress)

    fun getFavoriteAddresses() = service.getFavoriteAddresses(companyId)

    fun findAutocompletePredictions(query: String): Single<List<AutocompletePrediction>> {
        val request = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(placesToken)
            .setQuery(query)
            .build()
        // The request is built when the method is called, but the Places query runs only when the
        // Single is subscribed, and each subscription starts a new query.
        return Single.create { emitter ->
            val task = placesClient.findAutocompletePredictions(request)
            task.addOnSuccessListener { response ->
                Timber.d("Successfully found autocomplete predictions")
                val predictions = response.autocompletePredictions
                emitter.onSuccess(predictions)
            }.addOnFailureListener { exception ->
                Timber.e(exception, "Failed to find autocomplete predictions")
                emitter.onError(exception)
            }
        }
    }

    fun fetchPlaceById(placeId: String): Single<TravelAddress> {
        // Only address components are requested, so the returned place carries nothing else to
        // read.
        val fields = listOf(
            Place.Field.ADDRESS_COMPONENTS,
        )
        return Single.create { emitter ->
            val request = FetchPlaceRequest.newInstance(placeId, fields)
            val task = placesClient.fetchPlace(request)
            task.addOnSuccessListener { response ->
                val place = response.place
                // A missing component list becomes empty, so every field below falls back to an
                // empty string instead of failing.
                val components = place.addressComponents?.asList() ?: emptyList()
                // Each field takes the name of the first component whose types list contains the
                // given tag.
                val streetNumber = components.find { "street_number" in it.types }?.name.orEmpty()
                val streetName = components.find { "route" in it.types }?.name.orEmpty()
                val zipCode = components.find { "postal_code" in it.types }?.name.orEmpty()
                val city = components.find { "locality" in it.types }?.name.orEmpty()
                val country = components.find { "country" in it.types }?.name.orEmpty()
                
                // For example, number 12 and route Rue Test give "12 Rue Test"; if only one of
                // them is present, that one is used alone.
                val streetAddress = when {
                    streetNumber.isNotBlank() && streetName.isNotBlank() -> "$streetNumber $streetName"
                    streetNumber.isNotBlank() -> streetNumber
                    streetName.isNotBlank() -> streetName
                    else -> ""
                }
                
                emitter.onSuccess(TravelAddress(
                    street = streetAddress,
                    postalCode = zipCode,
                    city = city,
                    country = country,
                ))
            }.addOnFailureListener { exception ->
                Timber.e(exception, "Failed to fetch place by id")
                emitter.onError(exception)
            }
        }
    }

    fun removeFavoriteAddress(favoriteAddressId: String): Completable =
        service.removeFavoriteAddress(companyId, favoriteAddressId)
}
