/*
 * Launches an activity once the proxy is attached, passes the returned code and data to the
 * waiting coroutine, and then removes the proxy.
 */
package fr.solbera.core.result

import android.content.Intent
import android.os.Bundle
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Should be called with helpers [FragmentActivity.startActivityForResult] and [Fragment.startActivityForResult]
 */
class ActivityResultProxyFragment : ProxyFragment<ActivityResult>() {

    companion object {
        /**
         * The intent, options and continuation are kept as plain fields, not as fragment
         * arguments.
         */
        fun create(intent: Intent, options: Bundle?, continuation: Continuation<ActivityResult>) = ActivityResultProxyFragment().apply {
            this.intent = intent
            this.options = options
            this.continuation = continuation
        }
    }

    private lateinit var intent: Intent
    private var options: Bundle? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Launches only on first creation, so a restored fragment does not start the activity
        // again.
        if (savedInstanceState == null) {
            startActivityForResult(intent, 0, options)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request code is not checked, so any result delivered here resumes the caller.
        continuation.resume(ActivityResult(resultCode, data))
        autoRemove()
    }
}
