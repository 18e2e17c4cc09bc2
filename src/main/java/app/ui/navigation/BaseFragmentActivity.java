/*
 * Hosts a fragment navigator with its own backstack, a shared top bar and the routing of top bar
 * events to whichever fragment is shown. The navigator is wired in the constructor, and its
 * backstack is kept as pairs of fragment class name and saved state. That backstack is written in
 * onSaveInstanceState and read back in onCreate. onCreateOptionsMenu inflates the menu and finds
 * the bar's views, then updateToolbar hides everything and lets a fragment implementing
 * ItemActionListener show what it offers. Menu clicks, the menu button and back presses reach that
 * fragment, and back first pops the navigator backstack, then returns to the activity's primary
 * fragment, then finishes.
 */
package app.ui.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.snackbar.Snackbar;

import de.rallero.glimpse.R;
import de.rallero.glimpse.ui.fragments.QuietTimeEditFragment;
import de.rallero.meltingpoint.preference.DetailedListPreference;
import de.rallero.meltingpoint.preference.DetailedListPreferenceDialogFragmentCompat;

import host.FragmentHost;
import i18n.LocaleUtils;
import app.settings2.GlobalState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

public abstract class BaseFragmentActivity extends AppCompatActivity
        implements FragmentHost, PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback {
    /**
     * Obtained once at construction; the navigator keeps its own reference to the same global
     * state.
     */
    public final GlobalState globalState;
    public final Navigator fragmentController;

    // shared top bar views
    public SwitchCompat switchView;
    public ImageButton leftButton;
    public ImageButton helpButton;
    public ImageButton rightButton;
    public ImageButton centerButton;
    public ImageButton menuButton;

    // edit text field of the top bar
    public EditText editText;

    /**
     * Compared in onBackPressed with the simple Kotlin class name of the shown fragment, so only a
     * value in that form matches it; while null, a back press with an empty backstack finishes the
     * activity.
     */
    public String fragmentClassName;

    // the top bar menu, once created
    public Menu optionsMenu;

    /**
     * Runs before onCreate, so the navigator and its empty backstack already exist when onCreate
     * appends restored entries.
     */
    public BaseFragmentActivity() {
        globalState = GlobalState.getGlobalState();
        fragmentController = new Navigator();
        fragmentController.activity = this;
        fragmentController.globalState = GlobalState.getGlobalState();
        fragmentController.backstack = new ArrayList<>();
    }

    /**
     * Returns null unless a subclass overrides getNavigationContainer, and makeSnackbar passes
     * whatever this returns as the snackbar's anchor view.
     */
    public ViewGroup getSnackbarAnchor() {
        return getNavigationContainer();
    }

    @Override
    public ViewGroup getNavigationContainer() {
        return null;
    }

    public final Navigator getNavigator() {
        return fragmentController;
    }

    /**
     * Null when nothing is shown or the shown fragment does not implement ItemActionListener;
     * every caller here checks for null.
     */
    public final ItemActionListener getCurrentPreferenceFragment() {
        final Fragment fragment = fragmentController.currentFragment();
        return (fragment instanceof ItemActionListener) ? (ItemActionListener)fragment : null;
    }

    @Override
    public final boolean onPreferenceDisplayDialog(PreferenceFragmentCompat fragment, Preference preference) {
        final FragmentManager fm = getSupportFragmentManager();
        // While a dialog with this tag is attached, a second tap reports the request as handled
        // without stacking another dialog.
        if (fm.findFragmentByTag("de.rallero.glimpse.preference.PreferenceFragment.DIALOG") != null) {
            return true;
        }

        // Returning true tells PreferenceFragmentCompat the dialog was handled; false leaves other
        // preference types to its default dialogs.
        if (preference instanceof DetailedListPreference) {
            final String key = preference.getKey();
            DetailedListPreferenceDialogFragmentCompat f = new DetailedListPreferenceDialogFragmentCompat();
            // The dialog gets the preference key under "key" and the calling preference fragment
            // as its target.
            Bundle args = new Bundle(1);
            args.putString("key", key);
            f.setArguments(args);
            f.setTargetFragment(fragment, 0);
            f.show(fm, "de.rallero.glimpse.preference.PreferenceFragment.DIALOG");
            return true;
        } else {
            return false;
        }
    }

    /** Update the top bar options menu switch state. */
    public final void setSwitchChecked(boolean checked) {
        final SwitchCompat switchView = this.switchView;
        if (switchView != null) {
            switchView.setChecked(checked);
        }
    }

    public final void updateToolbar() {
        // Resetting first matters: onBindToolbar runs last, so anything a fragment shows is not
        // hidden again by the reset.
        resetToolbar();

        final var actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        // The up arrow appears only when the navigator backstack has entries; with one saved entry
        // it shows, and with none it is hidden.
        final boolean onBackHome = !fragmentController.backstack.isEmpty();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(onBackHome);
            actionBar.setDisplayShowTitleEnabled(true);
        }

        final var fragment = getCurrentPreferenceFragment();
        if (fragment != null) {
            fragment.onBindToolbar(this);
        }
    }

    /** Hides every view and item of the top bar. */
    public final void resetToolbar() {
        // hide all
        if (switchView != null) {
            switchView.setVisibility(View.GONE);
        }
        if (centerButton != null) {
            centerButton.setVisibility(View.GONE);
        }
        if (helpButton != null) {
            helpButton.setVisibility(View.GONE);
        }
        if (rightButton != null) {
            rightButton.setVisibility(View.GONE);
        }
        if (leftButton != null) {
            leftButton.setVisibility(View.GONE);
        }
        if (menuButton != null) {
            menuButton.setVisibility(View.GONE);
        }

        // The switch item is skipped because its action view holds the switch and every bar
        // button, so hiding it would also hide the buttons a fragment shows afterwards.
        final Menu menu = optionsMenu;
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getItemId() != R.id.menu_item_switch) {
                    menu.getItem(i).setVisible(false);
                }
            }
        }
    }

    /** Shows the items of the top bar menu; a screen then hides those it does not offer. */
    public final void showMenuItems() {
        // Each call is a no-op until the menu exists, since setItemVisible finds no item while
        // optionsMenu is null.
        setItemVisible(R.id.menu_item_copy, true);
        setItemVisible(R.id.menu_item_delete, true);
        setItemVisible(R.id.menu_item_refresh, true);
        setItemVisible(R.id.menu_item_edit, true);
        setItemVisible(R.id.menu_item_help, true);
    }

    public final void hideEditItem() {
        setItemVisible(R.id.menu_item_edit, false);
    }

    public final void hideHelpItem() {
        setItemVisible(R.id.menu_item_help, false);
    }

    public final void hideCopyItem() {
        setItemVisible(R.id.menu_item_copy, false);
    }

    /** Shows the switch in place of the delete item, checked as given. */
    public final void showDeleteToggle(boolean checked) {
        // The delete item is hidden and the switch is made visible with its click listener, then
        // set to the given state.
        setItemVisible(R.id.menu_item_delete, false);
        bindSwitchListener();
        setSwitchChecked(checked);
    }

    /** Names a top bar item for what the screen showing it does with it. */
    public final void setItemTitle(int id, int title) {
        final MenuItem item = (optionsMenu == null) ? null : optionsMenu.findItem(id);
        if (item != null) {
            item.setTitle(title);
        }
    }

    /**
     * Looks the item up by id on each call; before onCreateOptionsMenu, or for an id the menu
     * lacks, nothing happens.
     */
    private void setItemVisible(int id, boolean visible) {
        final MenuItem item = (optionsMenu == null) ? null : optionsMenu.findItem(id);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    public final ImageButton getHelpImageButton() {
        return helpButton;
    }

    /** The action bar, whose custom view serves as the top bar's text field. */
    public final ActionBar getSearchBar() {
        return getSupportActionBar();
    }

    public final void setHomeEnabled(boolean enabled) {
        final var actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /** The menu button calls this: the shown fragment's onMenuClick. */
    public final void dispatchMenuClick() {
        final var fragment = getCurrentPreferenceFragment();
        if (fragment != null) {
            fragment.onMenuClick(this);
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Applies the app locale first so that LocaleUtils.currentLocale holds the locale chosen
        // for the app before it is read.
        GlobalState.getGlobalState().applyLocale();

        final var locale = LocaleUtils.currentLocale;

        // Apply the app locale to the configuration of this activity.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        // From API 24 the app locale goes first and the default list follows without repeating it;
        // with app locale de and defaults [en, de, fr] the result is [de, en, fr]. Older versions
        // take the single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<Locale> encounteredLocales = CollectionsKt.arrayListOf(locale);

            // Our selected locale needs to be the first, then the other available locales.
            LocaleList supportedLocales = LocaleList.getDefault();
            for (int i = 0; i < supportedLocales.size(); i++) {
                Locale supportedLocale = supportedLocales.get(i);
                if (!Objects.equals(supportedLocale, locale)) {
                    encounteredLocales.add(supportedLocale);
                }
            }
            configuration.setLocales(new LocaleList(encounteredLocales.toArray(new Locale[0])));
        } else {
            configuration.setLocale(locale);
        }
        // Set before super.attachBaseContext and before any resources are loaded, which
        // applyOverrideConfiguration requires.
        applyOverrideConfiguration(configuration);

        super.attachBaseContext(base);
    }

    public final PopupMenu showPopupMenu(
            final int menuRes,
            @NonNull final View anchorView,
            final PopupMenu.OnMenuItemClickListener listener) {

        // Inflates the given menu resource into a new popup anchored at the view, shows it, and
        // returns it so the caller can dismiss or change it.
        final PopupMenu popupMenu = new PopupMenu(this, anchorView);
        new SupportMenuInflater(this).inflate(menuRes, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(listener);
        popupMenu.show();
        return popupMenu;
    }

    @CallSuper
    @Override
    public final boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.menu_navigation, menu);
        // Stored so the toolbar methods can reach the items; until this runs those methods find no
        // items.
        optionsMenu = menu;
        final MenuItem switchItem = menu.findItem(R.id.menu_item_switch);
        // If the switch item or its action view is missing, every bar view stays null and the bind
        // methods then do nothing.
        final View actionView = (switchItem == null) ? null : switchItem.getActionView();
        switchView    = (actionView == null) ? null : actionView.findViewById(R.id.switchWidget);
        leftButton    = (actionView == null) ? null : actionView.findViewById(R.id.leftButton);
        helpButton    = (actionView == null) ? null : actionView.findViewById(R.id.helpButton);
        rightButton   = (actionView == null) ? null : actionView.findViewById(R.id.rightButton);
        centerButton  = (actionView == null) ? null : actionView.findViewById(R.id.centerButton);
        menuButton    = (actionView == null) ? null : actionView.findViewById(R.id.menuButton);
        // Called here because the menu is built after onResume, so the first toolbar setup happens
        // once the views exist.
        updateToolbar();
        return true;
    }

    @CallSuper
    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow runs the same path as the back key, including the backstack pop.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // The other items go to the shown fragment.
        final ItemActionListener fragment = getCurrentPreferenceFragment();
        // Ids other than the five known items, or no listening fragment, fall through to the
        // superclass.
        if (fragment != null) {
            final int id = item.getItemId();
            if (id == R.id.menu_item_copy) {
                fragment.onCopyClick(this);
            } else if (id == R.id.menu_item_delete) {
                fragment.onDeleteClick(this);
            } else if (id == R.id.menu_item_refresh) {
                fragment.onRefreshClick(this);
            } else if (id == R.id.menu_item_edit) {
                fragment.onEditClick(this);
            } else if (id == R.id.menu_item_help) {
                fragment.onHelpClick(this);
            } else {
                return super.onOptionsItemSelected(item);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the left button visible and gives it a NavClickListener with code 0; does nothing
     * while the button is missing.
     */
    public final void bindLeftButton() {
        final View button = leftButton;
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new NavClickListener(this, 0));
        }
    }

    /**
     * Like bindLeftButton, but for the right button with code 2.
     */
    public final void bindRightButton() {
        final View button = rightButton;
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new NavClickListener(this, 2));
        }
    }

    public final void bindSwitchListener() {
        final View button = switchView;
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            // Unlike the buttons, the switch gets a ClickDispatcher that is handed the switch view
            // itself.
            button.setOnClickListener(new ClickDispatcher(this, 0, button));
        }
    }

    /**
     * Like bindLeftButton, but for the center button with code 3.
     */
    public final void bindCenterButton() {
        final View button = centerButton;
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new NavClickListener(this, 3));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // the menu has been created already, refresh the top bar
        if (switchView != null) {
            updateToolbar();
        }
    }

    @CallSuper
    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // When the user leaves the app while a quiet time edit screen is shown, its edit is
        // committed and told that trigger.
        final Fragment fragment = fragmentController.currentFragment();
        if (fragment instanceof QuietTimeEditFragment) {
            ((QuietTimeEditFragment)fragment).commitEdit(BackTrigger.OnUserLeaveHint);
        }
    }

    @CallSuper
    @Override
    public final void onBackPressed() {
        // A pending quiet time edit is committed before the screen can be replaced or the activity
        // finished.
        final Fragment fragment = fragmentController.currentFragment();
        final QuietTimeEditFragment qtsFragment = (fragment instanceof QuietTimeEditFragment) ? (QuietTimeEditFragment)fragment : null;
        if (qtsFragment != null) {
            qtsFragment.commitEdit(BackTrigger.OnBackPressed);
        }

        final var fc = fragmentController;
        final var gs = fc.globalState;
        final var backstack = fc.backstack;
        // The stack is not popped once the fragment manager has saved its state, or when it is
        // empty; both cases fall through to the primary fragment logic.
        if (!fc.getFragmentManager().isStateSaved() && !backstack.isEmpty()) {
            // The newest entry is removed even if it later fails to load, so a broken entry is
            // dropped and this press carries on below.
            final var frame = backstack.remove(CollectionsKt.getLastIndex(backstack));
            final var savedState = frame.savedState;
            final var cls = frame.className;
            if (savedState == null) {
                gs.logger.log("FCTL", "backstack corrupt: no savedState");
            } else {
                Fragment reinstatedFragment = null;
                try {
                    // Created through the fragment manager's factory with the activity's class
                    // loader; any exception leaves the fragment null and is logged as a creation
                    // error.
                    final FragmentFactory factory = fc.getFragmentManager().getFragmentFactory();
                    reinstatedFragment = factory.instantiate(
                            ((BaseFragmentActivity) fc.activity).getClassLoader(), cls);
                } catch (Exception e) {
                    // handled below as a fragment that could not be created
                }
                if (reinstatedFragment != null) {
                    // The saved state must be set before the fragment is brought to the
                    // foreground, and the return stops the fallback below.
                    reinstatedFragment.setInitialSavedState(frame.savedState);
                    fc.foregroundFrom(fc.currentFragment(), reinstatedFragment, cls);
                    return;
                }
                gs.logger.log("FCTL", "backstack error: could not create fragment");
            }
        }

        // If we're not in the activities primary fragment ...
        final var topInitialClz = fragmentClassName;
        final var current = fragmentController.currentFragment();
        // A Kotlin simple name, e.g. "HomeFragment", to match the form fragmentClassName is
        // expected to hold; with no fragment shown it is null.
        final var currentClz = (current == null) ? null : Reflection.getOrCreateKotlinClass(current.getClass()).getSimpleName();
        // Example: primary "HomeFragment", shown "DetailFragment", so it pops back to HomeFragment
        // and clears the backstack. If the primary is already shown or fragmentClassName is null,
        // the activity finishes.
        if (topInitialClz != null && !TextUtils.equals(topInitialClz, currentClz)) {
            // ... we go back to it.
            fc.popBackStackTo(topInitialClz, null);

            // Clear the backstack so we don't fall back to
            // intermediate fragments.
            backstack.clear();
        } else {
            // Otherwise finish the activity.
            finish();
        }
    }

    /**
     * Creates a snackbar anchored to the view returned by {@link #getSnackbarAnchor()}.
     * @param text the CharSequence you show.
     * @param duration the duration the snackbar is shown.
     * @return The Snackbar object you can show.
     */
    public final Snackbar makeSnackbar(@NonNull CharSequence text, int duration) {
        // Prefers the rootCoordinator view; without one the snackbar attaches to the window's root
        // view.
        final ViewGroup root = findViewById(R.id.rootCoordinator);
        final View view = (root != null) ? root : getWindow().getDecorView().getRootView();
        final var s = Snackbar.make(view, text, duration);
        // The anchor may be null, because getSnackbarAnchor returns null unless the navigation
        // container is overridden.
        s.setAnchorView(getSnackbarAnchor());
        return s;
    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        if (savedState != null) {
            // Both lists come from onSaveInstanceState, which fills them in the same order.
            final ArrayList<Fragment.SavedState> savedFragments = savedState.getParcelableArrayList("saved_fragments");
            final ArrayList<String> fragmentClasses = savedState.getStringArrayList("fragment_classes");
            // Restores only when both lists exist and have the same size; otherwise nothing is
            // restored and the backstack stays empty.
            if (savedFragments != null && fragmentClasses != null
                    && savedFragments.size() == fragmentClasses.size()) {
                final int size = fragmentClasses.size();
                for (int i = 0; i < size; i++) {
                    // Appended in saved order, so the last entry is again the top one that
                    // onBackPressed pops first.
                    fragmentController.backstack.add(new BackstackEntry(fragmentClasses.get(i), savedFragments.get(i)));
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        final ArrayList<Fragment.SavedState> savedFragments = new ArrayList<>();
        final ArrayList<String> fragmentClasses = new ArrayList<>();
        // Entries without a saved state are skipped in both lists, which keeps class names and
        // states aligned by index.
        for (BackstackEntry entry : fragmentController.backstack) {
            final var entryState = entry.savedState;
            if (entryState != null) {
                fragmentClasses.add(entry.className);
                savedFragments.add(entryState);
            }
        }
        outState.putStringArrayList("fragment_classes", fragmentClasses);
        outState.putParcelableArrayList("saved_fragments", savedFragments);
        // Written before the superclass call, so both lists are in the bundle when the superclass
        // saves it.
        super.onSaveInstanceState(outState);
    }
}
