/*
 * Produces an independent copy of a list by serializing it into an in-memory byte array and
 * deserializing it back; the list and every element reachable from it must be Serializable, or
 * writeObject throws an IOException.
 */
package com.talverio.android.teachcenter.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class ListCopyUtil {
    // Deep copy by serializing the list and reading it back
    public static <T> List<T> copyList(List<T> data) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bos);
        out.writeObject(data);

        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream oin = new ObjectInputStream(bis);
        return (List<T>) oin.readObject();
    }
}
