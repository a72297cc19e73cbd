package fr.solbera.core.data

import fr.solbera.core.model.Company
import fr.solbera.core.model.CompanyPermissions
import fr.solbera.core.model.Feature
import fr.solbera.core.model.Subscription

import io.reactivex.functions.Function4

/**
 * Combines the company, its permissions and its subscription with its features,
 * zipped in [UserStore.updateUserActiveCompany].
 */
class ActiveCompanyZip4<T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> :
    Function4<T1, T2, T3, T4, R> {
    /**
     * Argument order must match the zipped sources, or the casts throw.
     */
    override fun apply(t1: T1, t2: T2, t3: T3, t4: T4): R {
        val company = t1 as Company
        val permissions = t2 as CompanyPermissions
        val subscription = t3 as Subscription
        val features = t4 as List<Feature>
        // R must be Triple<Company, CompanyPermissions, Subscription>, with the features put into
        // the subscription.
        return Triple(company, permissions, subscription.copy(features = features)) as R
    }
}
