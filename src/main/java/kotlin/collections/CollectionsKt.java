/*
 * Static entry point for collection helpers: every public method forwards its arguments unchanged
 * to the static method of the same name in one of the CollectionsKt__ or CollectionsKt___ classes.
 * Most methods return the delegate's result directly; v instead returns the Appendable it was
 * given, and n can only end by throwing. f and v take a trailing int and Object pair and pass both
 * through untouched.
 */
package kotlin.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * Extending CollectionsKt___CollectionsKt makes that parent's accessible static members callable
 * through CollectionsKt as well.
 */
public final class CollectionsKt extends CollectionsKt___CollectionsKt {
    public static <T> T A(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.A(iterable);
    }

    public static <T> List<T> D(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.D(iterable);
    }

    public static <T> List<T> F(Collection<? extends T> collection) {
        return CollectionsKt___CollectionsKt.F(collection);
    }

    public static <T> Set<T> G(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.G(iterable);
    }

    public static <T> List<T> b(T element) {
        return CollectionsKt__CollectionsJVMKt.b(element);
    }

    /**
     * c is declared to return ArrayList rather than List; as with i, j and k, a call with no
     * elements passes a zero-length array to the delegate.
     */
    public static <T> ArrayList<T> c(T... elements) {
        return CollectionsKt__CollectionsKt.c(elements);
    }

    public static int f(List list, Comparable comparable, int first, int second, int mask, Object marker) {
        return CollectionsKt__CollectionsKt.f(list, comparable, first, second, mask, marker);
    }

    public static <T> List<T> g() {
        return CollectionsKt__CollectionsKt.g();
    }

    public static <T> int h(List<? extends T> list) {
        return CollectionsKt__CollectionsKt.h(list);
    }

    public static <T> List<T> i(T... elements) {
        return CollectionsKt__CollectionsKt.i(elements);
    }

    public static <T> List<T> j(T... elements) {
        return CollectionsKt__CollectionsKt.j(elements);
    }

    public static <T> List<T> k(T... elements) {
        return CollectionsKt__CollectionsKt.k(elements);
    }

    public static <T> List<T> l(List<? extends T> list) {
        return CollectionsKt__CollectionsKt.l(list);
    }

    /**
     * throw null raises a NullPointerException if the delegate ever returns, so n never completes
     * normally and callers can treat it as a dead end.
     */
    public static void n() {
        CollectionsKt__CollectionsKt.n();
        throw null;
    }

    public static <T> int o(Iterable<? extends T> iterable, int number) {
        return CollectionsKt__IterablesKt.o(iterable, number);
    }

    public static <T extends Comparable<? super T>> void p(List<T> list) {
        CollectionsKt__MutableCollectionsJVMKt.p(list);
    }

    public static <T> boolean q(Collection<? super T> collection, Iterable<? extends T> iterable) {
        return CollectionsKt__MutableCollectionsKt.q(collection, iterable);
    }

    public static <T> boolean r(Collection<? super T> collection, T[] elements) {
        return CollectionsKt__MutableCollectionsKt.r(collection, elements);
    }

    public static <T> void s(List<T> list) {
        CollectionsKt___CollectionsJvmKt.s(list);
    }

    public static <T> Sequence<T> t(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.t(iterable);
    }

    /**
     * The delegate's return value is not used; the caller receives the same Appendable reference
     * it supplied, once the delegate call has finished.
     */
    public static Appendable v(Iterable iterable, Appendable appendable, CharSequence first, CharSequence second,
            CharSequence third, int number, CharSequence fourth, Function1 function, int mask, Object marker) {
        CollectionsKt___CollectionsKt.v(iterable, appendable, first, second, third, number, fourth, function,
                mask, marker);
        return appendable;
    }

    public static <T> T y(List<? extends T> list) {
        return CollectionsKt___CollectionsKt.y(list);
    }

    public static <T> List<T> z(Collection<? extends T> collection, Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.z(collection, iterable);
    }
}
