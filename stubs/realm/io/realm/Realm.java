/*
 * Stand-in for Realm's io.realm.Realm, with only the members the app calls. Realm's native core
 * does not run on a desktop JVM, so this keeps the objects itself and saves them (Java
 * serialization) in a file under the configured name in the app's files dir.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    static Context context;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<File, Store> stores = new HashMap<>();

    final Store store;
    private final List<RealmChangeListener<Realm>> listeners = new ArrayList<>();
    private Handler handler;

    private Realm(Store store) {
        this.store = store;
    }

    public static void init(Context context) {
        Realm.context = context.getApplicationContext();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        synchronized (stores) {
            Store store = stores.get(defaultConfiguration.file);
            if (store == null) {
                store = new Store(defaultConfiguration.file);
                stores.put(defaultConfiguration.file, store);
            }
            // Each call gives a new instance, on any thread; real Realm hands out a
            // reference-counted instance cached per thread and throws when that instance is used
            // from another thread.
            return new Realm(store);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public void insert(Collection<? extends RealmObject> objects) {
        // This works outside a transaction, where real Realm throws IllegalStateException.
        store.objects.addAll(objects);
    }

    /** Runs the transaction, saves the file and tells every listener on its own looper. */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            // If the transaction throws, the objects it already inserted stay in memory; real
            // Realm cancels the write.
            transaction.execute(this);
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(store.file))) {
                out.writeObject(store.objects);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            for (final Realm realm : store.observed) {
                realm.handler.post(() -> {
                    for (RealmChangeListener<Realm> listener : new ArrayList<>(realm.listeners))
                        listener.onChange(realm);
                });
            }
        }
    }

    /** Runs the transaction on a background thread and its callbacks on the caller's looper. */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        final Handler caller = new Handler(Looper.myLooper());
        new Thread(() -> {
            try {
                executeTransaction(transaction);
                caller.post(onSuccess::onSuccess);
            } catch (RuntimeException e) {
                caller.post(() -> onError.onError(e));
            }
        }).start();
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        synchronized (store) {
            if (handler == null) {
                handler = new Handler(Looper.myLooper());
                store.observed.add(this);
            }
            listeners.add(listener);
        }
    }

    public void close() {
        synchronized (store) {
            // The instance still works after closing, unlike Realm, which throws when a closed
            // instance is used.
            store.observed.remove(this);
            listeners.clear();
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** The objects of one Realm file, shared by every instance that opens it. */
    static class Store {
        final File file;
        final ArrayList<RealmObject> objects;
        final List<Realm> observed = new ArrayList<>();

        @SuppressWarnings("unchecked")
        Store(File file) {
            this.file = file;
            if (!file.exists()) {
                objects = new ArrayList<>();
                return;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                objects = (ArrayList<RealmObject>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
