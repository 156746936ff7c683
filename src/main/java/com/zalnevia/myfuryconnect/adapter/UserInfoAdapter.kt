/*
 * Shows a list of UserInfo rows in a RecyclerView through ListAdapter, which compares each
 * submitted list with the last one using DIFF to choose which rows to add, move or rebind. Each
 * row binding takes the owner fragment's view lifecycle as its lifecycle owner.
 */
package com.zalnevia.myfuryconnect.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zalnevia.myfuryconnect.data.UserInfo
import com.zalnevia.myfuryconnect.databinding.ListItemUserInfoBinding

/**
 * The user's details, one editable row each; the rows write the edits back into their UserInfo
 * (two-way binding), which the owner saves.
 */
class UserInfoAdapter(private val owner: Fragment) : ListAdapter<UserInfo, UserInfoAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: ListItemUserInfoBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ListItemUserInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            /**
             * viewLifecycleOwner can only be read while the fragment has a view, so rows may only
             * be created between its onCreateView and onDestroyView; reading it at any other time
             * throws.
             */
            lifecycleOwner = owner.viewLifecycleOwner
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.userInfo = getItem(position)
        holder.binding.executePendingBindings()
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<UserInfo>() {
            // label is a row's identity: a new list whose entry has the same label as an old one
            // keeps that row. Changing only info or genre then rebinds it in place, while a new
            // label removes the old row and adds a new one.
            override fun areItemsTheSame(oldItem: UserInfo, newItem: UserInfo) = oldItem.label == newItem.label
            override fun areContentsTheSame(oldItem: UserInfo, newItem: UserInfo) =
                oldItem.info == newItem.info && oldItem.genre == newItem.genre
        }
    }
}
