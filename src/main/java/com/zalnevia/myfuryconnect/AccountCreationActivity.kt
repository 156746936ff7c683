package com.zalnevia.myfuryconnect

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.zalnevia.myfuryconnect.databinding.ActivityAccountCreationBinding
import com.zalnevia.myfuryconnect.utils.UserPrefs

class AccountCreationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAccountCreationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_creation)
        // The flag is saved before navigating, so it is already set when PairingActivity starts.
        binding.btnAccNext.setOnClickListener {
            UserPrefs.setAccountCreationDone(true)
            startActivity(Intent(this, PairingActivity::class.java))
            // Removes this screen from the back stack, so Back from pairing does not return here.
            finish()
        }
    }

}
