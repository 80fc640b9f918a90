/*
 * Kotlin function object that prints a Throwable's stack trace. It implements Function1, so it can
 * be passed where a one-argument callback is needed. INSTANCE is the single shared object.
 */
package com.privanix.muse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to Throwable.printStackTrace.
final class PrintStackTraceFunction extends FunctionReference implements Function1 {
    public static final PrintStackTraceFunction INSTANCE = new PrintStackTraceFunction();

    PrintStackTraceFunction() {
        // 1 is the arity reported to Kotlin reflection.
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        logStackTrace((Throwable) obj);
        return Unit.INSTANCE;
    }

    public final void logStackTrace(Throwable th) {
        // A null th throws here, with the message naming p1, before anything is printed.
        Intrinsics.checkParameterIsNotNull(th, "p1");
        th.printStackTrace();
    }

    @Override
    public final String getName() {
        return "printStackTrace";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Throwable.class);
    }

    @Override
    public final String getSignature() {
        // This JVM descriptor means no arguments and a void return. It must match the name given
        // by getName.
        return "printStackTrace()V";
    }
}
