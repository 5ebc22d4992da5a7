// Stands in for the vendor's usage-event record: an event id with its values.
package com.hihonor.android.app;

import android.content.Context;
import android.os.Bundle;

public class HiEventEx {
    final int id;
    final Bundle values = new Bundle();

    public HiEventEx(int id) {
        this.id = id;
    }

    public HiEventEx putAppInfo(Context context) {
        return putString("package", context.getPackageName());
    }

    public HiEventEx putString(String key, String value) {
        values.putString(key, value);
        return this;
    }

    public HiEventEx putInt(String key, int value) {
        values.putInt(key, value);
        return this;
    }
}
