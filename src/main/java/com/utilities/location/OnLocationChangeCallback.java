/*
 * Callback that receives a new Location when the position changes.
 */
package com.utilities.location;

import android.location.Location;

public interface OnLocationChangeCallback {
	void onLocationChangeCallback(Location location);
}
