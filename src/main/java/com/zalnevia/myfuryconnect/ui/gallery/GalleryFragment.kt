/*
 * Shows device tiles; choosing one starts OnboardingActivity with a glove type and a device id
 * fixed for that tile, then finishes the hosting activity. Tiles 3 to 5 are handled by inline
 * lambdas here. Tiles 1 and 2 get ViewClickListener and ViewClickListener2 with the code 6, and
 * the companion functions onActionClick and onButtonClick hold the same launch steps for devices 1
 * and 2. The gallery view model is bound to the layout, but no click handler reads it.
 */
package com.zalnevia.myfuryconnect.ui.gallery

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zalnevia.myfuryconnect.OnboardingActivity
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.ViewClickListener
import com.zalnevia.myfuryconnect.ViewClickListener2
import com.zalnevia.myfuryconnect.databinding.FragmentGalleryBinding
import com.telberia.device.enums.HeatingGlovesType

class GalleryFragment : Fragment() {

    private lateinit var binding : FragmentGalleryBinding
    private lateinit var vm : GalleryViewModel
    private val TAG = "GalleryFragment"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGalleryBinding.inflate(layoutInflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        vm = ViewModelProvider(requireActivity())[GalleryViewModel::class.java]
        binding.vm = vm

        requireActivity().title = resources.getString(R.string.menu_gallery)

        binding.device1.setOnClickListener(ViewClickListener(6, this))

        binding.device2.setOnClickListener(ViewClickListener2(6, this))
        binding.device3.setOnClickListener {
            // The cast and the item.type read both throw if the view is not a GalleryItem or its
            // type was never set from XML attributes.
            val item = it as GalleryItem
            Log.d(TAG, "Clicked on device 3 type ${item.type}")

            val intent = Intent(
                    requireContext(),
                    OnboardingActivity::class.java
            )
            // The extras are fixed per tile and not taken from item.type, which is only logged:
            // tiles 2, 3 and 5 send HEATING_GLOVE_MINI, tiles 1 and 4 send HEATING_GLOVE, each
            // with its own number as deviceId.
            intent.putExtra("deviceType", HeatingGlovesType.HEATING_GLOVE_MINI)
            intent.putExtra("deviceId", 3)
            requireActivity().startActivity(intent)
            // Finishing after the start removes the gallery's activity, so going back from
            // onboarding does not return here.
            requireActivity().finish()
        }
        binding.device4.setOnClickListener {
            val item = it as GalleryItem
            Log.d(TAG, "Clicked on device 4 type ${item.type}")

            val intent = Intent(
                    requireContext(),
                    OnboardingActivity::class.java
            )
            intent.putExtra("deviceType", HeatingGlovesType.HEATING_GLOVE)
            intent.putExtra("deviceId", 4)
            requireActivity().startActivity(intent)
            requireActivity().finish()
        }
        binding.device5.setOnClickListener {
            val item = it as GalleryItem
            Log.d(TAG, "Clicked on device 5 type ${item.type}")

            val intent = Intent(
                    requireContext(),
                    OnboardingActivity::class.java
            )
            intent.putExtra("deviceType", HeatingGlovesType.HEATING_GLOVE_MINI)
            intent.putExtra("deviceId", 5)
            requireActivity().startActivity(intent)
            requireActivity().finish()
        }

        return binding.root
    }

    companion object {
        /**
         * The first tile.
         */
        @JvmStatic
        fun onActionClick(fragment: GalleryFragment, it: View) = with(fragment) {
            val item = it as GalleryItem
            Log.d(TAG, "Clicked on device 1 type ${item.type}")

            val intent = Intent(
                    requireContext(),
                    OnboardingActivity::class.java
            )
            intent.putExtra("deviceType", HeatingGlovesType.HEATING_GLOVE)
            intent.putExtra("deviceId", 1)
            requireActivity().startActivity(intent)
            requireActivity().finish()
        }

        /**
         * The second tile.
         */
        @JvmStatic
        fun onButtonClick(fragment: GalleryFragment, it: View) = with(fragment) {
            val item = it as GalleryItem
            Log.d(TAG, "Clicked on device 2 type ${item.type}")

            val intent = Intent(
                    requireContext(),
                    OnboardingActivity::class.java
            )
            intent.putExtra("deviceType", HeatingGlovesType.HEATING_GLOVE_MINI)
            intent.putExtra("deviceId", 2)
            requireActivity().startActivity(intent)
            requireActivity().finish()
        }
    }
}
