package com.zalnevia.myfuryconnect.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zalnevia.myfuryconnect.databinding.ListItemAnimationBinding
import com.telberia.cloud.CreatorProject

/**
 * The lighting animations, one row each with its Welcome and Goodbye checkboxes; a tick or untick
 * goes to the listener with the row's animation.
 */
class AnimationListAdapter(private val listener: AnimationSelectedListener) :
    ListAdapter<CreatorProject, AnimationListAdapter.ViewHolder>(DIFF) {

    interface AnimationSelectedListener {
        fun onGoodbyeChanged(anim: CreatorProject, checked: Boolean)
        fun onWelcomeChanged(anim: CreatorProject, checked: Boolean)
    }

    class ViewHolder(val binding: ListItemAnimationBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ListItemAnimationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val anim = getItem(position)
        holder.binding.animation = anim
        holder.binding.cbWelcome.setOnCheckedChangeListener { _, checked -> listener.onWelcomeChanged(anim, checked) }
        holder.binding.cbGoodbye.setOnCheckedChangeListener { _, checked -> listener.onGoodbyeChanged(anim, checked) }
        holder.binding.executePendingBindings()
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CreatorProject>() {
            override fun areItemsTheSame(oldItem: CreatorProject, newItem: CreatorProject) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: CreatorProject, newItem: CreatorProject) = oldItem == newItem
        }
    }
}
