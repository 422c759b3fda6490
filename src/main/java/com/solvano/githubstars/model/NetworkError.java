/*
 * Holds the four ints that make up one error screen, carried to NetworkErrorFragment as a Parcel.
 * MainActivity.showError builds the two variants.
 */
package com.solvano.githubstars.model;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * What NetworkErrorFragment shows: icon, description and action name are string resource ids.
 * Action code 1 opens the network settings, 0 loads again.
 */
@Parcel
public class NetworkError {

    int iconId;
    int description;
    int actionName;
    int actionCode;

    /**
     * Parceler rebuilds the object through this constructor, matching its parameters to the fields
     * by name.
     */
    @ParcelConstructor
    public NetworkError(int iconId, int description, int actionName, int actionCode) {
        this.iconId = iconId;
        this.description = description;
        this.actionName = actionName;
        this.actionCode = actionCode;
    }

    public int getIconId() {
        return iconId;
    }

    public int getDescription() {
        return description;
    }

    public int getActionName() {
        return actionName;
    }

    public int getActionCode() {
        return actionCode;
    }
}
