package app.ui.navigation;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.G_2;

import app.status.NoticeSeverity;
import app.status.RootStatus;
import app.status.ServiceStatus;

import binding.MainBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.SnackbarContentLayout;

import de.rallero.glimpse.R;
import de.rallero.glimpse.ui.activities.MainActivity;

import f1.m_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 0 observes the card list, 1 the service status, and any other value the root status.
 */
public final class MainObserver implements G_2 {
    public final int kind;
    public final MainActivity activity;
    public MainObserver(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void a(Object obj) {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                String act = MainActivity.REFRESH_ACTION;
                C2.k.e("it", (List)obj);
                NoticeSeverity overallStatus =
                        activity.getStateHolder().overallStatus;
                // A critical overall status hides the whole bottom bar and the secondary view, and
                // skips the badge update.
                if (overallStatus == NoticeSeverity.Critical) {
                    MainBinding viewBinding = activity.binding;
                    if (viewBinding == null) {
                        // Throws if the binding is read before it was set.
                        C2.k.i("binding");
                        throw null;
                    }
                    ((BottomNavigationView)viewBinding.bottomNavigation).setVisibility(8);
                    View view = activity.secondaryView;
                    if (view != null)
                        view.setVisibility(8);
                } else {
                    MainBinding viewBinding = activity.binding;
                    if (viewBinding == null) {
                        C2.k.i("binding");
                        throw null;
                    }
                    ((BottomNavigationView)viewBinding.bottomNavigation).setVisibility(0);
                    List cards =
                            (List)activity.getStateHolder().cards.d();
                    // A null card list leaves the badge untouched; only a known size changes it.
                    if (cards != null) {
                        int count = cards.size();
                        // With no cards the status badge is detached and its drawable removed, so
                        // no empty badge stays on screen.
                        if (count == 0) {
                            MainBinding navBinding = activity.binding;
                            if (navBinding == null) {
                                C2.k.i("binding");
                                throw null;
                            }
                            Z0.e_2 menuView = ((BottomNavigationView)navBinding.bottomNavigation).f;
                            Z0.c_2 navigationBarItemView = null;
                            int[] visible = Z0.e_2.J;
                            Z0.c_2[] items = menuView.j;
                            search:
                            {
                                int i;
                                if (items != null) {
                                    for (i = 0; i < items.length; i++) {
                                        navigationBarItemView = items[i];
                                        if (navigationBarItemView.getId() == R.id.navigation_status)
                                            break search;
                                    }
                                }
                                // Reached only when no item matches, so a stale item from the loop
                                // never survives.
                                navigationBarItemView = null;
                            }
                            if (navigationBarItemView != null) {
                                View anchor = navigationBarItemView.r;
                                if (navigationBarItemView.J != null) {
                                    if (anchor != null) {
                                        navigationBarItemView.setClipChildren(true);
                                        navigationBarItemView.setClipToPadding(true);
                                        J0.a_2 badgeDrawable =
                                                navigationBarItemView.J;
                                        if (badgeDrawable != null) {
                                            var anchor2
                                                    = anchor;
                                            if (badgeDrawable.c() != null)
                                                badgeDrawable.c().setForeground(null);
                                            else
                                                anchor2.getOverlay().remove(badgeDrawable);
                                        }
                                    }
                                    navigationBarItemView.J = null;
                                }
                            }
                            // Drops the cached badge so the next non-empty list creates a fresh
                            // one.
                            menuView.w.put(R.id.navigation_status, null);
                        } else {
                            MainBinding navBinding = activity.binding;
                            if (navBinding == null) {
                                C2.k.i("binding");
                                throw null;
                            }
                            M0.b_2 menuView = ((BottomNavigationView)navBinding.bottomNavigation).f;
                            Z0.c_2 val = null;
                            int[] stateSet = Z0.e_2.J;
                            J0.a_2 badgeResult = (J0.a_2)menuView.w.get(R.id.navigation_status);
                            // Creates the badge on first use and caches it under the status item
                            // id for later updates.
                            if (badgeResult == null) {
                                badgeResult = new J0.a_2(menuView.getContext(), null);
                                menuView.w.put(R.id.navigation_status, badgeResult);
                            }
                            J0.c_2 state = badgeResult.i;
                            if (menuView.j != null) {
                                Z0.c_2[] menuItems = menuView.j;
                                int i = 0;
                                int len = menuItems.length;
                                while (true) {
                                    if (i < len) {
                                        Z0.c_2 menuItem = menuItems[i];
                                        if (menuItem.getId() == R.id.navigation_status) {
                                            val = menuItem;
                                            break;
                                        }
                                        ++i;
                                    } else
                                        break;
                                }
                            }
                            if (val != null) {
                                val.setBadge(badgeResult);
                            }
                            state = badgeResult.i;
                            state.a.x = true;
                            state = badgeResult.i;
                            state.b.x = true;
                            state = badgeResult.i;
                            boolean visible = state.b.x;
                            badgeResult.setVisible(visible, false);
                            // Guards against a negative count; 3 cards shows 3.
                            int badgeCount = Math.max(0, count);
                            state = badgeResult.i;
                            J0.b_2 badgeState = state.b;
                            // Both state copies are written and the drawable redrawn only when the
                            // number changes, avoiding redundant invalidation.
                            if (badgeState.o != badgeCount) {
                                state = badgeResult.i;
                                state.a.o = badgeCount;
                                badgeState.o = badgeCount;
                                state = badgeResult.i;
                                if (!state.a()) {
                                    badgeResult.g_2.e = true;
                                    badgeResult.g();
                                    badgeResult.l();
                                    badgeResult.invalidateSelf();
                                }
                            }
                            int bgColorRes;
                            int textColorRes;
                            int bgColor;
                            int textColor;
                            // Colours follow the severity ordinal; ordinals 2, 3 and 4 have their
                            // own pair and every other value uses the default pair.
                            switch (overallStatus.ordinal()) {
                                case 2:
                                    bgColorRes = 2131100468;
                                    textColorRes = 2131100473;
                                    bgColor = H.h_2.b(activity, bgColorRes);
                                    badgeResult.i(bgColor);
                                    textColor = H.h_2.b(activity, textColorRes);
                                    badgeResult.j(textColor);
                                    break;
                                case 3:
                                    bgColorRes = 2131100467;
                                    textColorRes = 2131100472;
                                    bgColor = H.h_2.b(activity, bgColorRes);
                                    badgeResult.i(bgColor);
                                    textColor = H.h_2.b(activity, textColorRes);
                                    badgeResult.j(textColor);
                                    break;
                                case 4:
                                    bgColorRes = 2131100464;
                                    textColorRes = 2131100469;
                                    bgColor = H.h_2.b(activity, bgColorRes);
                                    badgeResult.i(bgColor);
                                    textColor = H.h_2.b(activity, textColorRes);
                                    badgeResult.j(textColor);
                                    break;
                                default:
                                    bgColorRes = 2131100466;
                                    textColorRes = 2131100471;
                                    bgColor = H.h_2.b(activity, bgColorRes);
                                    badgeResult.i(bgColor);
                                    textColor = H.h_2.b(activity, textColorRes);
                                    badgeResult.j(textColor);
                            }
                        }
                    }
                }
                return;
            case 1:
                ServiceStatus serviceStatus = (ServiceStatus)obj;
                String refreshAction = MainActivity.REFRESH_ACTION;
                C2.k.e("serviceStatus", serviceStatus);
                activity.core.logger.debug(activity.tag, "changeObserver => " + serviceStatus);
                // Unknown keeps the loading overlay visible and does nothing else.
                if (serviceStatus == ServiceStatus.Unknown) {
                    MainBinding viewBinding = activity.binding;
                    if (viewBinding == null) {
                        C2.k.i("binding");
                        throw null;
                    }
                    ((FrameLayout)viewBinding.loadingView).setVisibility(0);
                } else {
                    MainBinding viewBinding = activity.binding;
                    if (viewBinding == null) {
                        C2.k.i("binding");
                        throw null;
                    }
                    ((FrameLayout)viewBinding.loadingView).setVisibility(8);
                    // Only a change of status rebuilds cards and reselects the tab, so repeated
                    // equal values are ignored.
                    if (activity.lastServiceStatus != serviceStatus) {
                        activity.lastServiceStatus = serviceStatus;
                        // The confirmation snackbar appears only on a transition into Running.
                        if (serviceStatus == ServiceStatus.Running) {
                            CharSequence text = activity.getText(2131886345);
                            C2.k.d("getText(...)", text);
                            m_2 snackbar = activity.makeSnackbar(text, -1);
                            f1.j_2 snackbarView = snackbar.i;
                            snackbarView.setAnimationMode(0);
                            int color = H.h_2.b(activity, 2131100465);
                            ColorStateList state2 = ColorStateList.valueOf(color);
                            snackbarView.setBackgroundTintList(state2);
                            color = H.h_2.b(activity, 2131100470);
                            View childAt = snackbarView.getChildAt(0);
                            SnackbarContentLayout layout =
                                    (SnackbarContentLayout)childAt;
                            TextView textView = layout.getMessageView();
                            textView.setTextColor(color);
                            // Tag 0 marks this callback for the activity; the snackbar is also
                            // kept as inactivityTimer.
                            TaggedValue callback =
                                    new TaggedValue(activity, 0);
                            if (snackbar.u == null)
                                snackbar.u = new ArrayList<>();
                            snackbar.u.add(callback);
                            activity.inactivityTimer = snackbar;
                            snackbar.g();
                        }
                        activity.getStateHolder().buildCards(
                                activity.getService(), activity.getSessionHolder());
                        // No tab switch when there is no status tab tag.
                        String it = activity.getStatusTabTag();
                        if (it != null) {
                            activity.showTab(it);
                        }
                    }
                }
                return;
            default:
                RootStatus status = (RootStatus)obj;
                String rootRefreshAction = MainActivity.REFRESH_ACTION;
                C2.k.e("rootStatus", status);
                // With no root access, a root setting of 1 is reset so it cannot stay on without
                // root.
                if (status == RootStatus.None && activity.core.getSettings().screenOffMethod.intValue() == 1)
                    activity.core.getSettings().screenOffMethod.reset();
                // Cards are rebuilt on every root status, including unchanged ones.
                activity.getStateHolder().buildCards(
                        activity.getService(), activity.getSessionHolder());
                return;
        }
    }
}
