/*
 * Models one row of an app list: either a plain labelled entry or one backed by an installed
 * package, with icon and label loaded lazily through a PackageManager and cached on the object.
 * Identity (equals and hashCode) goes by package name when there is one and by label otherwise,
 * while sorting goes by order, then checked state, then label.
 */
package com.peltatec.applockex.locker.model;

import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppEntry implements Comparable {

    // 构造普通的Entry
    public AppEntry(String label, int order) {
        this.label = label;
        this.packageInfo = null;
        this.packageName = "";
        this.order = order;
    }

    // 构造AppEntry
    public AppEntry(String label, PackageItemInfo info, int order) {
        this.label = label;
        this.packageInfo = info;
        // hasPackageName treats a null packageName here the same as the empty one set by the other
        // constructor.
        this.packageName = info.packageName;
        this.order = order;
    }

    // label
    public String label;

    // cached icon
    private Drawable icon;

    // packageName
    public final String packageName;

    // package
    private final PackageItemInfo packageInfo;

    // sort order, higher first
    private final int order;

    // checked entries sort first
    public boolean checked = true;

    // comparator
    @Override
    public int compareTo(Object o) {
        return compareByOrder((AppEntry) o);
    }

    public Drawable getIcon(PackageManager pm) {
        if (this.icon == null) {
            if (packageInfo != null) {
                // Only a successful load is cached; entries without packageInfo return null on
                // every call.
                this.icon = packageInfo.loadIcon(pm);
            } else {
                return null;
            }
        }

        return icon;
    }

    public String getLabel(PackageManager pm) {
        if (this.label == null) {
            // Only reached when label is null, so a label passed to a constructor is never
            // replaced by the package's own label.
            this.label = packageInfo.loadLabel(pm).toString();
        }

        return label;
    }

    public boolean hasPackageName() {
        return ((packageName != null) && (packageName.length() > 0));
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null || !(o instanceof AppEntry)) {
            return false;
        } else {
            AppEntry other = (AppEntry) o;

            if (hasPackageName() != other.hasPackageName()) {
                return false;
            } else {
                if (!hasPackageName()) {
                    return (this.label != null && this.label.equals(other.label));
                } else {
                    return (this.packageName != null && this.packageName.equals(other.packageName));
                }
            }
        }
    }

    @Override
    public int hashCode() {
        if (hasPackageName()) {
            // The prefixes keep the two kinds of identity apart, matching equals, which never
            // treats a package entry as equal to a label entry. Because label is public and
            // mutable, changing it on a label-only entry changes its hash.
            return ("bypkgname" + packageName).hashCode();
        } else {
            return ("bytitle" + label).hashCode();
        }
    }

    public int compareByOrder(AppEntry other) {
        if (this.order != other.order) {
            // A larger order sorts earlier: with orders 5 and 3, this gives 3 - 5 = -2, so the
            // entry with 5 comes first. Ties put checked entries first, then compare labels
            // case-sensitively; a null label on either side leaves them tied.
            return other.order - this.order;
        } else if (this.checked != other.checked) {
            return this.checked ? -1 : 1;
        } else if (this.label != null && other.label != null) {
            return this.label.compareTo(other.label);
        }

        return 0;
    }
}
