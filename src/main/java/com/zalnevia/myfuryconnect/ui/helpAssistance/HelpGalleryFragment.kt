/*
 * Shows five device tiles, each with a click listener; the two companion functions each open
 * OnboardingActivity read-only for one glove type. Both need an attached fragment hosted by
 * MainActivity, whose redirect flag they clear after launching.
 */
package com.zalnevia.myfuryconnect.ui.helpAssistance

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zalnevia.myfuryconnect.MainActivity
import com.zalnevia.myfuryconnect.OnboardingActivity
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.ViewClickListener
import com.zalnevia.myfuryconnect.ViewClickListener2
import com.zalnevia.myfuryconnect.databinding.FragmentHelpGalleryBinding
import com.zalnevia.myfuryconnect.ui.gallery.GalleryItem
import com.telberia.device.enums.HeatingGlovesType

class HelpGalleryFragment : Fragment() {

    /**
     * Set in onCreateView; as a lateinit, any read before that throws.
     */
    private lateinit var binding: FragmentHelpGalleryBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentHelpGalleryBinding.inflate(inflater, container, false)
        requireActivity().title = resources.getString(R.string.menu_gallery)

        // Tiles 1 and 4 get ViewClickListener2 with 11, while tiles 2, 3 and 5 get
        // ViewClickListener with 9; each listener also receives this fragment.
        binding.device1.setOnClickListener(ViewClickListener2(11, this))
        binding.device2.setOnClickListener(ViewClickListener(9, this))
        binding.device3.setOnClickListener(ViewClickListener(9, this))
        binding.device4.setOnClickListener(ViewClickListener2(11, this))
        binding.device5.setOnClickListener(ViewClickListener(9, this))
        return binding.root
    }

    companion object {
        /**
         * The mini glove's tiles (2, 3 and 5).
         */
        @JvmStatic
        fun onMiniGloveSelected(fragment: HelpGalleryFragment, view: View) = with(fragment) {
            // Throws ClassCastException unless the clicked view is a GalleryItem.
            val item = view as GalleryItem
            val intent = Intent(requireContext(), OnboardingActivity::class.java)
            // Enum constants are Serializable, so the glove type is stored as a Serializable
            // extra.
            intent.putExtra("deviceType", HeatingGlovesType.HEATING_GLOVE_MINI)
            intent.putExtra("readOnly", true)
            // startActivity only queues the launch, so redirect is cleared before
            // OnboardingActivity appears; the cast below fails if the host is not MainActivity.
            requireActivity().startActivity(intent)
            (requireActivity() as MainActivity).redirect = false
        }

        /**
         * The full-size glove's tiles (1 and 4).
         */
        @JvmStatic
        fun onMiniGloveSelectedOnce(fragment: HelpGalleryFragment, view: View) = with(fragment) {
            val item = view as GalleryItem
            val intent = Intent(requireContext(), OnboardingActivity::class.java)
            intent.putExtra("deviceType", HeatingGlovesType.HEATING_GLOVE)
            intent.putExtra("readOnly", true)
            requireActivity().startActivity(intent)
            (requireActivity() as MainActivity).redirect = false
        }
    }
}
