/*
 * Converts between byte arrays and hex text through a shared HexEncoder. Decoding is delegated to
 * its decode method, while encoding looks up each nibble in its encodingTable directly and writes
 * the characters to a ByteArrayOutputStream. Any exception in either direction is rethrown as an
 * IOException whose message carries the original message after a fixed prefix.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class HexCodec {
    public static final HexEncoder encoder = new HexEncoder();

    public static final byte[] decodeHex(String str) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            encoder.decode(str, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            throw new IOException(LogUtils2.appendMessage(e, new StringBuilder("exception decoding Hex string: ")), e);
        }
    }

    public static final byte[] encodeHex(byte[] data) throws IOException {
        int length = data.length;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            HexEncoder hexEncoder = encoder;
            hexEncoder.getClass();
            // An empty array skips the loop and yields an empty result.
            if (length >= 0) {
                // encodes in chunks of 36 bytes, i.e. 72 hex characters
                byte[] buffer = new byte[72];
                int offset = 0;
                while (length > 0) {
                    int min = Math.min(36, length);
                    int outIndex = 0;
                    for (int j = 0; j < min; j++) {
                        byte b = data[offset + j];
                        int nextIndex = outIndex + 1;
                        byte[] table = (byte[]) hexEncoder.encodingTable;
                        // Each byte yields two output bytes, high nibble first, so 0xAB uses table
                        // entries 10 then 11; masking with 0xff keeps negative bytes from shifting
                        // in sign bits.
                        buffer[outIndex] = table[(b & 0xff) >>> 4];
                        outIndex += 2;
                        buffer[nextIndex] = table[b & 15];
                    }
                    byteArrayOutputStream.write(buffer, 0, outIndex);
                    length -= min;
                    offset += min;
                }
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            throw new IOException(LogUtils2.appendMessage(e, new StringBuilder("exception encoding Hex string: ")), e);
        }
    }
}
