/*
 * Decodes WebP data into one pooled Bitmap scaled toward a requested size. decode copies the
 * buffer's remaining bytes and parses them into a WebpImage. From the source and target sizes it
 * picks a sample size, lets a FrameLoader built on the shared frame decoder produce the bitmap,
 * and wraps the result with the bitmap pool. The loader is always released afterwards.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.integration.webp.WebpImage;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class WebpBitmapDecoder {

    /**
     * A decoder option that defaults to false, keyed by a fixed option name string.
     */
    public static final DecoderOption<Boolean> DISABLE_BITMAP_OPTION;

    public final ArrayBufferPool arrayPool;

    public final BitmapRecycler bitmapPool;

    public final WebpFrameDecoder frameDecoder;

    static {
        DISABLE_BITMAP_OPTION = DecoderOption.create(
                Boolean.FALSE, 
                "com.bumptech.glide.integration.webp.decoder.AnimatedWebpBitmapDecoder.DisableBitmap");
    }

    public WebpBitmapDecoder(BitmapRecycler bitmapPool, ArrayBufferPool arrayPool) {
        this.arrayPool = arrayPool;
        this.bitmapPool = bitmapPool;
        // The frame decoder shares both pools, so the frames it decodes draw from and return to
        // the same pools as this class.
        this.frameDecoder = new WebpFrameDecoder(bitmapPool, arrayPool);
    }

    public final DecodedBitmap decode(ByteBuffer byteBuffer, int width, int height) 
            throws IOException {

        int remaining = byteBuffer.remaining();
        // Copies from the current position to the limit; get advances the buffer's position to its
        // limit.
        byte[] byteArray = new byte[remaining];
        byteBuffer.get(byteArray, 0, remaining);

        WebpImage webpImage = WebpImage.create(byteArray);
        
        // The sample size comes from the image's own width and height against the requested width
        // and height.
        int calculateSampleSize = SampleSizeUtil.calculateSampleSize(
                webpImage.getWidth(), webpImage.getHeight(), width, height);
        
        FrameOptions frameOptions = FrameOptions.DEFAULT;
        FrameLoader frameLoader = new FrameLoader(
                frameDecoder, webpImage, byteBuffer, calculateSampleSize, frameOptions);
        
        try {
            frameLoader.prepare();
            Bitmap bitmap = frameLoader.getBitmap();
            return DecodedBitmap.obtain(bitmapPool, bitmap);
        } finally {
            // Runs even when prepare or getBitmap throws, so the loader is released on every path.
            frameLoader.release();
        }
    }
}
