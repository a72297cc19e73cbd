package fr.solbera.remediation

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.navigation.NavigationActivity
import fr.solbera.remediation.information.RemediationInformationFragment

@AndroidEntryPoint
class RemediationActivity : Hilt_RemediationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(
            savedInstanceState
        )
        setContentView(
            R.layout.activity_remediation
        )
        // Runs on every onCreate, recreation included, because savedInstanceState is not checked
        // before showing the modal.
        RemediationInformationFragment.newInstance().showModal(
            fragmentManager = supportFragmentManager
        )
    }
}
