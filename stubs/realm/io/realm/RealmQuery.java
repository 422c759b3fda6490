/*
 * Stand-in for Realm's io.realm.RealmQuery: matches the stand-in Realm's objects of one class by
 * field values.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {

    private final Realm.Store store;
    private final Class<E> clazz;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        conditions.put(fieldName, value);
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        synchronized (store) {
            for (RealmObject object : store.objects) {
                if (clazz.isInstance(object) && matches(object))
                    results.add(clazz.cast(object));
            }
        }
        return results;
    }

    private boolean matches(RealmObject object) {
        try {
            for (Map.Entry<String, Object> condition : conditions.entrySet()) {
                // Only fields declared on the class itself are found, so inherited fields and
                // linked paths such as a.b, which Realm accepts, throw here.
                Field field = clazz.getDeclaredField(condition.getKey());
                field.setAccessible(true);
                if (!condition.getValue().equals(field.get(object)))
                    return false;
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
