/*
 * Shared zero-argument function that does nothing and returns Unit; its one instance is built with
 * arity 0.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpFunction extends Lambda implements Function0 {
  public static final NoOpFunction instance = new NoOpFunction(0);
  @Override
  public Object invoke() {
    return Unit.INSTANCE;
  }

  public NoOpFunction(int arity) {
    super(arity);
  }
}
