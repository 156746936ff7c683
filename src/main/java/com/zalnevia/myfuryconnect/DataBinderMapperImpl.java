/*
 * Maps this app's data-bound layouts to their binding classes for the androidx data binding
 * runtime. A layout resource id from R.layout is first turned into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches on that local id, checks the root view's
 * tag string against the one expected for that layout, and constructs the matching *BindingImpl.
 * getLayoutId goes the other way, from a tag string to the R.layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns a binding variable id into its name through
 * InnerBrLookup. All three tables are static, filled once in static initializers, and afterwards
 * only read.
 */
package com.zalnevia.myfuryconnect;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.databinding.ActivityAccountCreationBindingImpl;
import com.zalnevia.myfuryconnect.databinding.ActivityOnboardingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.ActivityPairingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.DayAndTimeDialogBindingImpl;
import com.zalnevia.myfuryconnect.databinding.DialogConnectionBindingImpl;
import com.zalnevia.myfuryconnect.databinding.DialogGlovesUpdateBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentAboutBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentAutoHeatBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentAutoheatOnboardingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentAutoregulModeOnboardingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentAutoregulationBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentAutoregulationOnboardingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentBrandColorOnboardingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentBrightnessBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentBrightnessOnboardingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentDryingHelpOnboardingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentGalleryBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentGlovesInfoBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentGlovesInfoOnboardingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentHeatCustomizationOnboardingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentHeatModeOnboardingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentHeatProgramBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentHeatProgramListBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentHeatProgramOnboardingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentHelpGalleryBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentHome2BindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentHomeBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentLightingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentLightingLoginBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentManageDevicesBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentMotoOnboardingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentPreheatBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentPreheatOnboardingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentSettingsBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentTwinOnboardingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentUnpackingOnboardingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentUserInfoBindingImpl;
import com.zalnevia.myfuryconnect.databinding.FragmentUserInfoOnboardingBindingImpl;
import com.zalnevia.myfuryconnect.databinding.ListItemAnimationBindingImpl;
import com.zalnevia.myfuryconnect.databinding.ListItemDeviceBindingImpl;
import com.zalnevia.myfuryconnect.databinding.ListItemHeatProgramBindingImpl;
import com.zalnevia.myfuryconnect.databinding.ListItemUserInfoBindingImpl;
import com.zalnevia.myfuryconnect.databinding.SettingsMenuItemBindingImpl;
import com.zalnevia.myfuryconnect.databinding.ToggleAutoModeBindingImpl;
import com.zalnevia.myfuryconnect.databinding.ToggleManualBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper so the runtime can ask one object about every layout of
 * this module, while collectDependencies hands over the library's own mapper as well. Adding a
 * data-bound layout means touching four places together: a LAYOUT_ constant, an
 * INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case in the single-view getDataBinder, and an
 * InnerLayoutIdLookup entry. Leaving out a table entry or a case makes that layout resolve to null
 * in getDataBinder or to 0 in getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout ids, used only inside this class as switch labels. They run from 1 to 45 and each
   * value is used once. 0 is never assigned, because SparseIntArray.get returns 0 for a missing
   * key and getDataBinder reads 0 as a layout this module does not map. Java rejects duplicate
   * case labels, so a clash between two of these values fails the build instead of binding the
   * wrong class.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTCREATION = 1;

  private static final int LAYOUT_ACTIVITYONBOARDING = 2;

  private static final int LAYOUT_ACTIVITYPAIRING = 3;

  private static final int LAYOUT_DAYANDTIMEDIALOG = 4;

  private static final int LAYOUT_DIALOGCONNECTION = 5;

  private static final int LAYOUT_DIALOGGLOVESUPDATE = 6;

  private static final int LAYOUT_FRAGMENTABOUT = 7;

  private static final int LAYOUT_FRAGMENTAUTOHEAT = 8;

  private static final int LAYOUT_FRAGMENTAUTOHEATONBOARDING = 9;

  /**
   * Holds 11, while LAYOUT_FRAGMENTAUTOREGULMODEONBOARDING below holds 10. The values rise in the
   * order of the layout names as listed in the static block (autoregul_mode sorts before
   * autoregulation). They do not follow the order of these declarations. Every lookup goes by
   * value, so declaration order has no effect.
   */
  private static final int LAYOUT_FRAGMENTAUTOREGULATION = 11;

  private static final int LAYOUT_FRAGMENTAUTOREGULATIONONBOARDING = 12;

  /**
   * Declared after 11 and 12 but holds 10, matching its place in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_FRAGMENTAUTOREGULMODEONBOARDING = 10;

  private static final int LAYOUT_FRAGMENTBRANDCOLORONBOARDING = 13;

  private static final int LAYOUT_FRAGMENTBRIGHTNESS = 14;

  private static final int LAYOUT_FRAGMENTBRIGHTNESSONBOARDING = 15;

  private static final int LAYOUT_FRAGMENTDRYINGHELPONBOARDING = 16;

  private static final int LAYOUT_FRAGMENTGALLERY = 17;

  private static final int LAYOUT_FRAGMENTGLOVESINFO = 18;

  private static final int LAYOUT_FRAGMENTGLOVESINFOONBOARDING = 19;

  private static final int LAYOUT_FRAGMENTHEATCUSTOMIZATIONONBOARDING = 20;

  private static final int LAYOUT_FRAGMENTHEATMODEONBOARDING = 21;

  private static final int LAYOUT_FRAGMENTHEATPROGRAM = 22;

  private static final int LAYOUT_FRAGMENTHEATPROGRAMLIST = 23;

  private static final int LAYOUT_FRAGMENTHEATPROGRAMONBOARDING = 24;

  private static final int LAYOUT_FRAGMENTHELPGALLERY = 25;

  private static final int LAYOUT_FRAGMENTHOME = 26;

  private static final int LAYOUT_FRAGMENTHOME2 = 27;

  private static final int LAYOUT_FRAGMENTLIGHTING = 28;

  private static final int LAYOUT_FRAGMENTLIGHTINGLOGIN = 29;

  private static final int LAYOUT_FRAGMENTMANAGEDEVICES = 30;

  private static final int LAYOUT_FRAGMENTMOTOONBOARDING = 31;

  private static final int LAYOUT_FRAGMENTPREHEAT = 32;

  private static final int LAYOUT_FRAGMENTPREHEATONBOARDING = 33;

  private static final int LAYOUT_FRAGMENTSETTINGS = 34;

  private static final int LAYOUT_FRAGMENTTWINONBOARDING = 35;

  private static final int LAYOUT_FRAGMENTUNPACKINGONBOARDING = 36;

  private static final int LAYOUT_FRAGMENTUSERINFO = 37;

  private static final int LAYOUT_FRAGMENTUSERINFOONBOARDING = 38;

  private static final int LAYOUT_LISTITEMANIMATION = 39;

  private static final int LAYOUT_LISTITEMDEVICE = 40;

  private static final int LAYOUT_LISTITEMHEATPROGRAM = 41;

  private static final int LAYOUT_LISTITEMUSERINFO = 42;

  private static final int LAYOUT_SETTINGSMENUITEM = 43;

  private static final int LAYOUT_TOGGLEAUTOMODE = 44;

  /**
   * Highest local id. It equals the number of mapped layouts and the capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_TOGGLEMANUAL = 45;

  /**
   * Translates an R.layout resource id into one of the local ids above. SparseIntArray keeps its
   * int keys sorted and finds them by binary search without boxing to Integer. 45 is only the
   * starting capacity, so a 46th put would grow the array rather than fail. A key that was never
   * put reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(45);

  static {
    // Runs once when the class is initialized, before any method can read the table. Each of the
    // 45 layouts gets exactly one entry, and no two R.layout ids share a local id. For example,
    // R.layout.fragment_home maps to 26, which getDataBinder later matches against
    // LAYOUT_FRAGMENTHOME.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.activity_account_creation, LAYOUT_ACTIVITYACCOUNTCREATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.activity_pairing, LAYOUT_ACTIVITYPAIRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.day_and_time_dialog, LAYOUT_DAYANDTIMEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.dialog_connection, LAYOUT_DIALOGCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.dialog_gloves_update, LAYOUT_DIALOGGLOVESUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_auto_heat, LAYOUT_FRAGMENTAUTOHEAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_autoheat_onboarding, LAYOUT_FRAGMENTAUTOHEATONBOARDING);
    // The autoregul_mode layout gets 10 and is put before fragment_autoregulation (11), so the
    // names in this list and their values rise together.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_autoregul_mode_onboarding, LAYOUT_FRAGMENTAUTOREGULMODEONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_autoregulation, LAYOUT_FRAGMENTAUTOREGULATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_autoregulation_onboarding, LAYOUT_FRAGMENTAUTOREGULATIONONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_brand_color_onboarding, LAYOUT_FRAGMENTBRANDCOLORONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_brightness, LAYOUT_FRAGMENTBRIGHTNESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_brightness_onboarding, LAYOUT_FRAGMENTBRIGHTNESSONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_drying_help_onboarding, LAYOUT_FRAGMENTDRYINGHELPONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_gloves_info, LAYOUT_FRAGMENTGLOVESINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_gloves_info_onboarding, LAYOUT_FRAGMENTGLOVESINFOONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_heat_customization_onboarding, LAYOUT_FRAGMENTHEATCUSTOMIZATIONONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_heat_mode_onboarding, LAYOUT_FRAGMENTHEATMODEONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_heat_program, LAYOUT_FRAGMENTHEATPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_heat_program_list, LAYOUT_FRAGMENTHEATPROGRAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_heat_program_onboarding, LAYOUT_FRAGMENTHEATPROGRAMONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_help_gallery, LAYOUT_FRAGMENTHELPGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_home2, LAYOUT_FRAGMENTHOME2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_lighting, LAYOUT_FRAGMENTLIGHTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_lighting_login, LAYOUT_FRAGMENTLIGHTINGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_manage_devices, LAYOUT_FRAGMENTMANAGEDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_moto_onboarding, LAYOUT_FRAGMENTMOTOONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_preheat, LAYOUT_FRAGMENTPREHEAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_preheat_onboarding, LAYOUT_FRAGMENTPREHEATONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_twin_onboarding, LAYOUT_FRAGMENTTWINONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_unpacking_onboarding, LAYOUT_FRAGMENTUNPACKINGONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_user_info, LAYOUT_FRAGMENTUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.fragment_user_info_onboarding, LAYOUT_FRAGMENTUSERINFOONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.list_item_animation, LAYOUT_LISTITEMANIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.list_item_device, LAYOUT_LISTITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.list_item_heat_program, LAYOUT_LISTITEMHEATPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.list_item_user_info, LAYOUT_LISTITEMUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.settings_menu_item, LAYOUT_SETTINGSMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.toggle_auto_mode, LAYOUT_TOGGLEAUTOMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnevia.myfuryconnect.R.layout.toggle_manual, LAYOUT_TOGGLEMANUAL);
  }

  /**
   * Returns the one other mapper this module relies on, the one from
   * androidx.databinding.library.baseAdapters, for ids this class does not cover. A new list
   * holding a fresh mapper is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks a binding variable id up in InnerBrLookup.sKeys. Ids 0 through 7 give their names; for
   * example, 5 gives "program". Any other id, including a negative one, returns null, because
   * SparseArray.get gives null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds the binding object for a layout inflated with a single root view. layoutId is an
   * R.layout id, not a local id. The view's tag must be the string "layout/<layout name>_0" for
   * that layout, the same string InnerLayoutIdLookup uses as its key. The result is null for a
   * layout this module does not map. A mapped layout whose root lacks the expected tag throws an
   * exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Resource ids that were never put come back as 0 from the SparseIntArray, so they skip the
    // whole block and reach the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local ids name a layout here, since every constant is at least 1.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be mapped, so views of other layouts
      // never need to carry a tag.
      final Object tag = view.getTag();
      // A mapped layout with no tag on its root stops here with a RuntimeException instead of
      // reaching a case and reporting "null" as the received tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // One case per local id, 45 in all. Each case returns a new binding or throws, so none falls
      // through into the next. There is no default branch, but every value
      // INTERNAL_LAYOUT_ID_LOOKUP can return has a case.
      switch(localizedLayoutId) {
        case LAYOUT_ACTIVITYACCOUNTCREATION: {
          // The literal comes first, so equals runs on a String. A tag of another type, such as an
          // Integer, compares unequal and leads to the exception below, not a ClassCastException.
          if ("layout/activity_account_creation_0".equals(tag)) {
            // Each call wraps the given view in a new binding; this class keeps no reference to
            // it.
            return new ActivityAccountCreationBindingImpl(bindingComponent, view);
          }
          // Reached when a tag is present but has another form or belongs to another layout, for
          // example "layout/activity_onboarding_0" on a view inflated as
          // activity_account_creation. The message appends the tag's toString so the mismatch
          // shows up in the error.
          throw new IllegalArgumentException("The tag for activity_account_creation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAIRING: {
          if ("layout/activity_pairing_0".equals(tag)) {
            return new ActivityPairingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pairing is invalid. Received: " + tag);
        }
        case  LAYOUT_DAYANDTIMEDIALOG: {
          if ("layout/day_and_time_dialog_0".equals(tag)) {
            return new DayAndTimeDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for day_and_time_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONNECTION: {
          if ("layout/dialog_connection_0".equals(tag)) {
            return new DialogConnectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGLOVESUPDATE: {
          if ("layout/dialog_gloves_update_0".equals(tag)) {
            return new DialogGlovesUpdateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gloves_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTOHEAT: {
          if ("layout/fragment_auto_heat_0".equals(tag)) {
            return new FragmentAutoHeatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_auto_heat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTOHEATONBOARDING: {
          if ("layout/fragment_autoheat_onboarding_0".equals(tag)) {
            return new FragmentAutoheatOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_autoheat_onboarding is invalid. Received: " + tag);
        }
        // Handles local id 10, though it sits after the case for 9 and before 11. Case order in a
        // switch does not change which case runs.
        case  LAYOUT_FRAGMENTAUTOREGULMODEONBOARDING: {
          if ("layout/fragment_autoregul_mode_onboarding_0".equals(tag)) {
            return new FragmentAutoregulModeOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_autoregul_mode_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTOREGULATION: {
          if ("layout/fragment_autoregulation_0".equals(tag)) {
            return new FragmentAutoregulationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_autoregulation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTOREGULATIONONBOARDING: {
          if ("layout/fragment_autoregulation_onboarding_0".equals(tag)) {
            return new FragmentAutoregulationOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_autoregulation_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBRANDCOLORONBOARDING: {
          if ("layout/fragment_brand_color_onboarding_0".equals(tag)) {
            return new FragmentBrandColorOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_brand_color_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBRIGHTNESS: {
          if ("layout/fragment_brightness_0".equals(tag)) {
            return new FragmentBrightnessBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_brightness is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBRIGHTNESSONBOARDING: {
          if ("layout/fragment_brightness_onboarding_0".equals(tag)) {
            return new FragmentBrightnessOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_brightness_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRYINGHELPONBOARDING: {
          if ("layout/fragment_drying_help_onboarding_0".equals(tag)) {
            return new FragmentDryingHelpOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drying_help_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERY: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new FragmentGalleryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGLOVESINFO: {
          if ("layout/fragment_gloves_info_0".equals(tag)) {
            return new FragmentGlovesInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gloves_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGLOVESINFOONBOARDING: {
          if ("layout/fragment_gloves_info_onboarding_0".equals(tag)) {
            return new FragmentGlovesInfoOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gloves_info_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEATCUSTOMIZATIONONBOARDING: {
          if ("layout/fragment_heat_customization_onboarding_0".equals(tag)) {
            return new FragmentHeatCustomizationOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_heat_customization_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEATMODEONBOARDING: {
          if ("layout/fragment_heat_mode_onboarding_0".equals(tag)) {
            return new FragmentHeatModeOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_heat_mode_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEATPROGRAM: {
          if ("layout/fragment_heat_program_0".equals(tag)) {
            return new FragmentHeatProgramBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_heat_program is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEATPROGRAMLIST: {
          if ("layout/fragment_heat_program_list_0".equals(tag)) {
            return new FragmentHeatProgramListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_heat_program_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEATPROGRAMONBOARDING: {
          if ("layout/fragment_heat_program_onboarding_0".equals(tag)) {
            return new FragmentHeatProgramOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_heat_program_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELPGALLERY: {
          if ("layout/fragment_help_gallery_0".equals(tag)) {
            return new FragmentHelpGalleryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        // fragment_home2 has its own local id 27 and tag "layout/fragment_home2_0", apart from
        // fragment_home (26). The two layouts bind to different classes even though their names
        // share a prefix.
        case  LAYOUT_FRAGMENTHOME2: {
          if ("layout/fragment_home2_0".equals(tag)) {
            return new FragmentHome2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIGHTING: {
          if ("layout/fragment_lighting_0".equals(tag)) {
            return new FragmentLightingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lighting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIGHTINGLOGIN: {
          if ("layout/fragment_lighting_login_0".equals(tag)) {
            return new FragmentLightingLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lighting_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANAGEDEVICES: {
          if ("layout/fragment_manage_devices_0".equals(tag)) {
            return new FragmentManageDevicesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manage_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOTOONBOARDING: {
          if ("layout/fragment_moto_onboarding_0".equals(tag)) {
            return new FragmentMotoOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_moto_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREHEAT: {
          if ("layout/fragment_preheat_0".equals(tag)) {
            return new FragmentPreheatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preheat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREHEATONBOARDING: {
          if ("layout/fragment_preheat_onboarding_0".equals(tag)) {
            return new FragmentPreheatOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preheat_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTWINONBOARDING: {
          if ("layout/fragment_twin_onboarding_0".equals(tag)) {
            return new FragmentTwinOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_twin_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNPACKINGONBOARDING: {
          if ("layout/fragment_unpacking_onboarding_0".equals(tag)) {
            return new FragmentUnpackingOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unpacking_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERINFO: {
          if ("layout/fragment_user_info_0".equals(tag)) {
            return new FragmentUserInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERINFOONBOARDING: {
          if ("layout/fragment_user_info_onboarding_0".equals(tag)) {
            return new FragmentUserInfoOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_info_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMANIMATION: {
          if ("layout/list_item_animation_0".equals(tag)) {
            return new ListItemAnimationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_animation is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDEVICE: {
          if ("layout/list_item_device_0".equals(tag)) {
            return new ListItemDeviceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_device is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMHEATPROGRAM: {
          if ("layout/list_item_heat_program_0".equals(tag)) {
            return new ListItemHeatProgramBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_heat_program is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMUSERINFO: {
          if ("layout/list_item_user_info_0".equals(tag)) {
            return new ListItemUserInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSMENUITEM: {
          if ("layout/settings_menu_item_0".equals(tag)) {
            return new SettingsMenuItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TOGGLEAUTOMODE: {
          if ("layout/toggle_auto_mode_0".equals(tag)) {
            return new ToggleAutoModeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toggle_auto_mode is invalid. Received: " + tag);
        }
        // Last case, local id 45. A new layout needs its constant, both table entries and a case
        // like this one, added together.
        case  LAYOUT_TOGGLEMANUAL: {
          if ("layout/toggle_manual_0".equals(tag)) {
            return new ToggleManualBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toggle_manual is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId had no entry in INTERNAL_LAYOUT_ID_LOOKUP, since every mapped
    // layout either returned or threw above.
    return null;
  }

  /**
   * Turns a root view tag back into its R.layout id using InnerLayoutIdLookup. For example,
   * "layout/list_item_device_0" gives R.layout.list_item_device. A null tag, or one not in the
   * table such as "layout/list_item_device_1", gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. HashMap.get(null) would also find nothing,
    // since no null key is ever put.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys initializes InnerLayoutIdLookup, so its table is built the first
    // time this line runs.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds Integer values, so a miss yields null. Mapping that to 0 avoids unboxing null,
    // which would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout whose root is several views, judged by the first view's tag. It never
   * returns a binding. A null or empty array returns null, a mapped layout whose first view has no
   * tag throws, and every other call returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked first so views[0] below cannot run past the end of an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same 0-for-unknown translation as in the single-view getDataBinder.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here binds to multiple root views.
    return null;
  }

  /**
   * Holds the binding variable names, by id, for convertBrIdToString. The ids are 0 to 7, each
   * used once, matching the capacity of 8. The private constructor keeps the class from being
   * instantiated, so only its static table is used.
   */
  public static class InnerBrLookup {
    /**
     * The reference is final, but the SparseArray itself is mutable. It is written only in the
     * static block below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0 maps to "_all"; ids 1 to 7 follow the variable names in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "animation");
      sKeys.put(2, "color");
      sKeys.put(3, "forgetGlovesClickListener");
      sKeys.put(4, "myClickListener");
      sKeys.put(5, "program");
      sKeys.put(6, "userInfo");
      sKeys.put(7, "vm");
    }

    private InnerBrLookup() {}
  }

  /**
   * Maps each root tag string to its R.layout id for getLayoutId, the opposite direction from the
   * tag checks in getDataBinder. Its 45 keys are exactly the literals compared there.
   */
  public static class InnerLayoutIdLookup {
    /**
     * 45 is only the starting capacity; the HashMap grows if more entries are added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(45);

    static {
      // Keys follow the pattern "layout/<name>_0" and values are resource ids, so a tag read from
      // an inflated root resolves to its layout without any view work. For example,
      // "layout/toggle_manual_0" gives R.layout.toggle_manual, which INTERNAL_LAYOUT_ID_LOOKUP
      // then maps to 45.
      sKeys.put("layout/activity_account_creation_0", com.zalnevia.myfuryconnect.R.layout.activity_account_creation);
      sKeys.put("layout/activity_onboarding_0", com.zalnevia.myfuryconnect.R.layout.activity_onboarding);
      sKeys.put("layout/activity_pairing_0", com.zalnevia.myfuryconnect.R.layout.activity_pairing);
      sKeys.put("layout/day_and_time_dialog_0", com.zalnevia.myfuryconnect.R.layout.day_and_time_dialog);
      sKeys.put("layout/dialog_connection_0", com.zalnevia.myfuryconnect.R.layout.dialog_connection);
      sKeys.put("layout/dialog_gloves_update_0", com.zalnevia.myfuryconnect.R.layout.dialog_gloves_update);
      sKeys.put("layout/fragment_about_0", com.zalnevia.myfuryconnect.R.layout.fragment_about);
      sKeys.put("layout/fragment_auto_heat_0", com.zalnevia.myfuryconnect.R.layout.fragment_auto_heat);
      sKeys.put("layout/fragment_autoheat_onboarding_0", com.zalnevia.myfuryconnect.R.layout.fragment_autoheat_onboarding);
      sKeys.put("layout/fragment_autoregul_mode_onboarding_0", com.zalnevia.myfuryconnect.R.layout.fragment_autoregul_mode_onboarding);
      sKeys.put("layout/fragment_autoregulation_0", com.zalnevia.myfuryconnect.R.layout.fragment_autoregulation);
      sKeys.put("layout/fragment_autoregulation_onboarding_0", com.zalnevia.myfuryconnect.R.layout.fragment_autoregulation_onboarding);
      sKeys.put("layout/fragment_brand_color_onboarding_0", com.zalnevia.myfuryconnect.R.layout.fragment_brand_color_onboarding);
      sKeys.put("layout/fragment_brightness_0", com.zalnevia.myfuryconnect.R.layout.fragment_brightness);
      sKeys.put("layout/fragment_brightness_onboarding_0", com.zalnevia.myfuryconnect.R.layout.fragment_brightness_onboarding);
      sKeys.put("layout/fragment_drying_help_onboarding_0", com.zalnevia.myfuryconnect.R.layout.fragment_drying_help_onboarding);
      sKeys.put("layout/fragment_gallery_0", com.zalnevia.myfuryconnect.R.layout.fragment_gallery);
      sKeys.put("layout/fragment_gloves_info_0", com.zalnevia.myfuryconnect.R.layout.fragment_gloves_info);
      sKeys.put("layout/fragment_gloves_info_onboarding_0", com.zalnevia.myfuryconnect.R.layout.fragment_gloves_info_onboarding);
      sKeys.put("layout/fragment_heat_customization_onboarding_0", com.zalnevia.myfuryconnect.R.layout.fragment_heat_customization_onboarding);
      sKeys.put("layout/fragment_heat_mode_onboarding_0", com.zalnevia.myfuryconnect.R.layout.fragment_heat_mode_onboarding);
      sKeys.put("layout/fragment_heat_program_0", com.zalnevia.myfuryconnect.R.layout.fragment_heat_program);
      sKeys.put("layout/fragment_heat_program_list_0", com.zalnevia.myfuryconnect.R.layout.fragment_heat_program_list);
      sKeys.put("layout/fragment_heat_program_onboarding_0", com.zalnevia.myfuryconnect.R.layout.fragment_heat_program_onboarding);
      sKeys.put("layout/fragment_help_gallery_0", com.zalnevia.myfuryconnect.R.layout.fragment_help_gallery);
      sKeys.put("layout/fragment_home_0", com.zalnevia.myfuryconnect.R.layout.fragment_home);
      sKeys.put("layout/fragment_home2_0", com.zalnevia.myfuryconnect.R.layout.fragment_home2);
      sKeys.put("layout/fragment_lighting_0", com.zalnevia.myfuryconnect.R.layout.fragment_lighting);
      sKeys.put("layout/fragment_lighting_login_0", com.zalnevia.myfuryconnect.R.layout.fragment_lighting_login);
      sKeys.put("layout/fragment_manage_devices_0", com.zalnevia.myfuryconnect.R.layout.fragment_manage_devices);
      sKeys.put("layout/fragment_moto_onboarding_0", com.zalnevia.myfuryconnect.R.layout.fragment_moto_onboarding);
      sKeys.put("layout/fragment_preheat_0", com.zalnevia.myfuryconnect.R.layout.fragment_preheat);
      sKeys.put("layout/fragment_preheat_onboarding_0", com.zalnevia.myfuryconnect.R.layout.fragment_preheat_onboarding);
      sKeys.put("layout/fragment_settings_0", com.zalnevia.myfuryconnect.R.layout.fragment_settings);
      sKeys.put("layout/fragment_twin_onboarding_0", com.zalnevia.myfuryconnect.R.layout.fragment_twin_onboarding);
      sKeys.put("layout/fragment_unpacking_onboarding_0", com.zalnevia.myfuryconnect.R.layout.fragment_unpacking_onboarding);
      sKeys.put("layout/fragment_user_info_0", com.zalnevia.myfuryconnect.R.layout.fragment_user_info);
      sKeys.put("layout/fragment_user_info_onboarding_0", com.zalnevia.myfuryconnect.R.layout.fragment_user_info_onboarding);
      sKeys.put("layout/list_item_animation_0", com.zalnevia.myfuryconnect.R.layout.list_item_animation);
      sKeys.put("layout/list_item_device_0", com.zalnevia.myfuryconnect.R.layout.list_item_device);
      sKeys.put("layout/list_item_heat_program_0", com.zalnevia.myfuryconnect.R.layout.list_item_heat_program);
      sKeys.put("layout/list_item_user_info_0", com.zalnevia.myfuryconnect.R.layout.list_item_user_info);
      sKeys.put("layout/settings_menu_item_0", com.zalnevia.myfuryconnect.R.layout.settings_menu_item);
      sKeys.put("layout/toggle_auto_mode_0", com.zalnevia.myfuryconnect.R.layout.toggle_auto_mode);
      sKeys.put("layout/toggle_manual_0", com.zalnevia.myfuryconnect.R.layout.toggle_manual);
    }

    /**
     * Private, so the class only holds sKeys and is never instantiated.
     */
    private InnerLayoutIdLookup() {}
  }
}
