/*
 * Holds one heat program as a serializable value: its slot index, display name, power percent,
 * color and the index of the program that follows it. @Keep on the class and fields stops code
 * shrinking from removing or renaming them. Three constructors cover explicit values, a numbered
 * default slot and a bare default. getOffProgram builds the off state. equals and hashCode use all
 * five fields, and toJsonString and toString each report only some of them.
 */
package com.telberia.device.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;

@Keep
public class HeatProgram implements Serializable {

    /**
     * Index -1 marks the off program. getOffProgram and the no-argument constructor both use it.
     */
    public static final int OFF_PROGRAM_INDEX = -1;

    @Keep
    private int index;

    @Keep
    private String name;

    @Keep
    private int percent;

    @Keep
    private int color;

    @Keep
    private int nextProgramIndex;


    public HeatProgram(final int index, final String name, int percent, int color, int next_program_index) {
        this.index = index;
        this.name = name;
        this.percent = percent;
        this.color = color;
        this.nextProgramIndex = next_program_index;
    }

    /**
     * Builds a default for slot i. For example, i = 3 gives name "Program 3", percent 100, color 0
     * and next index 0.
     */
    public HeatProgram(int i) {
        this.index = i;
        this.name = "Program " + i;
        this.percent = 100;
        this.color = 0;
        this.nextProgramIndex = 0;
    }

    /**
     * Carries the off index -1 but keeps name "Program" and percent 100, so equals treats it as
     * different from getOffProgram.
     */
    public HeatProgram() {
        this.index = OFF_PROGRAM_INDEX;
        this.name = "Program";
        this.percent = 100;
        this.color = 0;
        this.nextProgramIndex = 0;
    }

    /**
     * Returns a new instance on each call, so compare results with equals rather than ==.
     */
    public static HeatProgram getOffProgram() {
        return new HeatProgram(OFF_PROGRAM_INDEX, "OFF", 0, 0, 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        HeatProgram program = (HeatProgram) obj;

        // All five fields must match, and name is dereferenced, so name must be non-null here and
        // in hashCode.
        return index == program.index
                && nextProgramIndex == program.nextProgramIndex
                && name.equals(program.name)
                && this.percent == program.percent
                && this.color == program.color;
    }

    public int getColor() {
        return color;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public int getNextProgramIndex() {
        return nextProgramIndex;
    }

    public int getPercent() {
        return percent;
    }

    /**
     * Mixes the same five fields that equals compares, so equal programs give equal hashes.
     */
    @Override
    public int hashCode() {
        int result = 31 * index;
        result = 31 * name.hashCode() * result;
        result = 31 * percent * result;
        result = 31 * color * result;

        return 31 * nextProgramIndex + result;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextProgramIndex(int next_program_index) {
        this.nextProgramIndex = next_program_index;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    /**
     * Writes only index, name and percent, with name placed between quotes as given. For example,
     * index 2, name Eco and percent 50 give {"heatProgram":
     * {"index":2,"name":"Eco","percent":50}}.
     */
    public String toJsonString() {
        return "{\"heatProgram\": {\"index\":" + this.index + ",\"name\":\"" + this.name + "\",\"percent\":" + this.percent + "}}";
    }

    @NonNull
    @Override
    public String toString() {
        // Lists index, name, percent and color, and leaves out nextProgramIndex.
        return "HeatProgram{" +
                "index=" + index +
                ", name='" + name + '\'' +
                ", percent=" + percent +
                ", color=" + color +
                '}';
    }
}
