/*
 * Wraps the Intercom SDK in a singleton. initIntercom has to run with the application before the
 * other calls, which all go through Intercom.client(). loginUser identifies the user by id, adding
 * the email only when it is present. setCompany attaches a company to the logged-in user through
 * updated user attributes. Login and company updates report their outcome only through Timber
 * logs.
 */
package fr.solbera.core

import android.app.Application

import fr.solbera.core.model.Company
import fr.solbera.core.model.User
import fr.solbera.core.utils.getResourceFromContext

import io.intercom.android.sdk.Company as IntercomCompany
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration

import timber.log.Timber

object IntercomManager {

    fun initIntercom(application: Application) {
        Intercom.initialize(
            application,
            application.getResourceFromContext("INTERCOM_API_KEY"),
            application.getResourceFromContext("INTERCOM_APP_ID")
        )
    }

    fun loginUser(user: User) {
        // Registration takes a string user id, so the id is converted with toString.
        var intercomUser = Registration.create().withUserId(user.id.toString())
        val email = user.email
        // A null email is left out, so in that case Intercom receives only the id.
        if (email != null) {
            intercomUser = intercomUser.withEmail(email)
        }
        Intercom.client().loginIdentifiedUser(intercomUser, object : IntercomStatusCallback {
            override fun onSuccess() {
                Timber.d("Intercom login success")
            }

            override fun onFailure(intercomError: IntercomError) {
                Timber.e("Intercom login failure: ${intercomError.errorMessage}")
            }
        })
    }

    fun logoutUser() {
        Intercom.client().logout()
    }

    fun setCompany(company: Company) {
        // The company is identified to Intercom by its id as a string, plus its name.
        val intercomCompany: IntercomCompany = IntercomCompany.Builder()
            .withCompanyId(company.id.toString())
            .withName(company.name)
            .build()
        val companyUserAttributes: UserAttributes = UserAttributes.Builder()
            .withCompany(intercomCompany)
            .build()
        // Failures are only logged and not rethrown, so callers cannot tell whether the update
        // succeeded.
        Intercom.client().updateUser(companyUserAttributes, object : IntercomStatusCallback {
            override fun onSuccess() {
                Timber.d("Intercom company set success")
            }

            override fun onFailure(intercomError: IntercomError) {
                Timber.e("Intercom company set failure: ${intercomError.errorMessage}")
            }
        })
    }
}
