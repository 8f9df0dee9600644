/*
 * Static entry point for sequence helpers: each public method forwards its arguments unchanged to
 * the same-named static method in SequencesKt__SequenceBuilderKt, SequencesKt__SequencesKt or
 * SequencesKt___SequencesKt and returns that method's result.
 */
package kotlin.sequences;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SequencesKt extends SequencesKt___SequencesKt {
    /**
     * The function's second parameter is a Continuation, which is the JVM shape of a Kotlin
     * suspend block run against a SequenceScope.
     */
    public static <T> Sequence<T> b(Function2<? super SequenceScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> function) {
        return SequencesKt__SequenceBuilderKt.b(function);
    }

    public static <T> Sequence<T> c(Iterator<? extends T> iterator) {
        return SequencesKt__SequencesKt.c(iterator);
    }

    public static <T> Sequence<T> e() {
        return SequencesKt__SequencesKt.e();
    }

    public static <T> Iterable<T> f(Sequence<? extends T> sequence) {
        return SequencesKt___SequencesKt.f(sequence);
    }

    public static <T> Sequence<T> g(Sequence<? extends T> sequence, int count) {
        return SequencesKt___SequencesKt.g(sequence, count);
    }

    /**
     * j is the only method here returning String, and it passes its trailing int and Object pair
     * on without reading them.
     */
    public static String j(Sequence sequence, CharSequence first, CharSequence second, CharSequence third,
            int number, CharSequence fourth, Function1 function, int mask, Object marker) {
        return SequencesKt___SequencesKt.j(sequence, first, second, third, number, fourth, function, mask, marker);
    }

    public static <T, R> Sequence<R> k(Sequence<? extends T> sequence, Function1<? super T, ? extends R> function) {
        return SequencesKt___SequencesKt.k(sequence, function);
    }

    public static <T> List<T> m(Sequence<? extends T> sequence) {
        return SequencesKt___SequencesKt.m(sequence);
    }
}
