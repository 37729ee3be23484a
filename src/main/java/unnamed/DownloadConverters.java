package unnamed;

/**
 * The type converters that DownloadDatabase declares for its download records.
 */
public final class DownloadConverters {
}
