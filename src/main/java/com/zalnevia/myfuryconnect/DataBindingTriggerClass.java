package com.zalnevia.myfuryconnect;

import androidx.databinding.BindingBuildInfo;

/**
 * This class is solely for Data Binding to trigger
 * the generation of the DataBinderMapperImpl class.
 */
@BindingBuildInfo
@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
