/*
 * Paging factory that builds each source through creator and connects it to one shared state
 * LiveData. It also keeps the newest source in currentSource. All sources post to the same
 * internalState, so observers of state keep one stream when a source is replaced.
 */
package fr.solbera.core.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

class StatefulDataSourceFactory<K : Any, V : Any, TSource>(
    private val creator: () -> TSource
) : DataSource.Factory<K, V>() where TSource : DataSource<K, V>, TSource : StatefulDataSourceFactory.StatefulDataSource {

    var currentSource: TSource? = null
    /**
     * Starts as Loading before any source reports.
     */
    private val internalState = MutableLiveData<State>(State.Loading)
    val state: LiveData<State> = internalState

    override fun create(): DataSource<K, V> {
        return creator().apply {
            this.state = internalState
            currentSource = this
        }
    }

    interface StatefulDataSource {

        var state: MutableLiveData<State>?
    }
}
