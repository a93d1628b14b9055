/*
 * Holds at most one selected item: setItem replaces it, clear empties it, and hasItem reports
 * whether an item is held.
 */
package word.flow.keyboard.cheetah.recycler;

public class SelectionHolder<T extends Selectable> {

    private T item;

    public void setItem(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    protected boolean hasItem() {
        return item != null;
    }

    public void clear() {
        item = null;
    }
}
