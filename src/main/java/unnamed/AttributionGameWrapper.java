/*
 * Concrete subclass that only passes the given BaseGW instance to its base-class constructor.
 */
package unnamed;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

public final class AttributionGameWrapper extends AttributionGameBase {
  public AttributionGameWrapper(BaseGW instance) {
    super(instance);
  }
}
