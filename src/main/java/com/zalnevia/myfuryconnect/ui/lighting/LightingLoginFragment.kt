/*
 * Collects a mail address and password, stores them through LightingLoginViewModel, and asks it to
 * sign in. The view model is taken from the activity and also bound to the layout's vm variable,
 * so the layout can read its login and password values. Any device error is shown as a
 * wrong-credentials snackbar.
 */
package com.zalnevia.myfuryconnect.ui.lighting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zalnevia.myfuryconnect.databinding.FragmentLightingLoginBinding
import com.google.android.material.snackbar.Snackbar
import com.telberia.device.features.process.errors.DeviceError
import com.telberia.device.features.process.listener.ActionListener

class LightingLoginFragment : Fragment() {
    lateinit var binding:FragmentLightingLoginBinding
    private lateinit var vm: LightingLoginViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLightingLoginBinding.inflate(inflater, container,false)
        binding.setLifecycleOwner(this)
        // Instantiate ViewModel
        vm = ViewModelProvider(requireActivity()).get(LightingLoginViewModel::class.java)
        binding.vm = vm

        // Set up Listener
        binding.btnLogin.setOnClickListener { onLoginClicked(it) }
        return binding.root
    }

    private fun onLoginClicked(view: View?) {
        // Both fields go to the view model, and so into UserPrefs, before sign-in is tried, so
        // they are kept even when it fails.
        vm.setLogin(binding.etMail.text.toString())
        vm.setPassword(binding.etPassword.text.toString())
        vm.login(binding.etMail.text.toString(), binding.etPassword.text.toString(), object : ActionListener {
            override fun onDone() {
            }

            override fun onDeviceError(error: DeviceError) {
                // Display Error
                Snackbar.make(binding.root, "Wrong credentials", Snackbar.LENGTH_LONG).show()
            }

        })
    }

}
