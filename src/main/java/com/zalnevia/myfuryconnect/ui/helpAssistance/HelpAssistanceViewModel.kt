/*
 * Holds a fixed placeholder string in a private MutableLiveData, set once at construction and
 * exposed read-only as text.
 */
package com.zalnevia.myfuryconnect.ui.helpAssistance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HelpAssistanceViewModel : ViewModel() {
    private val _text: MutableLiveData<String> = MutableLiveData()
    val text: LiveData<String>

    init {
        _text.value = "This is slideshow Fragment"
        text = _text
    }
}
