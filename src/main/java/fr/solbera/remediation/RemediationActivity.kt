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
        // Runs only on first creation; on recreation the fragment manager restores
        // the modal from savedInstanceState.
        if (savedInstanceState == null) {
            RemediationInformationFragment.newInstance().showModal(
                fragmentManager = supportFragmentManager
            )
        }
    }
}
