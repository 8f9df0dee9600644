/*
 * Static entry point for string helpers: every public method forwards its arguments unchanged to
 * the same-named static method in one of StringsKt__StringsKt, StringsKt__StringsJVMKt,
 * StringsKt__AppendableKt, StringsKt__IndentKt or StringsKt__StringNumberConversionsKt, and
 * returns that method's result when it has one. Many signatures end with an int and an Object pair
 * that this class never inspects, so callers must supply both and the delegate alone decides what
 * they mean.
 */
package kotlin.text;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Extending StringsKt___StringsKt makes that parent's accessible static members reachable through
 * StringsKt too.
 */
public final class StringsKt extends StringsKt___StringsKt {
    public static boolean A(CharSequence text, CharSequence other, boolean flag, int mask, Object marker) {
        return StringsKt__StringsKt.A(text, other, flag, mask, marker);
    }

    public static int I(CharSequence text, char c, int index, boolean flag, int mask, Object marker) {
        return StringsKt__StringsKt.I(text, c, index, flag, mask, marker);
    }

    public static int J(CharSequence text, String other, int index, boolean flag, int mask, Object marker) {
        return StringsKt__StringsKt.J(text, other, index, flag, mask, marker);
    }

    public static int N(CharSequence text, char c, int index, boolean flag, int mask, Object marker) {
        return StringsKt__StringsKt.N(text, c, index, flag, mask, marker);
    }

    public static int O(CharSequence text, String other, int index, boolean flag, int mask, Object marker) {
        return StringsKt__StringsKt.O(text, other, index, flag, mask, marker);
    }

    public static String X(String text, CharSequence other) {
        return StringsKt__StringsKt.X(text, other);
    }

    /**
     * The checked IOException from the delegate is not caught here, so every caller of a must
     * handle or declare it.
     */
    public static <T> void a(Appendable appendable, T element, Function1<? super T, ? extends CharSequence> function)
            throws IOException {
        StringsKt__AppendableKt.a(appendable, element, function);
    }

    /**
     * b0 returns a raw List, so callers get no compile-time element type; c0 below does the same.
     */
    public static List b0(CharSequence text, char[] chars, boolean flag, int count, int mask, Object marker) {
        return StringsKt__StringsKt.b0(text, chars, flag, count, mask, marker);
    }

    public static List c0(CharSequence text, String[] strings, boolean flag, int count, int mask, Object marker) {
        return StringsKt__StringsKt.c0(text, strings, flag, count, mask, marker);
    }

    public static String e(String text, String other, int mask, Object marker) {
        return StringsKt__IndentKt.e(text, other, mask, marker);
    }

    /**
     * f and h return boxed Integer and Long, so a caller assigning the result to int or long
     * unboxes it, which throws NullPointerException if the delegate returned null.
     */
    public static Integer f(String text) {
        return StringsKt__StringNumberConversionsKt.f(text);
    }

    public static Long h(String text) {
        return StringsKt__StringNumberConversionsKt.h(text);
    }

    public static boolean k(String text, String other, boolean flag, int mask, Object marker) {
        return StringsKt__StringsJVMKt.k(text, other, flag, mask, marker);
    }

    /**
     * l and t take exactly three arguments with no int and Object pair, so unlike k and v they
     * have no trailing parameters to supply.
     */
    public static boolean l(String text, String other, boolean flag) {
        return StringsKt__StringsJVMKt.l(text, other, flag);
    }

    public static String l0(String text, String first, String second, int mask, Object marker) {
        return StringsKt__StringsKt.l0(text, first, second, mask, marker);
    }

    public static String n0(String text, char c, String other, int mask, Object marker) {
        return StringsKt__StringsKt.n0(text, c, other, mask, marker);
    }

    public static String q(String text, char first, char second, boolean flag, int mask, Object marker) {
        return StringsKt__StringsJVMKt.q(text, first, second, flag, mask, marker);
    }

    public static String q0(String text, char c, String other, int mask, Object marker) {
        return StringsKt__StringsKt.q0(text, c, other, mask, marker);
    }

    public static String r(String text, String first, String second, boolean flag, int mask, Object marker) {
        return StringsKt__StringsJVMKt.r(text, first, second, flag, mask, marker);
    }

    public static String r0(String text, String first, String second, int mask, Object marker) {
        return StringsKt__StringsKt.r0(text, first, second, mask, marker);
    }

    /**
     * s takes an index alongside the two strings and a flag; u has the same leading parameters
     * plus the int and Object pair.
     */
    public static boolean s(String text, String other, int index, boolean flag) {
        return StringsKt__StringsJVMKt.s(text, other, index, flag);
    }

    public static CharSequence s0(CharSequence text) {
        return StringsKt__StringsKt.s0(text);
    }

    public static boolean t(String text, String other, boolean flag) {
        return StringsKt__StringsJVMKt.t(text, other, flag);
    }

    public static boolean u(String text, String other, int index, boolean flag, int mask, Object marker) {
        return StringsKt__StringsJVMKt.u(text, other, index, flag, mask, marker);
    }

    public static boolean v(String text, String other, boolean flag, int mask, Object marker) {
        return StringsKt__StringsJVMKt.v(text, other, flag, mask, marker);
    }

    public static boolean z(CharSequence text, char c, boolean flag, int mask, Object marker) {
        return StringsKt__StringsKt.z(text, c, flag, mask, marker);
    }
}
