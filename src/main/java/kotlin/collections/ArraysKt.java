/*
 * Static entry point for array helpers: each public method passes its arguments unchanged to the
 * static method of the same name in ArraysKt___ArraysJvmKt or ArraysKt___ArraysKt. Non-void
 * methods hand back the delegate's result, except d, which returns its own destination argument.
 */
package kotlin.collections;

import java.util.Comparator;
import java.util.List;

/**
 * Because the class extends ArraysKt___ArraysKt, that parent's accessible static members can also
 * be called through ArraysKt.
 */
public final class ArraysKt extends ArraysKt___ArraysKt {
    public static List<Integer> a(int[] array) {
        return ArraysKt___ArraysJvmKt.a(array);
    }

    public static <T> List<T> b(T[] array) {
        return ArraysKt___ArraysJvmKt.b(array);
    }

    /**
     * d does not use any result of the delegate and gives back the same destination reference the
     * caller passed in, so calls can be chained on it.
     */
    public static Object[] d(Object[] source, Object[] destination, int first, int second, int third, int mask,
            Object marker) {
        ArraysKt___ArraysJvmKt.d(source, destination, first, second, third, mask, marker);
        return destination;
    }

    public static <T> void f(T[] array, T element, int first, int second) {
        ArraysKt___ArraysJvmKt.f(array, element, first, second);
    }

    public static void g(int[] array, int value, int first, int second, int mask, Object marker) {
        ArraysKt___ArraysJvmKt.g(array, value, first, second, mask, marker);
    }

    public static void h(Object[] array, Object element, int first, int second, int mask, Object marker) {
        ArraysKt___ArraysJvmKt.h(array, element, first, second, mask, marker);
    }

    public static <T> T[] i(T[] array, T element) {
        return ArraysKt___ArraysJvmKt.i(array, element);
    }

    public static <T> int o(T[] array) {
        return ArraysKt___ArraysKt.o(array);
    }

    public static <T> int q(T[] array, T element) {
        return ArraysKt___ArraysKt.q(array, element);
    }

    public static char s(char[] chars) {
        return ArraysKt___ArraysKt.s(chars);
    }

    public static <T> T t(T[] array) {
        return ArraysKt___ArraysKt.t(array);
    }

    public static <T> List<T> v(T[] array, Comparator<? super T> comparator) {
        return ArraysKt___ArraysKt.v(array, comparator);
    }

    public static <T> List<T> w(T[] array) {
        return ArraysKt___ArraysKt.w(array);
    }

    public static <T> List<T> x(T[] array) {
        return ArraysKt___ArraysKt.x(array);
    }
}
