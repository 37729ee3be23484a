/*
 * Stand-in for ExoPlayer's BinarySearchSeeker.SeekTimestampConverter (protected in the library, so
 * only a seeker subclass implements it there) that MultiClickListener implements; no caller in the
 * app reaches it.
 */
package unnamed;

public interface SeekTimestampConverter {
    long timeUsToTargetTime(long timeUs);
}
