// Stand-in for com.nabinbhandari.android:permissions (not served here): the dialog titles the app sets.
package com.nabinbhandari.android.permissions;

/**
 * Has no check method, so nothing here asks for a permission or shows a dialog; the library's
 * Permissions.check does both.
 */
public class Permissions {
    public static class Options {
        String rationaleDialogTitle;
        String settingsDialogTitle;

        /**
         * Only stores the title, which nothing here reads back, whereas the library shows it on
         * the rationale dialog.
         */
        public Options setRationaleDialogTitle(String title) {
            rationaleDialogTitle = title;
            return this;
        }

        public Options setSettingsDialogTitle(String title) {
            settingsDialogTitle = title;
            return this;
        }
    }
}
