/*
 * Returns a ParameterizedType for a raw type and its arguments, for example
 * parameterize(StdResponse.class, User.class), which can be passed to Gson as a type. The owner
 * type is always null.
 */
package com.smart.android.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * Builds generic types at run time (e.g. StdResponse&lt;User&gt;) for Gson.
 */
public final class TypeUtil {

    private TypeUtil() {
    }

    public static ParameterizedType parameterize(final Type rawType, final Type... arguments) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                // Each call returns a copy, so a caller that edits the returned array does not
                // change this type.
                return arguments.clone();
            }

            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public String toString() {
                // For example, parameterize(List.class, String.class) prints as
                // "java.util.List<class java.lang.String>", because each argument prints through
                // its own toString.
                return rawType.getTypeName() + Arrays.toString(arguments).replace('[', '<').replace(']', '>');
            }
        };
    }
}
