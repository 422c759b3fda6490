/*
 * Stand-in for Realm's io.realm.RealmObject: the base of the stored models, serializable so that
 * the stand-in Realm can save them in its file.
 */
package io.realm;

import java.io.Serializable;

/**
 * Has no members, unlike Realm's class, which offers isValid and deleteFromRealm.
 */
public abstract class RealmObject implements Serializable {
}
