/*
 * Extends SeekableMap with a deadline read and an extend operation; NoDeadline reports -1 as its
 * deadline and returns 0 from every extend, whatever timer is passed.
 */
package unnamed;

public interface DeadlineProvider extends SeekableMap {
    long getDeadline();

    long extendDeadline(long timer);

    final class NoDeadline extends SeekableMap.NonSeekable implements DeadlineProvider {
        public NoDeadline(long timer) {
            super(timer);
        }

        @Override
        public final long getDeadline() {
            return -1;
        }

        @Override
        public final long extendDeadline(long timer) {
            return 0;
        }
    }
}
