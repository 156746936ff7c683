package com.zalnevia.myfuryconnect.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zalnevia.myfuryconnect.databinding.ListItemAnimationBinding
import com.telberia.cloud.CreatorProject

/**
 * The lighting animations, one row each with its Welcome and Goodbye checkboxes; a tick or untick
 * goes to the listener with the row's animation. A column holds one tick: ticking a row unticks the
 * column's other tick first.
 */
class AnimationListAdapter(private val listener: AnimationSelectedListener) :
    ListAdapter<CreatorProject, AnimationListAdapter.ViewHolder>(DIFF) {

    interface AnimationSelectedListener {
        fun onGoodbyeChanged(anim: CreatorProject, checked: Boolean)
        fun onWelcomeChanged(anim: CreatorProject, checked: Boolean)
    }

    class ViewHolder(val binding: ListItemAnimationBinding) : RecyclerView.ViewHolder(binding.root)

    /** The box last ticked in the Welcome and the Goodbye column. */
    private val ticked = arrayOfNulls<CompoundButton>(2)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ListItemAnimationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val anim = getItem(position)
        holder.binding.animation = anim
        holder.binding.cbWelcome.onChecked(0) { listener.onWelcomeChanged(anim, it) }
        holder.binding.cbGoodbye.onChecked(1) { listener.onGoodbyeChanged(anim, it) }
        holder.binding.executePendingBindings()
    }

    private fun CompoundButton.onChecked(column: Int, changed: (Boolean) -> Unit) =
        setOnCheckedChangeListener { box, checked ->
            if (checked) {
                ticked[column]?.takeIf { it !== box }?.isChecked = false
                ticked[column] = box
            }
            changed(checked)
        }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CreatorProject>() {
            override fun areItemsTheSame(oldItem: CreatorProject, newItem: CreatorProject) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: CreatorProject, newItem: CreatorProject) = oldItem == newItem
        }
    }
}
