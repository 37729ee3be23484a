/*
 * Exposes a list through ListSourceBase, whose provider is an InterpolatedIntSource over the
 * stored values with 0 as its second argument.
 */
package unnamed;

import java.util.List;

public final class AdPagerSource extends ListSourceBase {
    public AdPagerSource(List list) {
        super(list);
    }

    @Override
    public final SourceProvider<InterpolatedIntTable, InterpolatedIntTable> createProvider() {
        return new InterpolatedIntSource((List) this.values, 0);
    }
}
