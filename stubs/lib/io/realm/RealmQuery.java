// Stand-in for Realm Java, written for this app: the real library needs its native engine, which does
// not load on the JVM. A query over the stored objects of one class: predicates on fields (all of them
// must hold), evaluated against the store when results are read.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {
    /** One predicate on a stored object. */
    interface Condition {
        boolean matches(Object object);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        final Field field = field(fieldName, String.class);
        final String expected = value;
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object actual = RealmStore.read(field, object);
                return expected == null ? actual == null : expected.equals(actual);
            }
        });
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        final Field field = integerField(fieldName);
        final Integer expected = value;
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object actual = RealmStore.read(field, object);
                if (expected == null || actual == null) {
                    return expected == null && actual == null;
                }
                return ((Number) actual).longValue() == expected.longValue();
            }
        });
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        final Field field = field(fieldName, String.class);
        if (value == null) {
            throw new IllegalArgumentException("Non-null 'value' required for contains()");
        }
        final String part = value;
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object actual = RealmStore.read(field, object);
                return actual != null && ((String) actual).contains(part);
            }
        });
        return this;
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        final Field field = fieldNamed(fieldName);
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                return RealmStore.read(field, object) != null;
            }
        });
        return this;
    }

    /** Conditions are combined with AND already; kept for queries that spell it out. */
    public RealmQuery<E> and() {
        realm.checkIfValid();
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, clazz, new ArrayList<>(conditions), null);
    }

    /** The first matching object in store order, or null. */
    public E findFirst() {
        realm.checkIfValid();
        List<E> matches = evaluate(realm, clazz, conditions);
        return matches.isEmpty() ? null : matches.get(0);
    }

    static <E> List<E> evaluate(Realm realm, Class<E> clazz, List<Condition> conditions) {
        List<E> matches = new ArrayList<>();
        for (RealmObject row : realm.store().rows(clazz)) {
            boolean all = true;
            for (Condition condition : conditions) {
                if (!condition.matches(row)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                matches.add(clazz.cast(row));
            }
        }
        return matches;
    }

    /**
     * Only a field declared on the queried class is found here; Realm also accepts dotted paths
     * through linked objects, such as "owner.name", which throw IllegalArgumentException in this
     * stub.
     */
    private Field fieldNamed(String fieldName) {
        realm.checkIfValid();
        return RealmStore.field(clazz, fieldName);
    }

    private Field field(String fieldName, Class<?> type) {
        Field field = fieldNamed(fieldName);
        if (field.getType() != type) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + type.getSimpleName()
                    + ", expected " + field.getType().getSimpleName() + ".");
        }
        return field;
    }

    private Field integerField(String fieldName) {
        Field field = fieldNamed(fieldName);
        Class<?> type = field.getType();
        if (type != int.class && type != Integer.class && type != long.class && type != Long.class
                && type != short.class && type != Short.class && type != byte.class && type != Byte.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was Integer, expected "
                    + type.getSimpleName() + ".");
        }
        return field;
    }
}
