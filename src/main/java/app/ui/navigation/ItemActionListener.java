package app.ui.navigation;

/**
 * Callbacks for user actions on an item view: clicks on its buttons,
 * toggling its switch and changes to its text.
 */
public interface ItemActionListener {
    /**
     * Each method receives the view on which the action happened.
     */
    void onEditClick(ActionItemView item);
    void onDeleteClick(ActionItemView item);
    void onToggle(ActionItemView item, boolean enabled);
    void onHelpClick(ActionItemView item);
    void onMoreClick(ActionItemView item);
    void onCopyClick(ActionItemView item);
    void onShareClick(ActionItemView item);
    /**
     * Sent with the full text after each edit.
     */
    void onQueryChanged(ActionItemView item, String query);
}
