package fr.solbera.core.result

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.coroutines.Continuation

/**
 * Fragment will not be destroyed during activity recreation.
 */
open class ProxyFragment<T> : Fragment() {

    companion object {
        fun <T> create(continuation: Continuation<T>) = ProxyFragment<T>().apply {
            this.continuation = continuation
        }
    }

    /**
     * Must be set before use; reading it unset throws.
     */
    lateinit var continuation: Continuation<T>

    /**
     * Explicitly remove this fragment from fragment manager
     */
    fun autoRemove() {
        parentFragmentManager
                .beginTransaction()
                .remove(this)
                .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Retained so the continuation survives activity recreation.
        retainInstance = true
        super.onCreate(savedInstanceState)
    }
}
