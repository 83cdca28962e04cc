package unnamed;

/**
 * Hears the cursor or selection of an editor move.
 */
public interface SelectionChangeListener {
    void onSelectionChanged(int selStart, int selEnd);
}
