// Stand-in for Realm Java, written for this app: the real library needs its native engine, which does
// not load on the JVM. Marks the field whose value identifies an object for updates.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
