/*
 * Wraps another instance of C and answers each overridden call by passing the same arguments to it
 * and returning its result unchanged.
 */
package unnamed;

import com.google.android.exoplayer2.C;

/**
 * Forwarding implementation of {@link C}.
 */
public abstract class ForwardingTimeline extends C {

  /**
   * Never checked for null; a null wrapped instance makes every forwarded call throw
   * NullPointerException.
   */
  public final C timeline;

  /**
   * @param timeline The timeline to forward calls to.
   */
  public ForwardingTimeline(C timeline) {
    this.timeline = timeline;
  }

  @Override
  public final int a(boolean shuffleModeEnabled) {
    return timeline.a(shuffleModeEnabled);
  }

  /**
   * b, f, l and m are left non-final, so a subclass can change only those answers; the final
   * methods always return the wrapped instance's result.
   */
  @Override
  public int b(Object uid) {
    return timeline.b(uid);
  }

  @Override
  public final int c(boolean shuffleModeEnabled) {
    return timeline.c(shuffleModeEnabled);
  }

  @Override
  public final int e(int uid, int index, boolean shuffleModeEnabled) {
    return timeline.e(uid, index, shuffleModeEnabled);
  }

  @Override
  public b f(int windowIndex, b period, boolean setIds) {
    return timeline.f(windowIndex, period, setIds);
  }

  @Override
  public final int h() {
    return timeline.h();
  }

  @Override
  public final int k(int periodIndex, int repeatMode, boolean shuffleModeEnabled) {
    return timeline.k(periodIndex, repeatMode, shuffleModeEnabled);
  }

  @Override
  public Object l(int perisdIndex) {
    return timeline.l(perisdIndex);
  }

  @Override
  public c m(int windowIndex, c window,
      long defaultPositionProjectionUs) {
    return timeline.m(windowIndex, window, defaultPositionProjectionUs);
  }

  @Override
  public final int o() {
    return timeline.o();
  }

}
