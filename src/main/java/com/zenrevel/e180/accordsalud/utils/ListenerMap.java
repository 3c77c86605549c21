/*
 * Callback that receives a GPS Location, or a parameterless error signal.
 */
package com.zenrevel.e180.accordsalud.utils;

import android.location.Location;

public interface ListenerMap {
	void onLocationGPS(Location location);

	void onError();
}
