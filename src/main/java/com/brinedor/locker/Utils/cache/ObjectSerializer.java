/*
 * Writes one object with ObjectOutputStream into a byte array and reads one back. The value and
 * everything it holds must be Serializable, or writeObject throws, and reading needs the same
 * classes present, or it throws ClassNotFoundException.
 */
package com.brinedor.locker.Utils.cache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns cache entries into bytes and back with Java serialization.
 */
public class ObjectSerializer {

    public byte[] serialize(Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        // The bytes are taken after the try has closed the stream, which flushes its buffered
        // data; reading them earlier could miss the tail.
        return bytes.toByteArray();
    }

    public Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        }
    }
}
