package com.utilities.util;

import android.content.Context;
import android.content.res.Resources;

public abstract class ResourcesUtils {

    /**
     * The string resource of that name.
     *
     * @throws Resources.NotFoundException when the app has no string of that name
     */
    public static String getStringResourceByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            throw new Resources.NotFoundException(name);
        }
        return context.getString(id);
    }
}
