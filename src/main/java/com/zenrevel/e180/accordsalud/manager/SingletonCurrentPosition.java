/*
 * Eagerly created, process-wide holder for the last android Location. ManagerGPS writes each first
 * fix here, and readers get null until one arrives.
 */
package com.zenrevel.e180.accordsalud.manager;

import android.location.Location;

public class SingletonCurrentPosition {

    private Location location;
    private static SingletonCurrentPosition ourInstance = new SingletonCurrentPosition();

    public static SingletonCurrentPosition getInstance() {
        return ourInstance;
    }

    private SingletonCurrentPosition() {
    }

    public Location getLocation(){
        return location;
    }

    public void setLocation(Location location){
        this.location = location;
    }
}
