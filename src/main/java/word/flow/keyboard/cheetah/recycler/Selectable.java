/*
 * Marker interface with no methods; it bounds the item type that SelectionHolder accepts.
 */
package word.flow.keyboard.cheetah.recycler;

public interface Selectable {
}
