package com.zalnevia.myfuryconnect

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.zalnevia.myfuryconnect.databinding.*
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsTest {

    /** Each layout with its binding class; a binding class that joins the build adds its row. */
    private val layouts = listOf(
        R.layout.activity_account_creation to ActivityAccountCreationBinding::class.java,
        R.layout.activity_onboarding to ActivityOnboardingBinding::class.java,
        R.layout.dialog_connection to DialogConnectionBinding::class.java,
        R.layout.dialog_gloves_update to DialogGlovesUpdateBinding::class.java,
        R.layout.fragment_about to FragmentAboutBinding::class.java,
        R.layout.fragment_drying_help_onboarding to FragmentDryingHelpOnboardingBinding::class.java,
        R.layout.fragment_gloves_info_onboarding to FragmentGlovesInfoOnboardingBinding::class.java,
        R.layout.fragment_heat_customization_onboarding to FragmentHeatCustomizationOnboardingBinding::class.java,
        R.layout.fragment_heat_mode_onboarding to FragmentHeatModeOnboardingBinding::class.java,
        R.layout.fragment_heat_program_onboarding to FragmentHeatProgramOnboardingBinding::class.java,
        R.layout.fragment_lighting to FragmentLightingBinding::class.java,
        R.layout.fragment_preheat_onboarding to FragmentPreheatOnboardingBinding::class.java,
        R.layout.list_item_device to ListItemDeviceBinding::class.java,
        R.layout.settings_menu_item to SettingsMenuItemBinding::class.java,
        R.layout.toggle_auto_mode to ToggleAutoModeBinding::class.java,
        R.layout.toggle_manual to ToggleManualBinding::class.java,
        R.layout.gallery_item to GalleryItemBinding::class.java,
        R.layout.heat_program_button to HeatProgramButtonBinding::class.java,
        R.layout.layout_verticalseekbar to LayoutVerticalseekbarBinding::class.java,
        R.layout.menu_item_heat_program_delete to MenuItemHeatProgramDeleteBinding::class.java,
        R.layout.menu_item_heat_program_edit to MenuItemHeatProgramEditBinding::class.java,
        R.layout.menu_item_help_assistance to MenuItemHelpAssistanceBinding::class.java,
        R.layout.menu_item_manage_devices to MenuItemManageDevicesBinding::class.java,
        R.layout.menu_item_module to MenuItemModuleBinding::class.java,
        R.layout.menu_item_new_module to MenuItemNewModuleBinding::class.java,
        R.layout.nav_header_main to NavHeaderMainBinding::class.java,
        R.layout.permissions_ble_bottom_sheet to PermissionsBleBottomSheetBinding::class.java,
        R.layout.permissions_bottom_sheet to PermissionsBottomSheetBinding::class.java,
        R.layout.recycler_view_item to RecyclerViewItemBinding::class.java,
        R.layout.spinner_heat_level_dropdown_item to SpinnerHeatLevelDropdownItemBinding::class.java,
        R.layout.top_sheet_dialog to TopSheetDialogBinding::class.java,
        R.layout.fragment_gallery to FragmentGalleryBinding::class.java,
        R.layout.fragment_gloves_info to FragmentGlovesInfoBinding::class.java,
        R.layout.fragment_heat_program to FragmentHeatProgramBinding::class.java,
        R.layout.fragment_heat_program_list to FragmentHeatProgramListBinding::class.java,
        R.layout.fragment_help_gallery to FragmentHelpGalleryBinding::class.java,
        R.layout.fragment_home to FragmentHomeBinding::class.java,
        R.layout.fragment_lighting_login to FragmentLightingLoginBinding::class.java,
        R.layout.list_item_animation to ListItemAnimationBinding::class.java,
        R.layout.list_item_heat_program to ListItemHeatProgramBinding::class.java,
        R.layout.list_item_user_info to ListItemUserInfoBinding::class.java,
        R.layout.fragment_help_assistance to FragmentHelpAssistanceBinding::class.java,
    )

    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MyFuryConnect)
        val inflater = LayoutInflater.from(context)
        for ((layout, type) in layouts) {
            val binding = if (ViewDataBinding::class.java.isAssignableFrom(type)) {
                // DataBindingUtil's mapper is not in the build yet: the Impl binds the inflated
                // views itself, by the tags and ids it was generated for.
                Class.forName(type.name + "Impl")
                    .getConstructor(DataBindingComponent::class.java, View::class.java)
                    .newInstance(null, inflater.inflate(layout, null))
            } else {
                type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            }
            for (field in type.fields.filter { !Modifier.isStatic(it.modifiers) }) {
                assertNotNull("${type.simpleName}.${field.name}", field.get(binding))
            }
        }
    }
}
