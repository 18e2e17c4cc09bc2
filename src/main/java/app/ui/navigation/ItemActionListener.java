package app.ui.navigation;

/**
 * Callbacks for user actions on an item view: clicks on its buttons,
 * toggling its switch and changes to its text.
 * <p>
 * The item view is the top bar of {@link BaseFragmentActivity}, which calls these on the fragment
 * it shows; every method has an empty default, so a fragment overrides only what it offers.
 */
public interface ItemActionListener {
    /**
     * Each method receives the view on which the action happened.
     */
    default void onEditClick(BaseFragmentActivity item) {}
    default void onDeleteClick(BaseFragmentActivity item) {}
    default void onToggle(BaseFragmentActivity item, boolean enabled) {}
    default void onHelpClick(BaseFragmentActivity item) {}
    default void onMoreClick(BaseFragmentActivity item) {}
    default void onCopyClick(BaseFragmentActivity item) {}
    default void onShareClick(BaseFragmentActivity item) {}
    /**
     * Sent with the full text after each edit.
     */
    default void onQueryChanged(BaseFragmentActivity item, String query) {}

    /**
     * Called after the top bar was reset (every view of it hidden): the fragment shows and binds
     * what it uses. The default hands on to {@link #onCreateOptionsMenu(BaseFragmentActivity)}.
     */
    default void onBindToolbar(BaseFragmentActivity item) {
        onCreateOptionsMenu(item);
    }
    default void onCreateOptionsMenu(BaseFragmentActivity item) {}
    /** The refresh item of the top bar. */
    default void onRefreshClick(BaseFragmentActivity item) {}
    default void onRefresh(BaseFragmentActivity item) {}
    /** The menu button of the top bar. */
    default void onMenuClick(BaseFragmentActivity item) {}
    /** The fragment became the shown one (true) or stopped being it (false). */
    default void onStateChanged(BaseFragmentActivity item, boolean isShown) {}
}
