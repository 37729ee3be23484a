/*
 * Byte helpers: hex text for one byte, a comparison of two array ranges, and a bounds check that
 * throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

public final class ByteUtil {

    public static final SegmentBuffer.Cursor lock = new SegmentBuffer.Cursor();
    public static final int seed = -1234567890;

    public static final String toHexString(byte b) {
        return new String(new char[]{HexChars.HEX_DIGITS[(b >> 4) & 15], HexChars.HEX_DIGITS[b & 15]});
    }

    /**
     * There is no bounds check here, so callers must keep both ranges inside their arrays.
     */
    public static final boolean rangeEquals(byte[] a, int aOffset, int bOffset, byte[] b, int byteCount) {
        int byteIndex = 0;
        while (byteIndex < byteCount) {
            int aIndex = byteIndex + aOffset;
            int bIndex = byteIndex + bOffset;
            if (a[aIndex] != b[bIndex]) {
                return false;
            }
            byteIndex++;
        }
        return true;
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // A negative offset or count makes the OR negative. Using size - offset avoids overflow;
        // for example, size 10, offset 4 and count 7 fails because 6 < 7.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}
