/*
 * Describes an array type: its element count, label, element lookup and new-array creation.
 */
package unnamed;

public interface ArrayTypeAdapter<T> {

    int getCount();

    String getLabel();

    int indexOf(T element);

    T newArray(int size);
}
