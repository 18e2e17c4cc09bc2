package component;

/** Reads its settings again after they changed. */
public interface Reloadable {
    /**
     * No arguments: implementations fetch the changed settings themselves.
     */
    void reload();
}
