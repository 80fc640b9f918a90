/*
 * Adapts a Kotlin Function1 to an RxJava Consumer: each value passed to accept goes to the
 * function, and the function's result is dropped.
 */
package com.privanix.muse;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

final class FunctionConsumer implements Consumer {
    private final Function1 function;

    FunctionConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        this.function.invoke(value);
    }
}
