/*
 * Keeps static tables that map help action IDs 1 to 4 to arrays of page layout resources and to
 * arrays of page images for folded and unfolded screens. saveLayout and saveLayoutImage must run
 * before the getters return anything but empty arrays. Each of them clears its maps and refills
 * them, so the maps hold exactly the listed IDs however often they are called. Action 3 has
 * layouts but no image entries, so the image getters return an empty array for it.
 */
package com.hihonor.android.remotecontroller.helpcenter;

import com.hihonor.android.remotecontroller.R;

import java.util.HashMap;
import java.util.Map;

public class Constant {

    // Page layouts per help action ID
    public static final Map<Integer, int[]> SUB_LAYOUTS = new HashMap<Integer, int[]>(5);

    /**
     * Image i in an entry belongs to page i of the same action ID in SUB_LAYOUTS, because
     * HelpActivity indexes both arrays with the same page index.
     */
    public static final Map<Integer, int[]> SUB_UNFOLDER_LAYOUTS_IMAGE = new HashMap<Integer, int[]>(5);

    /**
     * Folded-screen counterpart of SUB_UNFOLDER_LAYOUTS_IMAGE, keyed and indexed the same way.
     */
    public static final Map<Integer, int[]> SUB_FOLDER_LAYOUTS_IMAGE = new HashMap<Integer, int[]>(5);

    // Layouts for adding remote controllers
    public static int[] controllerAddLayouts = {R.layout.help_add_controller_1, R.layout.help_add_controller_2,
        R.layout.help_add_controller_3,};

    // Images for adding remote controllers. Unfolded screen
    public static int[] controllerAddUnfolderImgs = {R.drawable.help_image_unfolder_01, R.drawable.help_image_unfolder_02,
        R.drawable.help_image_unfolder_03,};

    // Images for adding remote controllers. Folded screen
    public static int[] controllerAddfolderImgs = {R.drawable.help_image_01, R.drawable.help_image_02, R.drawable.help_image_03,};

    // Panel switch layouts
    public static int[] panelSwitchLayouts = {R.layout.help_switch_panel, R.layout.help_switch_panel_2};

    // Panel switch images. Unfolded screen
    public static int[] panelSwitchUnfolderImgs = {R.drawable.help_image_unfolder_04, R.drawable.help_image_unfolder_05};

    // Panel switch images. Folded screen
    public static int[] panelSwitchfolderImgs = {R.drawable.help_image_04, R.drawable.help_image_05};

    // Creating a customized control button layout
    public static int[] customizedControllerLayouts = {R.layout.help_customize_controller_1, R.layout.help_customize_controller_2};

    // Layout for remote controller management
    public static int[] controllerManagementLayouts = {R.layout.help_controller_management};

    // Remote controller management images. Unfolded screen
    public static int[] controllerManagementUnfolderImgs = {R.drawable.help_image_unfolder_08};

    // Remote controller management images. Folded screen
    public static int[] controllerManagementfolderImgs = {R.drawable.help_image_08};

    /**
     * Clearing first means an ID dropped from this list would not survive from an earlier call.
     */
    public static void saveLayout() {
        SUB_LAYOUTS.clear();
        SUB_LAYOUTS.put(1, controllerAddLayouts);
        SUB_LAYOUTS.put(2, panelSwitchLayouts);
        SUB_LAYOUTS.put(3, customizedControllerLayouts);
        SUB_LAYOUTS.put(4, controllerManagementLayouts);
    }

    /**
     * Only IDs 1, 2 and 4 get images; action 3 pages keep whatever image their layout already
     * defines.
     */
    public static void saveLayoutImage() {
        SUB_UNFOLDER_LAYOUTS_IMAGE.clear();
        SUB_FOLDER_LAYOUTS_IMAGE.clear();
        SUB_UNFOLDER_LAYOUTS_IMAGE.put(1, controllerAddUnfolderImgs);
        SUB_UNFOLDER_LAYOUTS_IMAGE.put(2, panelSwitchUnfolderImgs);
        SUB_UNFOLDER_LAYOUTS_IMAGE.put(4, controllerManagementUnfolderImgs);
        SUB_FOLDER_LAYOUTS_IMAGE.put(1, controllerAddfolderImgs);
        SUB_FOLDER_LAYOUTS_IMAGE.put(2, panelSwitchfolderImgs);
        SUB_FOLDER_LAYOUTS_IMAGE.put(4, controllerManagementfolderImgs);
    }

    /**
     * Returns the stored static array itself, so writing into the result changes the shared table.
     * An unknown ID such as 7 gives a new empty array, never null.
     */
    public static int[] getSubLayout(int actionId) {
        if (SUB_LAYOUTS.containsKey(actionId)) {
            return SUB_LAYOUTS.get(actionId);
        }
        return new int[0];
    }

    /**
     * Same lookup as getSubLayout, over the unfolded-screen images.
     */
    public static int[] getSubUnFolderLayoutImage(int actionId) {
        if (SUB_UNFOLDER_LAYOUTS_IMAGE.containsKey(actionId)) {
            return SUB_UNFOLDER_LAYOUTS_IMAGE.get(actionId);
        }
        return new int[0];
    }

    /**
     * Same lookup as getSubLayout, over the folded-screen images.
     */
    public static int[] getSubFolderLayoutImage(int actionId) {
        if (SUB_FOLDER_LAYOUTS_IMAGE.containsKey(actionId)) {
            return SUB_FOLDER_LAYOUTS_IMAGE.get(actionId);
        }
        return new int[0];
    }
}
