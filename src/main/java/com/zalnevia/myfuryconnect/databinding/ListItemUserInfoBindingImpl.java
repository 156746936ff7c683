/*
 * Keeps a user-info list card and a UserInfo object in step in both directions. setUserInfo or
 * setVariable stores the object, marks it dirty and asks for a rebind. executeBindings then copies
 * label, info and genre into the views and picks which of the two inputs is shown. Typing in the
 * text field or changing the radio selection fires one of the two inverse listeners, which write
 * the new value straight back into the current UserInfo. The dirty-flag word, guarded by
 * synchronized(this), is the state shared by the setters, invalidateAll and executeBindings.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.zalnevia.myfuryconnect.data.UserInfo;

public class ListItemUserInfoBindingImpl extends ListItemUserInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two radio buttons are found by id and placed in slots 4 and 5 of the six-slot array
        // that mapBindings fills; slots 0 to 3 hold the views the constructor casts below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rB_Set_Sexe_Female, 4);
        sViewsWithIds.put(R.id.rB_Set_Sexe_Male, 5);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // listeners

    private InverseBindingListener eTSetSurnameandroidTextAttrChanged = new InverseBindingListener() {
        // Fires when the input field's text changes; the text is stored with setInfo, the same
        // property executeBindings shows in that field.
        @Override
        public void onChange() {
            // Inverse of userInfo.info
            //         is userInfo.setInfo((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(eTSetSurname);
            // localize variables for thread safety
            // userInfo
            UserInfo userInfo = mUserInfo;
            // userInfo != null
            boolean userInfoJavaLangObjectNull = false;



            // With no UserInfo set, the edit is dropped rather than stored.
            userInfoJavaLangObjectNull = (userInfo) != (null);
            if (userInfoJavaLangObjectNull) {




                userInfo.setInfo(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Keeps genre equal to the id of the checked radio button; with nothing checked RadioGroup
     * reports -1, which is stored as is.
     */
    private InverseBindingListener envRadioGroupandroidCheckedButtonAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of userInfo.genre
            //         is userInfo.setGenre((int) callbackArg_0)
            int callbackArg_0 = envRadioGroup.getCheckedRadioButtonId();
            // localize variables for thread safety
            // userInfo
            UserInfo userInfo = mUserInfo;
            // userInfo != null
            boolean userInfoJavaLangObjectNull = false;



            userInfoJavaLangObjectNull = (userInfo) != (null);
            if (userInfoJavaLangObjectNull) {




                userInfo.setGenre(((int) (callbackArg_0)));
            }
        }
    };

    public ListItemUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root card, 1 the label text, 2 the input field, 3 the radio group, and 4
        // and 5 the buttons located through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.RadioGroup) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            );
        this.eTSetSurname.setTag(null);
        this.envRadioGroup.setTag(null);
        this.infoName.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs the first binding pass with flag 0x2, so it both fills the views and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but no pending work is lost: executeBindings' 0x3 mask
                // treats 0x2 as covering the value update as well as listener attachment.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id this binding uses for userInfo, the same id passed to notifyPropertyChanged
        // below; any other id returns false so the caller knows nothing was set.
        if (6 == variableId) {
            setUserInfo((UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable UserInfo UserInfo) {
        // Null is accepted; executeBindings then shows null texts, genre 0 and the radio group
        // instead of the field.
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a setUserInfo arriving during
            // this pass sets fresh flags and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int userInfoGenre = 0;
        java.lang.String userInfoLabel = null;
        java.lang.String userInfoInfo = null;
        int getVisibileEditTextJavaLangBooleanViewGONEViewVISIBLE = 0;
        boolean getVisibileEditText = false;
        int getVisibileEditTextJavaLangBooleanViewVISIBLEViewGONE = 0;
        UserInfo userInfo = mUserInfo;

        // 0x3 matches both a new userInfo (0x1) and a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With no UserInfo, the locals keep their defaults: null texts, genre 0 and
                // visibleEditText false.
                if (userInfo != null) {
                    // read userInfo.info
                    userInfoInfo = userInfo.getInfo();
                    // read userInfo.visibileEditText
                    getVisibileEditText = userInfo.getVisibleEditText();
                    // read userInfo.genre
                    userInfoGenre = userInfo.getGenre();
                    // read userInfo.label
                    userInfoLabel = userInfo.getLabel();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(getVisibileEditText) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


            // read userInfo.visibileEditText? View.GONE:View.VISIBLE
            getVisibileEditTextJavaLangBooleanViewGONEViewVISIBLE = ((getVisibileEditText) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read userInfo.visibileEditText? View.VISIBLE:View.GONE
            getVisibileEditTextJavaLangBooleanViewVISIBLEViewGONE = ((getVisibileEditText) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eTSetSurname, userInfoInfo);
            this.eTSetSurname.setVisibility(getVisibileEditTextJavaLangBooleanViewVISIBLEViewGONE);
            this.envRadioGroup.setVisibility(getVisibileEditTextJavaLangBooleanViewGONEViewVISIBLE);
            // Genre is applied as a checked button id, the same form the inverse listener stores.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.envRadioGroup, userInfoGenre);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoName, userInfoLabel);
        }
        // Listeners are attached only on a full invalidation, not on every setUserInfo; they read
        // mUserInfo when they fire, so they follow later objects without being reattached.
        if ((dirtyFlags & 0x2L) != 0) {

            // Only the last argument is set, so every text change reaches the inverse listener
            // while the three plain text callbacks stay null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.eTSetSurname, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, eTSetSurnameandroidTextAttrChanged);
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.envRadioGroup, (android.widget.RadioGroup.OnCheckedChangeListener)null, envRadioGroupandroidCheckedButtonAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): all bindings (set by invalidateAll)
        flag 2 (0x4L): userInfo.visibileEditText is false
        flag 3 (0x8L): userInfo.visibileEditText is true
        flag 4 (0x10L): userInfo.visibileEditText is false
        flag 5 (0x20L): userInfo.visibileEditText is true
    flag mapping end*/
}
