/*
 * Implements an RxJava Function8 that takes eight results in a fixed order and casts each one to
 * its expected type. It writes the results into the UserStore's in-memory fields and its
 * appSharedPreferences. It then returns whatever onUserUpdated gives for the user with the company
 * made active. The store and user are fixed at construction. Callers must supply the inputs in
 * exactly this order, or the casts throw ClassCastException.
 */
package fr.solbera.core.data

import fr.solbera.core.model.CompanyAppConfig
import fr.solbera.core.model.CompanyBusinessUnit
import fr.solbera.core.model.CompanyPermissions
import fr.solbera.core.model.Feature
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.LegalInformations
import fr.solbera.core.model.Offer
import fr.solbera.core.model.Subscription
import fr.solbera.core.model.User

import io.reactivex.functions.Function8

/**
 * Combines the responses zipped in [UserStore.observeCurrentUser]: stores the company configuration,
 * permissions, business unit, legal informations and offers, then updates the user with the active company.
 */
class ObserveCurrentUserZip<T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, T6 : Any, T7 : Any, T8 : Any, R : Any>(
    private val store: UserStore,
    private val user: User
) : Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
    override fun apply(
        t1: T1,
        t2: T2,
        t3: T3,
        t4: T4,
        t5: T5,
        t6: T6,
        t7: T7,
        t8: T8
    ): R {
        // The company arrives wrapped so an absent company can pass through the zip, since RxJava
        // values cannot be null; activeCompany may then end up null.
        val company = t1 as CompanyWrapper
        val companyAppConfig = t2 as CompanyAppConfig
        val companyPermissions = t3 as CompanyPermissions
        val companyBusinessUnit = t4 as CompanyBusinessUnit
        val legalInformations = t5 as LegalInformations
        val subscription = t6 as Subscription
        val features = t7 as List<Feature>
        val offers = t8 as List<Offer>

        store.companyAppConfig = companyAppConfig
        // The features fetched separately are put into the subscription kept in the permissions.
        store.featuresPermissions = FeaturesPermissions(
            company.company,
            companyPermissions,
            subscription.copy(features = features)
        )
        store.companyBusinessUnit = companyBusinessUnit
        store.legalInformations = legalInformations
        store.availableOffers = offers
        // This must run after featuresPermissions is assigned, because the match reads its
        // subscription offer; when no offer code matches, currentOffer becomes null.
        store.currentOffer =
            offers.find { offer -> offer.code == store.featuresPermissions.subscription.offer }

        // Offers and currentOffer stay in memory only, while these four values are also persisted.
        store.appSharedPreferences.companyAppConfig = companyAppConfig
        store.appSharedPreferences.featuresPermissions = store.featuresPermissions
        store.appSharedPreferences.companyBusinessUnit = companyBusinessUnit
        store.appSharedPreferences.legalInformations = legalInformations

        return store.onUserUpdated(user.copy(activeCompany = company.company)) as R
    }
}
