/*
 * Supplies an ItemMapper over the list held by the base class, building a new mapper on each
 * createMapper call.
 */
package unnamed;

import java.util.List;

public final class ListBackedMapper extends ListSourceBase {
    @Override
    public final Mapper<ItemValue, ItemValue> createMapper() {
        return new ItemMapper((List) items);
    }

    public ListBackedMapper(List list) {
        super(list);
    }
}
