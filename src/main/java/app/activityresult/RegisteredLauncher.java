/*
 * Launches a registered request by key. It looks the key up in the registry's map b to get an
 * Integer code, adds the key to collection d, and then calls the registry's b method with the
 * code, the contract and the input.
 */
package app.activityresult;

public final class RegisteredLauncher extends ActivityResultLauncher {
    public final int kind;
    public final D1.c_2 contract;
    public final String key;
    public final d.f_2 registry;

    @Override
    public final void a(Object object) {
        d.f_2 activityResultRegistry = this.registry;
        String string = this.key;
        D1.c_2 contract = this.contract;
        Integer num = (Integer)activityResultRegistry.b.get(string);
        // A key with no entry in b cannot be launched, so control falls through to the
        // IllegalStateException below.
        if (num != null) {
            activityResultRegistry.d.add(string);
            try {
                activityResultRegistry.b(num, contract, object);
                return;
            } catch (Exception e) {
                activityResultRegistry.d.remove(string);
                throw e;
            }
        }
        throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + contract + " and input " + object + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
    }

    public void unregister() {
        this.registry.e(this.key);
    }

    public RegisteredLauncher(d.f_2 registry, String key, D1.c_2 contract, int kind) {
        super();
        this.kind = kind;
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }
}
