/*
 * Builds the app's release notes in memory, one VersionChangeLog per release, each holding a
 * display version name, its change lines and a web link. createChangeLog constructs every entry
 * anew on each call and returns them in the order they were added, highest version code first. The
 * nested class does its only work in the constructor, where it formats the version name. Its three
 * fields are final, so an entry's references cannot be reassigned once the list is built.
 */
package com.velnenor.ui.tutorials;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds no state of its own; the release history is reachable only through createChangeLog.
 */
public class VersionChangeLogs {
    /**
     * One release entry. It is static, so entries can be created without an enclosing
     * VersionChangeLogs instance.
     */
    public static class VersionChangeLog {
        /**
         * Display label built from major, minor and the optional code, for example "2.0-122", or
         * "2.0" when no code is given.
         */
        public final String versionName;
        /**
         * Change lines in the order they were passed. The varargs array is stored without copying,
         * so an explicit array passed by a caller stays shared with that caller.
         */
        public final String[] changes;
        /**
         * Stored exactly as given; the constructor neither checks nor parses it.
         */
        public final Uri changesWebUrl;

        /**
         * versionCode alone decides which name format is used. When no change strings follow
         * changesWeb, Java passes a zero-length array, so changes is empty rather than null.
         */
        public VersionChangeLog(int major, int minor, String versionCode, Uri changesWeb, String...changes) {
            // TextUtils.isEmpty treats both null and a zero-length string as empty, so either one
            // yields the short form.
            if (TextUtils.isEmpty(versionCode)) {
                // Locale.US keeps the digits ASCII whatever the device locale is; major 2 and
                // minor 0 give "2.0".
                versionName = String.format(Locale.US,"%d.%d", major, minor);
            } else {
                // With 2, 0 and "122" this produces "2.0-122". The code is inserted as text, so
                // leading zeros or letters pass through unchanged.
                versionName = String.format(Locale.US,"%d.%d-%s", major, minor, versionCode);
            }
            this.changes = changes;
            changesWebUrl = changesWeb;
        }
    }

    /**
     * Returns a new ArrayList on each call, so a caller can reorder or trim its list without
     * affecting later calls. List indexes follow the add order below, from code 122 at index 0
     * down to code 1 at the end.
     */
    static List<VersionChangeLog> createChangeLog() {
        List<VersionChangeLog> changeLogs = new ArrayList<>();

        // Index 0 holds the highest code, 2.0-122. Every entry uses major 2 and minor 0, so only
        // the code tells them apart.
        changeLogs.add(new VersionChangeLog(2, 0, "122", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        changeLogs.add(new VersionChangeLog(2, 0, "114", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        changeLogs.add(new VersionChangeLog(2, 0, "113", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        changeLogs.add(new VersionChangeLog(2, 0, "112", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        changeLogs.add(new VersionChangeLog(2, 0, "111", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        changeLogs.add(new VersionChangeLog(2, 0, "110", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        changeLogs.add(new VersionChangeLog(2, 0, "109", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        changeLogs.add(new VersionChangeLog(2, 0, "108", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        changeLogs.add(new VersionChangeLog(2, 0, "107", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        changeLogs.add(new VersionChangeLog(2, 0, "106", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        changeLogs.add(new VersionChangeLog(2, 0, "105", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        changeLogs.add(new VersionChangeLog(2, 0, "104", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        changeLogs.add(new VersionChangeLog(2, 0, "103", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        changeLogs.add(new VersionChangeLog(2, 0, "102", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        changeLogs.add(new VersionChangeLog(2, 0, "101", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        changeLogs.add(new VersionChangeLog(2, 0, "100", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        // No code is compared or sorted anywhere here; position comes only from the sequence of
        // add calls. A new release must therefore be added at the top to appear first.
        changeLogs.add(new VersionChangeLog(2, 0, "99", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        changeLogs.add(new VersionChangeLog(2, 0, "98", Uri.parse(""),
                "Device stability improvements, bugs fixed."));

        // From here, entries carry two change lines, so changes.length is 2 for these versions.
        changeLogs.add(new VersionChangeLog(2, 0, "97", Uri.parse(""),
                "Device stability improvements, bug fix.",
                "Fixed font themes bug."));

        changeLogs.add(new VersionChangeLog(2, 0, "96", Uri.parse(""),
                "Device stability improvements, bug fix.",
                "Fixed font themes bug."));

        changeLogs.add(new VersionChangeLog(2, 0, "95", Uri.parse(""),
                "Device stability improvements, bug fix.",
                "Fixed font themes bug."));

        changeLogs.add(new VersionChangeLog(2, 0, "94", Uri.parse(""),
                "Device stability improvements, bug fix.",
                "Fixed font themes bug."));

        changeLogs.add(new VersionChangeLog(2, 0, "93", Uri.parse(""),
                "Device stability improvements, bug fix.",
                "Fixed font themes bug."));

        changeLogs.add(new VersionChangeLog(2, 0, "92", Uri.parse(""),
                "Device stability improvements, bug fix.",
                "Fixed font themes bug."));

        changeLogs.add(new VersionChangeLog(2, 0, "91", Uri.parse(""),
                "Device stability improvements, bug fix.",
                "Fixed font themes bug."));

        changeLogs.add(new VersionChangeLog(2, 0, "90", Uri.parse(""),
                "Device stability improvements, bug fix.",
                "Fixed font themes bug."));

        // The codes jump from 90 to 39. Nothing here requires consecutive codes; only the add
        // order matters.
        changeLogs.add(new VersionChangeLog(2, 0, "39", Uri.parse(""),
                "Device stability improvements, bug fix.",
                "Fixed font themes bug."));

        changeLogs.add(new VersionChangeLog(2, 0, "38", Uri.parse(""),
                "Device stability improvements, bug fix.",
                "Fixed sounds bug."));

        changeLogs.add(new VersionChangeLog(2, 0, "37", Uri.parse(""),
                "Device stability improvements, bug fix.",
                "Fixed sounds bug."));

        changeLogs.add(new VersionChangeLog(2, 0, "36", Uri.parse(""),
                "Device stability improvements, bug fix.",
                "Fixed sounds bug."));

        changeLogs.add(new VersionChangeLog(2, 0, "35", Uri.parse(""),
                "Device stability improvements, bug fix.",
                "Added Live Wallpapers tab."));

        changeLogs.add(new VersionChangeLog(2, 0, "34", Uri.parse(""),
                "Device stability improvements, bug fix.",
                "Added Sounds and Fonts."));
        
        changeLogs.add(new VersionChangeLog(2, 0, "33", Uri.parse(""),
                "Device stability improvements, bug fix."));

        changeLogs.add(new VersionChangeLog(2, 0, "32", Uri.parse(""),
                "Device stability improvements, bug fix."));

        // This entry passes a single string that contains a comma, so its changes array holds one
        // element.
        changeLogs.add(new VersionChangeLog(2, 0, "31", Uri.parse(""),
                "Device stability improvements, bug fix.,Added new tab with best themes 2017"));

        changeLogs.add(new VersionChangeLog(2, 0, "30", Uri.parse(""),
                "Device stability improvements, bug fix."));

        changeLogs.add(new VersionChangeLog(2, 0, "29", Uri.parse(""),
                "Device stability improvements, bug fix."));

        changeLogs.add(new VersionChangeLog(2, 0, "23", Uri.parse(""),
                "Device stability improvements, bug fix."));

        changeLogs.add(new VersionChangeLog(2, 0, "22", Uri.parse(""),
                "Device stability improvements, bug fix."));

        changeLogs.add(new VersionChangeLog(2, 0, "21", Uri.parse(""),
                "Device stability improvements, bug fix."));

        changeLogs.add(new VersionChangeLog(2, 0, "20", Uri.parse(""),
                "Device stability improvements, bug fix."));

        changeLogs.add(new VersionChangeLog(2, 0, "19", Uri.parse(""),
                "Device stability improvements, bug fix."));

        changeLogs.add(new VersionChangeLog(2, 0, "18", Uri.parse(""),
                "Device stability improvements, bug fix."));

        changeLogs.add(new VersionChangeLog(2, 0, "17", Uri.parse(""),
                "Device stability improvements, bug fix."));

        // Two change lines. Entries may mix one, two or more strings freely, since each call
        // builds its own array.
        changeLogs.add(new VersionChangeLog(2, 0, "16", Uri.parse(""),
                "Device stability improvements, bug fix.",
                "Added custom theme"));
        
        changeLogs.add(new VersionChangeLog(2, 0, "14", Uri.parse(""),
                "Device stability improvements, bug fix."));
        
        changeLogs.add(new VersionChangeLog(2, 0, "13", Uri.parse(""),
                "Device stability improvements, bug fix."));

        changeLogs.add(new VersionChangeLog(2, 0, "12", Uri.parse(""),
                "Device stability improvements, bug fix."));

        // Three change lines, held in changes in the order written.
        changeLogs.add(new VersionChangeLog(2, 0, "11", Uri.parse(""),
                "Device stability improvements, bug fix.",
                "New and / or enhanced features.",
                "Further improvements to performance"));

        changeLogs.add(new VersionChangeLog(2, 0, "10", Uri.parse(""),
                "Bug fixing"));

        changeLogs.add(new VersionChangeLog(2, 0, "9", Uri.parse(""),
                "Option to resize keyboard in settings",
                "Other improvements and optimizations"));

        changeLogs.add(new VersionChangeLog(2, 0, "8", Uri.parse(""),
                "Bug fixing"));

        changeLogs.add(new VersionChangeLog(2, 0, "7", Uri.parse(""),
                "Bug fixing"));

        changeLogs.add(new VersionChangeLog(2, 0, "6", Uri.parse(""),
                "Added preview for theme in theme manager",
                "Added feedback for uninstall theme",
                "Bug fixing"));

        changeLogs.add(new VersionChangeLog(2, 0, "5", Uri.parse(""),
                "Bug fixing"));

        changeLogs.add(new VersionChangeLog(2, 0, "4", Uri.parse(""),
                "Added numeric in keyboard",
                "Original symbols layout",
                "Bug fixing"));

        changeLogs.add(new VersionChangeLog(2, 0, "3", Uri.parse(""),
                "Bug fixing"));

        changeLogs.add(new VersionChangeLog(2, 0, "2", Uri.parse(""),
                "Bug fixing"));

        // Last element, with the lowest code, 2.0-1, and four change lines.
        changeLogs.add(new VersionChangeLog(2, 0, "1", Uri.parse(""),
                "Added prediction.",
                "New Theme Manager",
                "New Setup manager",
                "New Emoji layout with animated emojis"));

        // The list holds 59 entries, one per add call above, in insertion order.
        return changeLogs;
    }
}
