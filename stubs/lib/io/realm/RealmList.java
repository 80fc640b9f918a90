// Stand-in for Realm Java, written for this app: the real library needs its native engine, which does
// not load on the JVM. An ordered list, usable on its own (new RealmList<>()) and as a model field. A list
// held by a stored object is managed: changing it needs a write transaction, and model objects added to it
// that are not stored yet are copied into the store, as Realm does.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RealmList<E> extends ArrayList<E> {
    /** Store of the owning object; null for an unmanaged list. */
    transient RealmStore realmStore;

    public RealmList() {
        super();
    }

    @Override
    public boolean add(E element) {
        return super.add(adopt(element));
    }

    @Override
    public void add(int index, E element) {
        super.add(index, adopt(element));
    }

    @Override
    public E set(int index, E element) {
        return super.set(index, adopt(element));
    }

    @Override
    public boolean addAll(Collection<? extends E> elements) {
        for (E element : elements) {
            add(element);
        }
        return !elements.isEmpty();
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> elements) {
        int i = index;
        for (E element : elements) {
            add(i++, element);
        }
        return !elements.isEmpty();
    }

    @Override
    public E remove(int index) {
        checkWrite();
        return super.remove(index);
    }

    @Override
    public boolean remove(Object element) {
        checkWrite();
        return super.remove(element);
    }

    @Override
    public void clear() {
        checkWrite();
        super.clear();
    }

    /** Deletes the list's objects from the store and empties the list. Managed lists only. */
    public boolean deleteAllFromRealm() {
        if (realmStore == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        realmStore.checkInTransaction();
        if (isEmpty()) {
            return false;
        }
        for (Object element : new ArrayList<Object>(this)) {
            if (element instanceof RealmObject) {
                realmStore.delete((RealmObject) element);
            }
        }
        super.clear();
        return true;
    }

    private void checkWrite() {
        if (realmStore != null) {
            realmStore.checkInTransaction();
        }
    }

    @SuppressWarnings("unchecked")
    private E adopt(E element) {
        if (realmStore == null) {
            return element;
        }
        realmStore.checkInTransaction();
        if (element instanceof RealmObject) {
            return (E) realmStore.adopt((RealmObject) element);
        }
        return element;
    }

    void addRaw(E element) {
        super.add(element);
    }

    void setRaw(List<E> elements) {
        super.clear();
        super.addAll(elements);
    }

    void removeIdentical(Object element) {
        for (int i = size() - 1; i >= 0; i--) {
            if (get(i) == element) {
                super.remove(i);
            }
        }
    }
}
