/*
 * Stores one language as a Realm row: its name and whether it is a default choice.
 */
package com.solvano.githubstars.model;

import io.realm.RealmObject;

public class Language extends RealmObject {
    private String name;
    private boolean isDefault;

    /**
     * Realm needs this no-argument constructor to build the objects it reads back.
     */
    public Language() {
    }

    public Language(String name, boolean isDefault) {
        this.name = name;
        this.isDefault = isDefault;
    }
    public String getName() {
        return name;
    }

    public boolean getDefault() { return isDefault; }

    public void setDefault(boolean aDefault) { isDefault = aDefault; }

    public void setName(String name) {
        this.name = name;
    }
}
