/*
 * Decodes animated WebP, and animated AVIF on API level 31 or later, into an AnimatedImageDrawable
 * wrapped as a resource. The outer class only holds the header parsers and the array pool. The two
 * nested decoders, one for InputStream input and one for ByteBuffer input, reach these through a
 * back-reference. Each one checks the header type in handles, then builds an ImageDecoder source
 * and calls decodeAnimated, which rejects any drawable that is not animated. AnimatedImageResource
 * reports an estimated byte size and stops playback on recycle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class AnimatedImageDecoder {
    /**
     * Used in header sniffing for stream input only; the ByteBuffer path calls getType without it.
     */
    public final ArrayPool arrayPool;
    public final ArrayList parsers;

    public static final class StreamDecoder implements ResourceDecoder {
        public final AnimatedImageDecoder decoder;

        public StreamDecoder(AnimatedImageDecoder animatedImageDecoder) {
            this.decoder = animatedImageDecoder;
        }

        @Override
        public boolean handles(Object obj, DecodeOptions decodeOptions) throws IOException {
            InputStream inputStream = (InputStream) obj;
            AnimatedImageDecoder animatedImageDecoder = this.decoder;
            // Classifies the input by its header using the shared parsers, with the pool passed
            // along for the stream read.
            ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(animatedImageDecoder.parsers, inputStream, animatedImageDecoder.arrayPool);
            // AVIF counts only when SDK_INT is 31 or higher, so on older devices an animated AVIF
            // gives false here; every other type gives false on all levels.
            return type == ImageHeaderParser.ImageType.ANIMATED_WEBP || 
                    (Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser.ImageType.ANIMATED_AVIF);
        }

        @Override
        public Resource2 decode(Object obj, int width, int height, DecodeOptions decodeOptions) throws IOException {
            // The stream is first turned into a source argument by ByteBufferUtils.fromStream, so
            // both input kinds reach decodeAnimated as an ImageDecoder source.
            return AnimatedImageDecoder.decodeAnimated(ImageDecoder.createSource(ByteBufferUtils.fromStream((InputStream) obj)), width, height, decodeOptions);
        }
    }

    public static final class ByteBufferDecoder implements ResourceDecoder {
        public final AnimatedImageDecoder decoder;

        public ByteBufferDecoder(AnimatedImageDecoder animatedImageDecoder) {
            this.decoder = animatedImageDecoder;
        }

        @Override
        public boolean handles(Object obj, DecodeOptions decodeOptions) throws IOException {
            ByteBuffer byteBuffer = (ByteBuffer) obj;
            ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(this.decoder.parsers, byteBuffer);
            return type == ImageHeaderParser.ImageType.ANIMATED_WEBP || 
                    (Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser.ImageType.ANIMATED_AVIF);
        }

        @Override
        public Resource2 decode(Object obj, int width, int height, DecodeOptions decodeOptions) throws IOException {
            return AnimatedImageDecoder.decodeAnimated(ImageDecoder.createSource((ByteBuffer) obj), width, height, decodeOptions);
        }
    }

    public static final class AnimatedImageResource implements Resource2 {
        public final AnimatedImageDrawable drawable;

        public AnimatedImageResource(AnimatedImageDrawable animatedImageDrawable) {
            this.drawable = animatedImageDrawable;
        }

        @Override
        public final Object get() {
            return this.drawable;
        }

        @Override
        public Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        // Two ARGB_8888 frames' worth of pixels.
        @Override
        public final int getByteSize() {
            AnimatedImageDrawable animatedImageDrawable = this.drawable;
            // Example: a 100 by 200 image gives 4 bytes per ARGB_8888 pixel, times 20000 pixels,
            // times 2, which is 160000 bytes.
            return BitmapUtils.getBytesPerPixel(Bitmap.Config.ARGB_8888) * (animatedImageDrawable.getIntrinsicHeight() * animatedImageDrawable.getIntrinsicWidth()) * 2;
        }

        @Override
        public final void recycle() {
            AnimatedImageDrawable animatedImageDrawable = this.drawable;
            // Recycling halts playback and then detaches every registered animation callback; the
            // drawable itself stays referenced by this resource.
            animatedImageDrawable.stop();
            animatedImageDrawable.clearAnimationCallbacks();
        }
    }

    public AnimatedImageDecoder(ArrayList parsers, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.arrayPool = arrayPool;
    }

    public static AnimatedImageResource decodeAnimated(ImageDecoder.Source source, int width, int height, DecodeOptions decodeOptions) throws IOException {
        // The requested width, height and options go to a HeaderListener, which ImageDecoder calls
        // with the header information before decoding.
        Drawable drawable = ImageDecoder.decodeDrawable(source, new HeaderListener(width, height, decodeOptions));
        if (drawable instanceof AnimatedImageDrawable) {
            return new AnimatedImageResource((AnimatedImageDrawable) drawable);
        }
        // A source that decodes to any other drawable, such as a still image, is reported as an
        // IOException naming that drawable instead of being returned.
        throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
    }
}
