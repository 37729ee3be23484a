/*
 * Supplies a list-backed item source, building a new ListItemSource over the inherited items each
 * time createSource is called.
 */
package unnamed;

import java.util.List;

public final class ListBackedFactory extends ListSourceBase {

    public ListBackedFactory(final List<?> list) {
        super(list);
    }

    @Override
    public final ItemSource createSource() {
        return new ListItemSource((List) items);
    }
}
