package com.privanix.muse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to the activity's finger-change callback.
final class HeartRateFingerFunction extends FunctionReference implements Function1 {
    HeartRateFingerFunction(HeartRateMonitorActivity heartRateMonitorActivity) {
        super(1, heartRateMonitorActivity);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a non-null Boolean. Anything else fails on the cast or when
        // unboxing.
        notifyFingerChange(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }

    public final void notifyFingerChange(boolean z) {
        // The bound receiver is cast back to the activity passed in the constructor.
        HeartRateMonitorActivity.setFingerDetectedFor((HeartRateMonitorActivity) receiver, z);
    }

    @Override
    public final String getName() {
        return "onFingerChange";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(HeartRateMonitorActivity.class);
    }

    @Override
    public final String getSignature() {
        // This JVM descriptor means one boolean argument and a void return. It must match the name
        // given by getName.
        return "onFingerChange(Z)V";
    }
}
