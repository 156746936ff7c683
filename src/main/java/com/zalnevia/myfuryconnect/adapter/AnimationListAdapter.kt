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

    /** The animation ticked in the Welcome and the Goodbye column, and the box showing it while one does. */
    private val ticked = arrayOfNulls<CreatorProject>(2)
    private val tickedBox = arrayOfNulls<CompoundButton>(2)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ListItemAnimationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val anim = getItem(position)
        holder.binding.animation = anim
        holder.binding.cbWelcome.onChecked(anim, 0, listener::onWelcomeChanged)
        holder.binding.cbGoodbye.onChecked(anim, 1, listener::onGoodbyeChanged)
        holder.binding.executePendingBindings()
    }

    /** A box, rebound, shows whether its animation is ticked; a tick unticks the column's other animation first. */
    private fun CompoundButton.onChecked(anim: CreatorProject, column: Int, changed: (CreatorProject, Boolean) -> Unit) {
        setOnCheckedChangeListener(null)
        isChecked = ticked[column]?.id == anim.id
        if (isChecked) tickedBox[column] = this else if (tickedBox[column] === this) tickedBox[column] = null
        setOnCheckedChangeListener { box, checked ->
            val other = ticked[column]
            if (checked && other != null && other.id != anim.id) {
                tickedBox[column]?.let { it.isChecked = false } ?: changed(other, false)
            }
            if (checked) {
                ticked[column] = anim
                tickedBox[column] = box
            } else if (other?.id == anim.id) {
                ticked[column] = null
                tickedBox[column] = null
            }
            changed(anim, checked)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CreatorProject>() {
            override fun areItemsTheSame(oldItem: CreatorProject, newItem: CreatorProject) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: CreatorProject, newItem: CreatorProject) = oldItem == newItem
        }
    }
}
