// Stand-in for Realm Java, written for this app: the real library needs its native engine, which does
// not load on the JVM. The objects matching a query. The list is live, like Realm's auto-updating
// results: every read evaluates the query against the store again. It cannot be changed directly.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends java.util.AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<RealmQuery.Condition> conditions;
    private final Field sortField;

    RealmResults(Realm realm, Class<E> clazz, List<RealmQuery.Condition> conditions, Field sortField) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = conditions;
        this.sortField = sortField;
    }

    @Override
    public E get(int location) {
        return evaluate().get(location);
    }

    @Override
    public int size() {
        return evaluate().size();
    }

    /** Iterates over the results as they are when iteration starts. */
    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(evaluate()).iterator();
    }

    /** The same results ordered by a field, ascending (nulls first). */
    public RealmResults<E> sort(String fieldName) {
        realm.checkIfValid();
        return new RealmResults<>(realm, clazz, conditions, RealmStore.field(clazz, fieldName));
    }

    /** Sum of a numeric field over the results: a Long for integer fields, a Double otherwise. */
    public Number sum(String fieldName) {
        realm.checkIfValid();
        Field field = RealmStore.field(clazz, fieldName);
        Class<?> type = field.getType();
        boolean integer = type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
        boolean decimal = type == double.class || type == Double.class || type == float.class || type == Float.class;
        if (!integer && !decimal) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch - " + type.getSimpleName()
                    + " expected a numeric type.");
        }
        long longSum = 0;
        double doubleSum = 0;
        for (E object : evaluate()) {
            Number value = (Number) RealmStore.read(field, object);
            if (value == null) {
                continue;
            }
            if (integer) {
                longSum += value.longValue();
            } else {
                doubleSum += value.doubleValue();
            }
        }
        return integer ? (Number) longSum : (Number) doubleSum;
    }

    /** Deletes every object in the results from the store. Needs a write transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        RealmStore store = realm.store();
        store.checkInTransaction();
        List<E> objects = evaluate();
        for (E object : objects) {
            store.delete((RealmObject) object);
        }
        return !objects.isEmpty();
    }

    private List<E> evaluate() {
        realm.checkIfValid();
        List<E> matches = RealmQuery.evaluate(realm, clazz, conditions);
        if (sortField != null) {
            final Field field = sortField;
            Collections.sort(matches, new Comparator<E>() {
                @Override
                public int compare(E left, E right) {
                    return compareValues(RealmStore.read(field, left), RealmStore.read(field, right));
                }
            });
        }
        return matches;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object left, Object right) {
        if (left == null || right == null) {
            return left == null ? (right == null ? 0 : -1) : 1;
        }
        if (left instanceof Number && right instanceof Number) {
            return Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue());
        }
        if (left instanceof Comparable) {
            return ((Comparable) left).compareTo(right);
        }
        throw new IllegalArgumentException("Sort is not supported on this field type: " + left.getClass().getSimpleName());
    }
}
