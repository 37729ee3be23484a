/*
 * Glide DataFetcher that opens an asset path through the subclass's openAsset and keeps the opened
 * value in data. It passes the value to the callback, or passes the IOException on failure.
 * cleanup later closes that value through the subclass's close. The data source is always LOCAL.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;

public abstract class AssetPathFetcher<T> implements DataFetcher<T> {
    public final AssetManager assetManager;
    public final String assetPath;
    /**
     * Set only by a successful loadData; cleanup closes it when it is not null.
     */
    public T data;

    public AssetPathFetcher(AssetManager assetManager, String str) {
        this.assetManager = assetManager;
        this.assetPath = str;
    }

    public abstract void close(T t) throws IOException;

    /**
     * Does nothing; the whole load happens inside loadData.
     */
    @Override
    public final void cancel() {
    }

    @Override
    public final void cleanup() {
        T t = this.data;
        if (t == null) {
            return;
        }
        // Close failures are ignored, so cleanup never throws IOException.
        try {
            close(t);
        } catch (IOException unused) {
        }
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    public abstract T openAsset(AssetManager assetManager, String str) throws IOException;

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super T> callback) {
        try {
            T openAsset = openAsset(this.assetManager, this.assetPath);
            // Stored before onDataReady so that cleanup can find and close it afterwards.
            this.data = openAsset;
            callback.onDataReady(openAsset);
        } catch (IOException e) {
            // The failure is passed to the callback whether it is logged or not.
            if (Log.isLoggable("AssetPathFetcher", Log.DEBUG)) {
                Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
            }
            callback.onLoadFailed(e);
        }
    }
}
