/*
 * Fills the login screen's mail and password fields from the view model's login and password
 * LiveData values. A long of dirty bits records which inputs changed: 0x1 login, 0x2 password, 0x4
 * the view model itself, 0x8 a full invalidation. setVm and the LiveData callbacks set bits and
 * request a rebind. executeBindings takes and clears the bits under the lock, re-subscribes to the
 * affected LiveData, reads their current values and writes them into the two text inputs. The
 * update runs only from model to view; nothing here copies typed text back into the view model.
 * The static table places the icons and button at slots 3 to 5, the edit texts at 1 and 2, and the
 * root FrameLayout at 0.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.zalnevia.myfuryconnect.ui.lighting.LightingLoginViewModel;

public class FragmentLightingLoginBindingImpl extends FragmentLightingLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 do not appear here because etMail and etPassword are found by their layout
        // tags, as they carry binding expressions.
        sViewsWithIds.put(R.id.iv_account, 3);
        sViewsWithIds.put(R.id.iv_password, 4);
        sViewsWithIds.put(R.id.btn_login, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = -1L;
    // constructors
    public FragmentLightingLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root, the two edit texts and the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentLightingLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 for login and slot 1 for password.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        // Tags are cleared once mapBindings has used them to find these views.
        this.etMail.setTag(null);
        this.etPassword.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is included in both read masks, 0xd and 0xe, so a full invalidation
                // refreshes both fields.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is this binding's id for vm. Other ids are rejected with false and change nothing.
        if (7 == variableId) {
            setVm((LightingLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable LightingLoginViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is in both masks, so swapping the view model re-reads login and password and
            // moves both observers to the new LiveData objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is login and slot 1 is password, matching the slots passed to
        // updateLiveDataRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLogin((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLogin(androidx.lifecycle.MutableLiveData<java.lang.String> VmLogin, int fieldId) {
        // Only fieldId 0, a whole-value change, dirties the field. Returning true makes the base
        // class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassword(androidx.lifecycle.MutableLiveData<java.lang.String> VmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and clear happen as one step under the lock. An update that lands
            // during the rest of this method sets new bits and causes another pass.
            mDirtyFlags = 0;
        }
        java.lang.String vmLoginGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLogin = null;
        java.lang.String vmPasswordGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPassword = null;
        com.zalnevia.myfuryconnect.ui.lighting.LightingLoginViewModel vm = mVm;

        // 0xf covers all four bits. With none set, nothing is read or written.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8. If only the password changed, the flags are 0x2: 0x2 & 0xd
            // is 0, so login is not re-read, while 0x2 & 0xe is 0x2, so the password branch runs.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.login
                        vmLogin = vm.getLogin();
                    }
                    // Runs even when vm is null. Registering null then drops the observer on the
                    // previous login LiveData.
                    updateLiveDataRegistration(0, vmLogin);


                    if (vmLogin != null) {
                        // read vm.login.getValue()
                        vmLoginGetValue = vmLogin.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.password
                        vmPassword = vm.getPassword();
                    }
                    updateLiveDataRegistration(1, vmPassword);


                    if (vmPassword != null) {
                        // read vm.password.getValue()
                        vmPasswordGetValue = vmPassword.getValue();
                    }
            }
        }
        // The write uses the same mask as the read, so etMail is set only in a pass that fetched
        // its value. A null vm or null LiveData clears the field to null text.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMail, vmLoginGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The password is written as the LiveData holds it. The field's own input settings
            // decide how it is displayed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, vmPasswordGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.login
        flag 1 (0x2L): vm.password
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
