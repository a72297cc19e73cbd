/*
 * Adapts a source that serves items by index range into a PageKeyedDataSource whose page key is
 * the last index loaded. loadInitial asks for 0..size-1 and loadAfter asks for key+1..key+size.
 * Both block on the Maybe, so they rely on paging calling them off the main thread. Each load
 * posts Loading, then Success or a Failure that carries a retry lambda, to the shared state
 * LiveData. When the first page already reaches totalCount, later loadAfter calls return an empty
 * list without calling getItems. Loading before the first page is not supported.
 */
package fr.solbera.core.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import io.reactivex.Maybe

abstract class RangedSource<T : Any> : PageKeyedDataSource<Int, T>(), StatefulDataSourceFactory.StatefulDataSource {

    private var fullLoadFlag: Boolean = false

    override var state: MutableLiveData<State>? = null

    abstract fun getItems(range: IntRange): Maybe<RangedList<T>>

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, T>) {
        state?.postValue(State.Loading)
        // With requestedLoadSize 20 this asks for indexes 0..19.
        val range = IntRange(0, params.requestedLoadSize - 1)
        val stream = getItems(range)

        try {
            val result = stream.blockingGet()
            // With totalCount 15 and endInclusive 19, 19 >= 14, so the whole list is already
            // loaded.
            if (result?.totalCount != null && range.endInclusive >= result.totalCount!! - 1) {
                fullLoadFlag = true
            }
            val first = range.start
            val last = range.endInclusive
            // With totalCount 20 and range 0..19 the next key is 20. Otherwise it is 19, the last
            // index requested.
            if (result?.totalCount != null && result.totalCount == range.endInclusive + 1) {
                // A Maybe that completes empty yields null, which is replaced by RangedList().
                callback.onResult(result ?: RangedList(), first, result.totalCount)
            } else {
                callback.onResult(result ?: RangedList(), first, last)
            }
            state?.postValue(State.Success)
        } catch (e: Exception) {
            // The retry runs the same load again with the same params and callback.
            state?.postValue(State.Failure(e) {
                loadInitial(params, callback)
            })
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
        state?.postValue(State.Loading)
        // With key 19 and size 20 this asks for 20..39.
        val range = IntRange(params.key + 1, params.key + params.requestedLoadSize)
        val stream = if (fullLoadFlag) Maybe.just(listOf<T>()) else getItems(range)

        try {
            val result = stream.blockingGet()
            // The end of the requested range becomes the next key, so the next page starts right
            // after it.
            callback.onResult(result ?: RangedList(), range.endInclusive)
            state?.postValue(State.Success)
        } catch (e: Exception) {
            state?.postValue(State.Failure(e) {
                loadAfter(params, callback)
            })
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
        // do nothing
    }
}
