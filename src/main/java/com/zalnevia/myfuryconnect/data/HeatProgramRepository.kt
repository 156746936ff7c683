package com.zalnevia.myfuryconnect.data

import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.telberia.device.features.process.listener.HeatProgramListener
import com.telberia.device.model.HeatProgram

/**
 * The heat programs are kept by the gloves' SDK; this reads and writes them through the helper.
 */
object HeatProgramRepository {

    /**
     * A new list on each call, so callers may change it before saving it back.
     */
    fun getHeatPrograms(): MutableList<HeatProgram> = ArrayList(MyGlovesHelper.getHelper().heatPrograms)

    fun saveHeatPrograms(programs: MutableList<HeatProgram>, listener: HeatProgramListener) {
        MyGlovesHelper.getHelper().setHeatPrograms(programs, listener)
    }

    /**
     * index -1 adds the program at the end; any other index replaces the program there.
     */
    fun saveHeatProgram(program: HeatProgram, index: Int, listener: HeatProgramListener) {
        val programs = getHeatPrograms()
        if (index == -1) {
            programs.add(program)
        } else {
            programs[index] = program
        }
        saveHeatPrograms(programs, listener)
    }
}
