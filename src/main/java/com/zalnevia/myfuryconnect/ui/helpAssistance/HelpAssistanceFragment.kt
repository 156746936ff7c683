/*
 * Builds the help and assistance screen: it sets the activity title, wires each row to an action
 * and shows the app version next to the SDK version. The About row navigates with the generated
 * HelpAssistanceFragmentDirections, and the terms row opens a web address taken from string
 * resources. The first-step and instructions rows hand their clicks to ViewClickListener and
 * ViewClickListener2 along with this fragment. The companion's functions take the fragment as a
 * parameter instead of using this.
 */
package com.zalnevia.myfuryconnect.ui.helpAssistance

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.ViewClickListener
import com.zalnevia.myfuryconnect.ViewClickListener2
import com.zalnevia.myfuryconnect.databinding.FragmentHelpAssistanceBinding
import com.telberia.device.devicemanagement.HeatingGlovesHelper

class HelpAssistanceFragment : Fragment() {
    private lateinit var helpAssistanceViewModel: HelpAssistanceViewModel
    private lateinit var binding: FragmentHelpAssistanceBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        helpAssistanceViewModel = ViewModelProvider(this).get(
            HelpAssistanceViewModel::class.java
        )
        binding = FragmentHelpAssistanceBinding.inflate(inflater, container, false)
        requireActivity().title = resources.getString(R.string.menu_help_assistance)
        val root: View = binding.root

        binding.llFirstStep.setOnClickListener(ViewClickListener(8, this))
        binding.llInstructions.setOnClickListener(ViewClickListener2(10, this))
        binding.llAbout.setOnClickListener { view: View ->
            navigateToAbout(
                this@HelpAssistanceFragment,
                view
            )
        }
        binding.llCgu.setOnClickListener { view: View ->
            openCguLink(
                this@HelpAssistanceFragment,
                view
            )
        }

        val versionName = requireActivity().packageManager
            .getPackageInfo(
                requireActivity().packageName, 0
            ).versionName
        // Joins the app version name and the SDK version with an underscore, then fills the result
        // into the sdk_version string resource.
        binding.sdkVersion.text = resources.getString(R.string.sdk_version, versionName + "_" + HeatingGlovesHelper.getSDKVersion())

        return root
    }

    companion object {
        /**
         * Opens the user guide.
         */
        @JvmStatic
        fun onButtonClick(fragment: HelpAssistanceFragment, view: View) {
            val url = fragment.resources.getString(R.string.user_guide_url)
            // ACTION_VIEW lets the system choose an app that can display the parsed address.
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            fragment.startActivity(i)
        }

        private fun openCguLink(fragment: HelpAssistanceFragment, view: View) {
            val url = fragment.resources.getString(R.string.cgu_url)
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            fragment.startActivity(i)
        }

        private fun navigateToAbout(fragment: HelpAssistanceFragment, view: View) {
            // Navigation runs through the fragment's NavController, so the fragment must sit in a
            // navigation graph that holds this action.
            fragment.findNavController()
                .navigate(HelpAssistanceFragmentDirections.actionNavHelpAssistanceToAboutFragment())
        }

        /**
         * Goes to the help gallery.
         */
        @JvmStatic
        fun onActionClick(fragment: HelpAssistanceFragment, view: View) {
            fragment.findNavController()
                .navigate(HelpAssistanceFragmentDirections.actionNavHelpAssistanceToHelpGalleryFragment())
        }
    }
}
