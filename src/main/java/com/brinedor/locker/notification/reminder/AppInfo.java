/*
 * Mutable record for one app as the pickers use it. name and label are one field: comparators read
 * name directly, and other code goes through getLabel and setLabel.
 */
package com.brinedor.locker.notification.reminder;

/**
 * One launcher app in the app lists: package, label, index key and its locked/selected flags.
 */
public class AppInfo {

    /** The app's label; the name comparators read it directly. */
    public String name;
    /** The index letter the list groups the app under. */
    public String sortKey;

    private String packageName;
    /**
     * Kept apart from selected, which is the flag the list's check marks show.
     */
    private boolean locked;
    private boolean selected;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel() {
        return name;
    }

    public void setLabel(String label) {
        this.name = label;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
