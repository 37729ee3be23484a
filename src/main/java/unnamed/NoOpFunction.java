package unnamed;

public final class NoOpFunction extends LambdaBase implements Function0 {
  /**
   * One shared, stateless instance; invoke always returns Unit.
   */
  public static final NoOpFunction instance = new NoOpFunction(0);
  @Override
  public Object invoke() {
    return Unit.INSTANCE;
  }

  public NoOpFunction(int arity) {
    super(arity);
  }
}
