/* Stand-in for Minecraft 1.21.11's class_2540: a byte buffer with separate read and write positions. */
package net.minecraft;

import java.util.Arrays;

public class class_2540 {

    private byte[] data;
    private int reader;
    private int writer;

    public class_2540() {
        data = new byte[16];
    }

    /**
     * The game wraps a Netty buffer; this one copies the given bytes and makes all of them
     * readable.
     */
    public class_2540(byte[] bytes) {
        data = bytes.clone();
        writer = bytes.length;
    }

    public class_2540 method_52997(int value) {
        return method_52983(new byte[] {(byte) value});
    }

    public class_2540 method_52983(byte[] bytes) {
        if (writer + bytes.length > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, writer + bytes.length));
        }
        System.arraycopy(bytes, 0, data, writer, bytes.length);
        writer += bytes.length;
        return this;
    }

    public int readableBytes() {
        return writer - reader;
    }

    public byte readByte() {
        byte[] one = new byte[1];
        method_52979(one);
        return one[0];
    }

    public class_2540 method_52979(byte[] into) {
        if (into.length > readableBytes()) {
            throw new IndexOutOfBoundsException("reading " + into.length + " bytes, " + readableBytes() + " readable");
        }
        System.arraycopy(data, reader, into, 0, into.length);
        reader += into.length;
        return this;
    }
}
