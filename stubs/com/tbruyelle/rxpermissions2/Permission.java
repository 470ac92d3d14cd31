// Stand-in for RxPermissions' com.tbruyelle.rxpermissions2.Permission: the answer to a permission
// request.
package com.tbruyelle.rxpermissions2;

public class Permission {

    /** The permission name, or for a combined request the names joined by ", ". */
    public final String name;
    public final boolean granted;
    /** True when a refused permission may still be asked again (no "don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
