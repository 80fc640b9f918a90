package reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public fun <T : Any> KClass<T>.getJavaClass(): Class<T> {
    val jClass = (this as ClassBasedDeclarationContainer).jClass
    // Non-primitive classes come back unchanged; primitive classes map to their boxed wrappers,
    // e.g. Int::class gives java.lang.Integer rather than int.
    if (!jClass.isPrimitive) return jClass as Class<T>
    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    return when (jClass.name) {
        "boolean" -> java.lang.Boolean::class.java
        "char" -> java.lang.Character::class.java
        "byte" -> java.lang.Byte::class.java
        "short" -> java.lang.Short::class.java
        "int" -> java.lang.Integer::class.java
        "float" -> java.lang.Float::class.java
        "long" -> java.lang.Long::class.java
        "double" -> java.lang.Double::class.java
        "void" -> Void::class.java
        else -> jClass
    } as Class<T>
}
