/*
 * Applies a Bitmap transformation to a GIF drawable. It wraps the drawable's first frame in a
 * temporary bitmap resource and runs the delegate on it, then hands the delegate and its result to
 * the frame loader. The original resource is returned unchanged. Equality and the disk cache key
 * both come from the delegate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;
import java.util.Objects;

public final class BitmapTransformWrapper implements Transformation<GifDrawable> {
    public final ResourceTransformation delegate;

    public BitmapTransformWrapper(ResourceTransformation delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean equals(Object obj) {
        // Wrappers count as equal only when their delegates are equal; the constant hash code below
        // stays consistent with this equality.
        if (obj instanceof BitmapTransformWrapper) {
            ResourceTransformation other = ((BitmapTransformWrapper) obj).delegate;
            return Objects.equals(delegate, other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps every wrapper consistent with delegate-based equality, at the cost
        // of all wrappers landing in one hash bucket.
        return -599754482;
    }

    @Override
    public Resource2<GifDrawable> transform(Context context, Resource2<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable gifDrawable = resource.get();

        // 创建一个临时 BitmapResource 和 BitmapPool
        BitmapResource tempResource;
        BitmapPool bitmapPool = com.bumptech.glide.a.a(context).a;
        
        // 取帧加载器中第一帧的 Bitmap
        Bitmap firstFrame = gifDrawable.state.frameLoader.firstFrame;
        // The temporary resource exists only so the delegate, which works on Bitmap resources, can
        // run on the first frame.
        tempResource = new BitmapResource(bitmapPool, firstFrame);
        
        // 应用 ResourceTransformation
        Transformation<Bitmap> bitmapTransformation = delegate;
        Resource2<Bitmap> transformed = bitmapTransformation.transform(context, tempResource, outWidth, outHeight);
        
        // The temporary resource is recycled only when the delegate returned a different resource.
        // If the delegate returned the same one, recycling would release the bitmap that is about
        // to be handed on.
        if (!tempResource.equals(transformed)) {
            tempResource.recycle();
        }
        
        // 获取转换后的 Bitmap
        Bitmap transformedBitmap = transformed.get();
        
        // 将转换及转换后的 Bitmap 交给帧加载器
        gifDrawable.state.frameLoader.setFrameTransformation(bitmapTransformation, transformedBitmap);
        
        // The input resource is returned because the change is applied to its drawable through the
        // frame loader, not through a new resource.
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        delegate.updateDiskCacheKey(messageDigest);
    }
}
