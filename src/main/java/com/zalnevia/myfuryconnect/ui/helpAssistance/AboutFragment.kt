/*
 * Shows the About screen from its view binding and sets the activity title to the About menu
 * label.
 */
package com.zalnevia.myfuryconnect.ui.helpAssistance

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.databinding.FragmentAboutBinding

class AboutFragment : Fragment() {
    private lateinit var binding: FragmentAboutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAboutBinding.inflate(inflater, container, false)
        requireActivity().title = resources.getString(R.string.menu_help_about)
        val root: View = binding.root

        // LinkMovementMethod makes the links inside these three text views respond to taps;
        // without it the links would be displayed but would not react.
        binding.tvDataProtectionDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.tvLibrariesDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContactUsDesc.movementMethod = LinkMovementMethod.getInstance()
        return root
    }
}
