package unnamed;

import java.util.ArrayList;

/**
 * One page of items plus whether more pages remain.
 */
public final class ListHolder {
    public ArrayList items;
    public boolean hasMore;
}
