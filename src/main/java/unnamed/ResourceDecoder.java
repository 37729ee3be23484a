/*
 * Declares a decoder: handles tests a source, decode turns it into a sized resource.
 */
package unnamed;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    Resource2<Z> decode(T source, int width, int height, DecodeOptions options) throws IOException;

    boolean handles(T source, DecodeOptions options) throws IOException;
}
