/*
 * Builds store objects by reflection and caches them, filling each constructor argument from its
 * declared type and annotations. of uses the first declared constructor and keeps the store in
 * companyOrientedStoreMap under a company id when that constructor takes a primitive long, or else
 * in the shared storeMap. generateParameter resolves the arguments and recurses into
 * BaseSharedPreferences implementations, while getRetrofit and getOrPutPublisher share Budgea
 * clients per company and PublishSubjects per Communicator name. clearStores clears every cached
 * store and empties all maps, so the next of call builds new instances.
 */
package fr.solbera.core.store

import android.content.ContentResolver
import android.content.Context
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.squareup.moshi.Moshi
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.api.NetworkFactory
import fr.solbera.core.database.SolberaDatabase
import fr.solbera.core.database.UploadDocumentDao
import fr.solbera.core.preference.BaseSharedPreferences
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.LeakCanaryUtils
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Constructor
import retrofit2.Retrofit

object StoreProvider {

    /**
     * Outer key is the resolved company id; inner map holds one store instance per store class for
     * that company.
     */
    private val companyOrientedStoreMap = mutableMapOf<Long, HashMap<Class<out BaseStore<*>>, BaseStore<*>>>()
    private val companyOrientedBudgeaRetrofitMap = mutableMapOf<Long, Retrofit>()

    /**
     * Passes the application context, so stores built and cached through this form hold that
     * context.
     */
    inline fun <reified Store : BaseStore<*>> of(context: Context, companyId: Long? = null): Store {
        return of(context.applicationContext, Store::class.java, companyId)
    }

    fun <Store : BaseStore<*>> of(context: Context, cls: Class<Store>, companyId: Long? = null): Store {
        val constructor = cls.declaredConstructors.first()

        // Stores whose constructor takes a company id are cached per company
        var store: BaseStore<*>?
        val map = if (constructor.parameterTypes.any { it == java.lang.Long.TYPE }) {
            // getCompanyId picks the explicit companyId, or else the active company of UserStore,
            // or else -1, so each company gets its own set of stores.
            companyOrientedStoreMap.getOrPut(getCompanyId(context, companyId)) { hashMapOf() }
        } else {
            storeMap
        }

        // A hit returns the cached instance, so later calls with other arguments do not rebuild
        // it.
        store = map[cls]

        if (store == null) {
            val parameter = generateParameter(context, constructor, companyId)
            store = constructor.newInstance(*parameter) as BaseStore<*>
            map[cls] = store
        }

        @Suppress("UNCHECKED_CAST")
        return store as Store
    }

    // Resolves each constructor parameter from its type and annotations
    private fun generateParameter(
        context: Context,
        constructor: Constructor<*>,
        companyId: Long? = null
    ): Array<Any?> {
        val parameters = arrayOfNulls<Any>(constructor.parameterTypes.size)
        // Pairs each parameter type with its annotations by index, so parameters[index] lines up
        // with the constructor's argument order.
        constructor.parameterTypes.zip(constructor.parameterAnnotations).forEachIndexed { index, (param, annotations) ->
            parameters[index] = when (param) {
                PlacesClient::class.java -> Places.createClient(context)
                Retrofit::class.java -> getRetrofit(context, annotations, companyId)
                UploadDocumentDao::class.java -> SolberaDatabase.getInstance(context.applicationContext).getUploadDocumentDao()
                PublishSubject::class.java -> getOrPutPublisher(annotations)
                // Shares the same named subject as a PublishSubject parameter, but hide() exposes
                // only the Observable side to this store.
                Observable::class.java -> getOrPutPublisher(annotations).hide()
                ApplicationIdentifier::class.java -> ApplicationIdentifier(context)
                java.lang.Long.TYPE -> getCompanyId(context, companyId)
                ContentResolver::class.java -> context.contentResolver
                Context::class.java -> context
                // Every primitive int parameter receives the app version code cut to Int, and
                // every String parameter receives the version name, whatever the parameter is for.
                java.lang.Integer.TYPE -> context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                ).longVersionCode.toInt()
                java.lang.String::class.java -> context.packageManager.getPackageInfo(context.packageName, 0).versionName
                Moshi::class.java -> NetworkFactory.moshi
                else -> {
                    // Only interfaces declared directly on the parameter's class are checked; a
                    // match is built through its first declared constructor with arguments
                    // resolved by the same rules.
                    if (param.interfaces.contains(BaseSharedPreferences::class.java)) {
                        val baseSharedPreferencesConstructor = param.declaredConstructors.first()
                        val genericParam = generateParameter(context, baseSharedPreferencesConstructor, companyId)
                        baseSharedPreferencesConstructor.newInstance(*genericParam)
                    } else {
                        throw IllegalStateException("Type parameter ${param.name} not supported by StoreProvider")
                    }
                }
            }
        }
        return parameters
    }

    private fun getCompanyId(context: Context, companyId: Long?): Long {
        // Examples: companyId 42 gives 42; null with active company 7 gives 7; null with no active
        // company gives -1.
        return (companyId ?: (storeMap.getOrPut(UserStore::class.java) {
            of(
                context,
                UserStore::class.java,
                null
            )
        } as UserStore).getActiveCompanyId() ?: -1L)
    }

    private fun getRetrofit(context: Context, annotations: Array<Annotation>, companyId: Long?): Retrofit {
        // Annotations are tested in this order: ChronosEmail, Budgea, GoogleMaps, Pappers; a
        // parameter with none of them gets the main Retrofit.
        return if (annotations.firstOrNull { it.annotationClass == ChronosEmail::class } != null) {
            NetworkFactory.getChronosEmailRetrofit(context.applicationContext)
        } else if (annotations.firstOrNull { it.annotationClass == Budgea::class } != null) {
            // Budgea clients are keyed by the companyId passed to of, or else the active company.
            val companyId = getCompanyId(context, companyId)
            // One Budgea Retrofit per company id, reused by every store of that company until
            // clearStores.
            companyOrientedBudgeaRetrofitMap.getOrPut(companyId) {
                NetworkFactory.getBudgeaRetrofit(
                    context.applicationContext,
                    companyId
                )
            }
        } else if (annotations.firstOrNull { it.annotationClass == GoogleMaps::class } != null) {
            NetworkFactory.getGoogleMapsRetrofit(context.applicationContext)
        } else if (annotations.firstOrNull { it.annotationClass == Pappers::class } != null) {
            NetworkFactory.getPappersRetrofit(context.applicationContext)
        } else {
            NetworkFactory.getChronosMainRetrofit(context.applicationContext)
        }
    }

    private fun getOrPutPublisher(annotations: Array<Annotation>): PublishSubject<Any> {
        // A PublishSubject or Observable parameter must carry Communicator; without it the cast of
        // null throws.
        val name = (annotations.firstOrNull { it.annotationClass == Communicator::class } as Communicator).name
        // Stores asking for the same name get the same subject, which links the publishing store
        // to the subscribing ones.
        return publisherMap.getOrPut(name) { PublishSubject.create() }
    }

    private val storeMap = mutableMapOf<Class<out BaseStore<*>>, BaseStore<*>>()
    private val publisherMap = mutableMapOf<String, PublishSubject<Any>>()

    fun clearStores() {
        companyOrientedStoreMap.values.forEach { map ->
            map.values.forEach { store ->
                LeakCanaryUtils.watchStore(store)
                store.clearStore()
            }
        }
        // Maps are emptied only after every store in them has been cleared.
        companyOrientedStoreMap.clear()
        companyOrientedBudgeaRetrofitMap.clear()
        storeMap.values.forEach {
            LeakCanaryUtils.watchStore(it)
            it.clearStore()
        }
        storeMap.clear()
        // Later stores get new subjects, so subscribers of the old subjects stop receiving their
        // events.
        publisherMap.clear()
    }
}
