package com.pribelio.kruso.lib.permissions;

import com.pribelio.kruso.lib.permission.Permissions;

/** Permissions under the name some callers use. */
public class PermissionHelper extends Permissions {
}
