/*
 * Shows the account-creation screen; tapping its next button marks account creation done in
 * UserPrefs, opens PairingActivity with every extra this screen was started with, and closes this
 * screen.
 */
package com.zalnevia.myfuryconnect

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.zalnevia.myfuryconnect.databinding.ActivityAccountCreationBinding
import com.zalnevia.myfuryconnect.utils.UserPrefs

class AccountCreationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAccountCreationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_creation)
        binding.btnAccNext.setOnClickListener(ViewClickListener(0, this))
    }

    companion object {
        /**
         * JvmStatic exposes this as a static method to Java callers; with() makes the activity the
         * receiver, so startActivity, intent and finish all refer to it.
         */
        @JvmStatic
        fun onNextClicked(activity: AccountCreationActivity, view: View) = with(activity) {
            UserPrefs.accountCreationDone = true
            // Pairing needs the glove model onboarding handed here (deviceType, deviceId).
            startActivity(Intent(this, PairingActivity::class.java).putExtras(intent))
            // finish() takes this screen off the back stack, so Back from pairing does not return
            // here.
            finish()
        }
    }

}
