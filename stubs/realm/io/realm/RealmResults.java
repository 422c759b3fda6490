/*
 * Stand-in for Realm's io.realm.RealmResults: the objects a query found, in the order they were
 * stored (get, size, indexOf, iteration).
 */
package io.realm;

import java.util.ArrayList;

/**
 * A plain list filled once, unlike Realm's live results, which update after each commit.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {
}
