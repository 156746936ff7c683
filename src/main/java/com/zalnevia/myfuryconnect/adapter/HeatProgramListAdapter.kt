/*
 * Turns the programs list into RecyclerView rows: each bind puts one program and a fresh click
 * listener into the row's binding, and a click passes the program at the row's current position to
 * onProgramClick.
 */
package com.zalnevia.myfuryconnect.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalnevia.myfuryconnect.databinding.ListItemHeatProgramBinding
import com.telberia.device.model.HeatProgram

/**
 * The rows of the heat program list. The view model edits its list in place, so every new value
 * redraws the whole list.
 */
class HeatProgramListAdapter(private val onProgramClick: (HeatProgram) -> Unit) :
    RecyclerView.Adapter<HeatProgramListAdapter.ViewHolder>() {

    var programs: List<HeatProgram> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class ViewHolder(val binding: ListItemHeatProgramBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ListItemHeatProgramBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.program = programs[position]
        holder.binding.myClickListener = View.OnClickListener {
            // The position is read when the click happens, not taken at bind time, so a row that
            // has moved since it was bound still reports its own program; NO_POSITION, while the
            // row has no place in the adapter, gives no callback.
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onProgramClick(programs[it]) }
        }
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = programs.size
}
