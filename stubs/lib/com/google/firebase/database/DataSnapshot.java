// Stand-in for Firebase Realtime Database (com.google.firebase.database), written for this app:
// no server, the values live in this process. It is not the library.
package com.google.firebase.database;

/** The value of one path at one moment. */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The value as stored, or null. */
    public Object getValue() {
        return value;
    }

    /**
     * The value as the given class: numbers convert between the number classes (as JSON numbers
     * do), other values must already be of that class. Null stays null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (valueType.isInstance(value)) {
            return (T) value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (valueType == Integer.class) {
                return (T) Integer.valueOf(number.intValue());
            } else if (valueType == Long.class) {
                return (T) Long.valueOf(number.longValue());
            } else if (valueType == Double.class) {
                return (T) Double.valueOf(number.doubleValue());
            } else if (valueType == Float.class) {
                return (T) Float.valueOf(number.floatValue());
            }
        }
        // A Map is never filled into a requested class here, unlike Firebase, which maps a
        // snapshot's children onto a class's fields; such a request throws.
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                + " to type " + valueType.getName());
    }
}
