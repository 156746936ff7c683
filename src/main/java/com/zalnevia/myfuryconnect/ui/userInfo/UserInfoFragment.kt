/*
 * Shows the list from UserInfoViewModel in a RecyclerView and writes it back when the fragment
 * stops. onCreateView inflates the binding, gets the ViewModel, attaches the adapter and then
 * subscribes it, so each new list value reaches the adapter. onStop passes the current list to
 * saveUserInfo, which updates the LiveData and the repository.
 */
package com.zalnevia.myfuryconnect.ui.userInfo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zalnevia.myfuryconnect.adapter.UserInfoAdapter
import com.zalnevia.myfuryconnect.databinding.FragmentUserInfoBinding

class UserInfoFragment : Fragment() {

    private val TAG = "UserInfoFragment"

    lateinit var binding: FragmentUserInfoBinding
    private lateinit var viewModel: UserInfoViewModel
    private lateinit var adapter: UserInfoAdapter

    private fun subscribeUI(adapter: UserInfoAdapter) {
        // Observing with viewLifecycleOwner ties the subscription to the view, so it ends when the
        // view is destroyed.
        viewModel.userInfo.observe(viewLifecycleOwner, { userInfo ->
            Log.d(TAG, "UserInfo changed")
            adapter.submitList(userInfo)
            adapter.notifyDataSetChanged()

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserInfoBinding.inflate(inflater, container, false)
        // Lets data-bound expressions in the layout observe LiveData while the view lives.
        binding.lifecycleOwner = this.viewLifecycleOwner

        // Gets the ViewModel.
        viewModel = ViewModelProvider(this).get(UserInfoViewModel::class.java)
        binding.vm = viewModel

        // Sets up the adapter for the RecyclerView the Fragment displays.
        adapter = UserInfoAdapter(this)
        binding.listUserInfo.adapter = adapter

        subscribeUI(adapter)

        return binding.root
    }

    override fun onStop() {
        viewModel.saveUserInfo(viewModel.userInfo.value!!)
        super.onStop()
    }
}
