/*
 * Base for popup activities, which inflates the popup layout after the base activity's own
 * creation runs.
 */
package fr.solbera.core

import android.os.Bundle

abstract class BasePopupActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_popup)
    }
}
