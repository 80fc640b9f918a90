// Stand-in for Realm Java, written for this app: the real library needs its native engine, which does
// not load on the JVM. This class is the in-memory store behind one configuration (one Realm file path):
// a table of live objects per model class, the write lock, the rollback snapshot of the open write
// transaction, and the JSON / copy import that maps values onto the model fields by reflection.
package io.realm;

import android.util.Base64;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    /**
     * Stores live only in this static map, so data lasts for the JVM process and is never written
     * to the path; Realm keeps the data in the file and finds it again after a restart.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Schema> SCHEMAS = new ConcurrentHashMap<>();

    final String path;
    /** Open Realm instances of this store, one per thread (guarded by this). */
    final Map<Thread, Realm> openInstances = new HashMap<>();
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Snapshot snapshot;

    private RealmStore(String path) {
        this.path = path;
    }

    static RealmStore forPath(String path) {
        synchronized (STORES) {
            RealmStore store = STORES.get(path);
            if (store == null) {
                store = new RealmStore(path);
                STORES.put(path, store);
            }
            return store;
        }
    }

    /** Drops all data kept for the path. Fails while a Realm instance on it is still open. */
    static void delete(String path) {
        synchronized (STORES) {
            RealmStore store = STORES.get(path);
            if (store == null) {
                return;
            }
            synchronized (store) {
                if (!store.openInstances.isEmpty()) {
                    throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                            + "Remember to close() all the instances of the Realm before deleting its file: " + path);
                }
                for (List<RealmObject> rows : store.tables.values()) {
                    for (RealmObject row : rows) {
                        row.realmStore = null;
                    }
                }
                store.tables.clear();
            }
            STORES.remove(path);
        }
    }

    // ---------------------------------------------------------------- write transactions

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + path);
        }
        writeLock.lock();
        synchronized (this) {
            snapshot = new Snapshot();
        }
    }

    void commitTransaction() {
        checkInTransaction();
        synchronized (this) {
            snapshot = null;
        }
        writeLock.unlock();
    }

    void cancelTransaction() {
        checkInTransaction();
        synchronized (this) {
            snapshot.restore();
            snapshot = null;
        }
        writeLock.unlock();
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---------------------------------------------------------------- tables

    /** Current rows of a class, in insertion order (a copy: later writes do not change it). */
    synchronized List<RealmObject> rows(Class<?> clazz) {
        List<RealmObject> rows = tables.get(clazz);
        return rows == null ? new ArrayList<RealmObject>() : new ArrayList<>(rows);
    }

    private synchronized void insert(RealmObject object) {
        List<RealmObject> rows = tables.get(object.getClass());
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(object.getClass(), rows);
        }
        rows.add(object);
        object.realmStore = this;
    }

    /** Removes the object and every link to it (list entries and object fields), as Realm does. */
    synchronized void delete(RealmObject object) {
        checkInTransaction();
        if (object.realmStore != this) {
            return;
        }
        List<RealmObject> rows = tables.get(object.getClass());
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    rows.remove(i);
                    break;
                }
            }
        }
        // Only the link to the store is cleared: the deleted object's fields stay readable, while
        // Realm throws IllegalStateException on any access to a deleted object.
        object.realmStore = null;
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject row : table) {
                for (Field field : schema(row.getClass()).fields.values()) {
                    Object value = read(field, row);
                    if (value == object) {
                        write(field, row, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIdentical(object);
                    }
                }
            }
        }
    }

    synchronized RealmObject findByPrimaryKey(Class<?> clazz, Object key) {
        Schema schema = schema(clazz);
        List<RealmObject> rows = tables.get(clazz);
        if (rows == null || schema.primaryKey == null) {
            return null;
        }
        for (RealmObject row : rows) {
            if (Objects.equals(read(schema.primaryKey, row), key)) {
                return row;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- creating objects

    <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        Schema schema = schema(clazz);
        if (schema.primaryKey != null) {
            throw new RealmException("'" + clazz.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        E object = newInstance(clazz);
        initLists(object, schema);
        insert(object);
        return object;
    }

    /** createObjectFromJson (update = false) and createOrUpdateObjectFromJson (update = true). */
    <E extends RealmObject> E fromJson(Class<E> clazz, JSONObject json, boolean update) {
        checkInTransaction();
        Schema schema = schema(clazz);
        E target;
        if (schema.primaryKey != null) {
            String keyName = name(schema.primaryKey);
            if (!json.has(keyName)) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '" + keyName + "'.");
            }
            Object key = scalar(schema.primaryKey, json.opt(keyName));
            target = clazz.cast(findByPrimaryKey(clazz, key));
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
            }
            if (target == null) {
                target = newInstance(clazz);
                write(schema.primaryKey, target, key);
                initLists(target, schema);
                insert(target);
            }
        } else {
            // Without a primary key there is nothing to match: a new object, also when updating
            // (only nested objects get here with update = true; Realm checks the top level).
            target = newInstance(clazz);
            initLists(target, schema);
            insert(target);
        }
        for (Field field : schema.fields.values()) {
            if (field == schema.primaryKey || !json.has(name(field))) {
                continue;
            }
            Object raw = json.opt(name(field));
            Class<?> type = field.getType();
            if (isList(type)) {
                RealmList<Object> list = newList();
                if (raw instanceof JSONArray) {
                    JSONArray array = (JSONArray) raw;
                    Class<?> element = elementType(field);
                    for (int i = 0; i < array.length(); i++) {
                        Object item = array.opt(i);
                        if (RealmObject.class.isAssignableFrom(element)) {
                            if (!(item instanceof JSONObject)) {
                                throw new RealmException("Could not map Json: element " + i + " of '" + field.getName() + "' is not an object");
                            }
                            list.addRaw(fromJson(element.asSubclass(RealmObject.class), (JSONObject) item, update));
                        } else {
                            list.addRaw(item == JSONObject.NULL ? null : convert(element, item, field.getName()));
                        }
                    }
                } else if (raw != JSONObject.NULL) {
                    throw new RealmException("Could not map Json: '" + field.getName() + "' is not an array");
                }
                write(field, target, list);
            } else if (RealmObject.class.isAssignableFrom(type)) {
                if (raw == JSONObject.NULL) {
                    write(field, target, null);
                } else if (raw instanceof JSONObject) {
                    write(field, target, fromJson(type.asSubclass(RealmObject.class), (JSONObject) raw, update));
                } else {
                    throw new RealmException("Could not map Json: '" + field.getName() + "' is not an object");
                }
            } else {
                write(field, target, scalar(field, raw));
            }
        }
        return target;
    }

    /** copyToRealm (update = false); list entries added to managed lists use update when there is a key. */
    <E extends RealmObject> E copy(E source, boolean update) {
        checkInTransaction();
        return copy(source, update, new IdentityHashMap<RealmObject, RealmObject>());
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copy(E source, boolean update, Map<RealmObject, RealmObject> done) {
        if (source.realmStore == this) {
            return source;
        }
        RealmObject already = done.get(source);
        if (already != null) {
            return (E) already;
        }
        Class<E> clazz = (Class<E>) source.getClass();
        Schema schema = schema(clazz);
        E target = null;
        if (schema.primaryKey != null) {
            Object key = read(schema.primaryKey, source);
            target = clazz.cast(findByPrimaryKey(clazz, key));
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
            }
        }
        if (target == null) {
            target = newInstance(clazz);
            if (schema.primaryKey != null) {
                write(schema.primaryKey, target, read(schema.primaryKey, source));
            }
            insert(target);
        }
        done.put(source, target);
        for (Field field : schema.fields.values()) {
            if (field == schema.primaryKey) {
                continue;
            }
            Object value = read(field, source);
            if (isList(field.getType())) {
                RealmList<Object> list = newList();
                if (value != null) {
                    for (Object item : (List<?>) value) {
                        list.addRaw(item instanceof RealmObject ? copy((RealmObject) item, update, done) : item);
                    }
                }
                write(field, target, list);
            } else if (value instanceof RealmObject) {
                write(field, target, copy((RealmObject) value, update, done));
            } else {
                write(field, target, value);
            }
        }
        return target;
    }

    /** An object put into a managed list: kept if it is already stored here, copied in otherwise. */
    RealmObject adopt(RealmObject object) {
        checkInTransaction();
        if (object.realmStore == this) {
            return object;
        }
        return copy(object, schema(object.getClass()).primaryKey != null);
    }

    private RealmList<Object> newList() {
        RealmList<Object> list = new RealmList<>();
        list.realmStore = this;
        return list;
    }

    /** Managed objects never return null lists: a field left null gets an empty managed list. */
    private void initLists(RealmObject object, Schema schema) {
        for (Field field : schema.fields.values()) {
            if (isList(field.getType())) {
                Object value = read(field, object);
                if (value == null) {
                    write(field, object, newList());
                } else if (value instanceof RealmList) {
                    ((RealmList<?>) value).realmStore = this;
                }
            }
        }
    }

    // ---------------------------------------------------------------- copy to a file

    /** All tables as JSON: {"Class": [{field: value}]}; links are written as "Class#row". */
    synchronized JSONObject dump() {
        try {
            Map<RealmObject, String> ids = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                List<RealmObject> rows = table.getValue();
                for (int i = 0; i < rows.size(); i++) {
                    ids.put(rows.get(i), table.getKey().getSimpleName() + "#" + i);
                }
            }
            JSONObject out = new JSONObject();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                JSONArray rows = new JSONArray();
                for (RealmObject row : table.getValue()) {
                    JSONObject json = new JSONObject();
                    for (Field field : schema(table.getKey()).fields.values()) {
                        Object value = read(field, row);
                        if (value instanceof List) {
                            JSONArray array = new JSONArray();
                            for (Object item : (List<?>) value) {
                                array.put(dumpValue(item, ids));
                            }
                            json.put(name(field), array);
                        } else {
                            json.put(name(field), dumpValue(value, ids));
                        }
                    }
                    rows.put(json);
                }
                out.put(table.getKey().getSimpleName(), rows);
            }
            return out;
        } catch (JSONException e) {
            throw new RealmException("Could not write the data as JSON", e);
        }
    }

    private static Object dumpValue(Object value, Map<RealmObject, String> ids) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof RealmObject) {
            return ids.get(value);
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof byte[]) {
            return Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
        }
        return value;
    }

    // ---------------------------------------------------------------- reflection

    static final class Schema {
        final Map<String, Field> fields = new LinkedHashMap<>();
        Field primaryKey;
    }

    static Schema schema(Class<?> clazz) {
        Schema schema = SCHEMAS.get(clazz);
        if (schema != null) {
            return schema;
        }
        // Any RealmObject subclass gets a table on first use here; Realm throws for a class that
        // is not in its configured schema.
        if (!RealmObject.class.isAssignableFrom(clazz) || clazz == RealmObject.class) {
            throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm");
        }
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        schema = new Schema();
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only static, transient and synthetic fields are skipped, so a field marked
                // @Ignore is still stored here, while Realm leaves it out.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                schema.fields.put(name(field), field);
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    schema.primaryKey = field;
                }
            }
        }
        SCHEMAS.put(clazz, schema);
        return schema;
    }

    /** A field's name in the store: its @RealmField name where it has one. */
    static String name(Field field) {
        RealmField realmField = field.getAnnotation(RealmField.class);
        return realmField == null ? field.getName() : realmField.value();
    }

    static Field field(Class<?> clazz, String name) {
        Field field = schema(clazz).fields.get(name);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
        return field;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read field " + field.getName(), e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot write field " + field.getName(), e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    static boolean isList(Class<?> type) {
        return type == RealmList.class || type == List.class;
    }

    private static Class<?> elementType(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return Object.class;
    }

    /** A JSON value converted for a non-list, non-link field; null is refused for primitive fields. */
    private static Object scalar(Field field, Object raw) {
        if (raw == null || raw == JSONObject.NULL) {
            if (field.getType().isPrimitive()) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + field.getName() + "' to null.");
            }
            return null;
        }
        return convert(field.getType(), raw, field.getName());
    }

    /** Converts a JSON value the way org.json's typed getters coerce it (numbers from strings, text of anything). */
    static Object convert(Class<?> type, Object raw, String name) {
        try {
            if (type == String.class) {
                return raw instanceof String ? raw : String.valueOf(raw);
            }
            if (type == int.class || type == Integer.class) {
                return (int) number(raw).longValue();
            }
            if (type == long.class || type == Long.class) {
                return number(raw).longValue();
            }
            if (type == short.class || type == Short.class) {
                return (short) number(raw).longValue();
            }
            if (type == byte.class || type == Byte.class) {
                return (byte) number(raw).longValue();
            }
            if (type == double.class || type == Double.class) {
                return number(raw).doubleValue();
            }
            if (type == float.class || type == Float.class) {
                return number(raw).floatValue();
            }
            if (type == boolean.class || type == Boolean.class) {
                if (raw instanceof Boolean) {
                    return raw;
                }
                if (raw instanceof String && ("true".equalsIgnoreCase((String) raw) || "false".equalsIgnoreCase((String) raw))) {
                    return Boolean.valueOf((String) raw);
                }
                throw new IllegalArgumentException("not a boolean: " + raw);
            }
            if (type == Date.class) {
                if (raw instanceof Number) {
                    return new Date(((Number) raw).longValue());
                }
                // Only epoch milliseconds are read, bare or as /Date(ms)/; Realm's JSON import
                // also parses ISO 8601 text and a time zone offset inside /Date(...)/, which fail
                // here with RealmException.
                String text = String.valueOf(raw);
                if (text.startsWith("/Date(") && text.endsWith(")/")) {
                    text = text.substring(6, text.length() - 2);
                }
                return new Date(Long.parseLong(text));
            }
            if (type == byte[].class) {
                return Base64.decode(String.valueOf(raw), Base64.DEFAULT);
            }
            if (type == Object.class) {
                return raw;
            }
        } catch (RuntimeException e) {
            throw new RealmException("Could not map Json: bad value for '" + name + "': " + raw, e);
        }
        throw new RealmException("Could not map Json: unsupported field type " + type.getName() + " of '" + name + "'");
    }

    private static Number number(Object raw) {
        if (raw instanceof Number) {
            return (Number) raw;
        }
        if (raw instanceof String) {
            String text = ((String) raw).trim();
            try {
                return Long.valueOf(text);
            } catch (NumberFormatException notLong) {
                return Double.valueOf(text);
            }
        }
        throw new IllegalArgumentException("not a number: " + raw);
    }

    // ---------------------------------------------------------------- rollback

    /** Table membership and field values at the start of a write transaction, for cancelTransaction(). */
    private final class Snapshot {
        private final Map<Class<?>, List<RealmObject>> rows = new LinkedHashMap<>();
        private final Map<RealmObject, Object[]> values = new IdentityHashMap<>();

        Snapshot() {
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                rows.put(table.getKey(), new ArrayList<>(table.getValue()));
                Field[] fields = schema(table.getKey()).fields.values().toArray(new Field[0]);
                for (RealmObject row : table.getValue()) {
                    Object[] saved = new Object[fields.length * 2];
                    for (int i = 0; i < fields.length; i++) {
                        Object value = read(fields[i], row);
                        saved[2 * i] = value;
                        saved[2 * i + 1] = value instanceof List ? new ArrayList<>((List<?>) value) : null;
                    }
                    values.put(row, saved);
                }
            }
        }

        @SuppressWarnings("unchecked")
        void restore() {
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject row : table) {
                    row.realmStore = null;
                }
            }
            tables.clear();
            tables.putAll(rows);
            for (Map.Entry<RealmObject, Object[]> entry : values.entrySet()) {
                RealmObject row = entry.getKey();
                row.realmStore = RealmStore.this;
                Field[] fields = schema(row.getClass()).fields.values().toArray(new Field[0]);
                Object[] saved = entry.getValue();
                for (int i = 0; i < fields.length; i++) {
                    Object value = saved[2 * i];
                    if (value instanceof RealmList) {
                        ((RealmList<Object>) value).setRaw((List<Object>) saved[2 * i + 1]);
                    } else if (value instanceof List) {
                        List<Object> list = (List<Object>) value;
                        list.clear();
                        list.addAll((List<Object>) saved[2 * i + 1]);
                    }
                    write(fields[i], row, value);
                }
            }
        }
    }
}
