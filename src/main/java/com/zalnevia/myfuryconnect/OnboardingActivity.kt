package com.zalnevia.myfuryconnect

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.zalnevia.myfuryconnect.databinding.ActivityOnboardingBinding
import com.zalnevia.myfuryconnect.utils.UserPrefs
import com.telberia.device.enums.HeatingGlovesType

/**
 * The tour of a glove model, one page a tap of Next. Started from the gallery with "deviceType" and
 * "deviceId", it ends on account creation (the first time) or pairing, which get both extras.
 * Started from the help gallery with "readOnly", it just closes at the end.
 */
class OnboardingActivity : AppCompatActivity() {

    private val TAG = "OnboardingActivity"

    private lateinit var binding: ActivityOnboardingBinding
    private lateinit var deviceType: HeatingGlovesType
    private var deviceId = 0
    private var readOnly = false
    private lateinit var pages: List<Int>
    private var page = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)
        deviceType = intent.getSerializableExtra("deviceType") as HeatingGlovesType
        deviceId = intent.getIntExtra("deviceId", 0)
        readOnly = intent.getBooleanExtra("readOnly", false)
        Log.i(TAG, "Onboarding for $deviceType $deviceId, read only $readOnly")

        pages = if (deviceType == HeatingGlovesType.HEATING_GLOVE_MINI) MINI_PAGES else GLOVE_PAGES
        binding.onboardingStepper.createIndicators(pages.size, page)
        binding.btnNextOnboarding.setOnClickListener(ViewClickListener2(1, this))
        showPage()
    }

    private fun showPage() {
        binding.containerOnboarding.removeAllViews()
        DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, pages[page], binding.containerOnboarding, true)
        binding.onboardingStepper.animatePageSelected(page)
    }

    private fun finishOnboarding() {
        if (!readOnly) {
            UserPrefs.onboardingDone = true
            val next = if (UserPrefs.accountCreationDone) PairingActivity::class.java else AccountCreationActivity::class.java
            val intent = Intent(this, next)
            intent.putExtra("deviceType", deviceType)
            intent.putExtra("deviceId", deviceId)
            startActivity(intent)
        }
        finish()
    }

    companion object {
        /** The pages of the full glove; the Mini has no heat modes, temperature control or smart mode. */
        private val GLOVE_PAGES = listOf(
            R.layout.fragment_unpacking_onboarding,
            R.layout.fragment_twin_onboarding,
            R.layout.fragment_heat_mode_onboarding,
            R.layout.fragment_heat_program_onboarding,
            R.layout.fragment_heat_customization_onboarding,
            R.layout.fragment_brand_color_onboarding,
            R.layout.fragment_autoregul_mode_onboarding,
            R.layout.fragment_autoregulation_onboarding,
            R.layout.fragment_autoheat_onboarding,
            R.layout.fragment_preheat_onboarding,
            R.layout.fragment_brightness_onboarding,
            R.layout.fragment_drying_help_onboarding,
            R.layout.fragment_moto_onboarding,
            R.layout.fragment_gloves_info_onboarding,
            R.layout.fragment_user_info_onboarding,
        )
        private val MINI_PAGES = GLOVE_PAGES - listOf(
            R.layout.fragment_heat_mode_onboarding,
            R.layout.fragment_autoregul_mode_onboarding,
            R.layout.fragment_autoregulation_onboarding,
            R.layout.fragment_autoheat_onboarding,
        )

        /**
         * Next: the following page, or the end of the tour after the last one.
         */
        @JvmStatic
        fun onButtonClick(activity: OnboardingActivity, view: View) {
            if (activity.page < activity.pages.size - 1) {
                activity.page++
                activity.showPage()
            } else {
                activity.finishOnboarding()
            }
        }
    }
}
