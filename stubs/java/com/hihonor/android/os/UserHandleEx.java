// Stands in for the vendor's user-handle extension: Android's own user id.
package com.hihonor.android.os;

import android.os.UserHandle;

public class UserHandleEx {
    public static int myUserId() {
        return UserHandle.myUserId();
    }
}
