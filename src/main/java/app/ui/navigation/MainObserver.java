/*
 * One LiveData observer class for the main window, with kind choosing what it reacts to: kind 0
 * the overall status and cards, kind 1 the service status, and any other kind the root status.
 * Kind 1 and the root-status kind rebuild the status cards through the state holder. Kind 0 reads
 * those cards to badge the status tab. Kind 0 ignores the value passed in and reads the state
 * holder directly, so it reacts the same to whichever source it observes.
 */
package app.ui.navigation;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app.status.NoticeSeverity;
import app.status.RootStatus;
import app.status.ServiceStatus;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.rallero.glimpse.R;
import de.rallero.glimpse.databinding.ActivityMainBinding;
import de.rallero.glimpse.ui.activities.MainActivity;

import java.util.List;

public final class MainObserver implements Observer<Object> {
    public final int kind;
    public final MainActivity activity;
    public MainObserver(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void onChanged(Object obj) {
        MainActivity activity = this.activity;
        switch (this.kind) {
            // A Critical overall status hides the bottom bar entirely, and the badge is left
            // untouched.
            case 0:
                NoticeSeverity overallStatus =
                        activity.getStateHolder().overallStatus;
                if (overallStatus == NoticeSeverity.Critical) {
                    ActivityMainBinding viewBinding = activity.binding;
                    viewBinding.bottomNavigationView.setVisibility(View.GONE);
                } else {
                    ActivityMainBinding viewBinding = activity.binding;
                    viewBinding.bottomNavigationView.setVisibility(View.VISIBLE);
                    // The card list may not be set yet; while it is null the badge stays as it
                    // was.
                    List cards =
                            (List)activity.getStateHolder().cards.getValue();
                    if (cards != null) {
                        int count = cards.size();
                        BottomNavigationView navigation = activity.binding.bottomNavigationView;
                        if (count == 0) {
                            // Removing the badge also drops it, so the next non-empty list creates
                            // a fresh one.
                            navigation.removeBadge(R.id.navigation_tab_status);
                        } else {
                            // Created on first use and kept under the status item id for later
                            // updates.
                            BadgeDrawable badgeResult = navigation.getOrCreateBadge(R.id.navigation_tab_status);
                            badgeResult.setVisible(true);
                            // count comes from size(), so it is never below 0; for example, three
                            // cards show the number 3.
                            badgeResult.setNumber(Math.max(0, count));
                            int bgColorRes;
                            int textColorRes;
                            int bgColor;
                            int textColor;
                            // Background and text colors follow the overall status by ordinal.
                            // Ordinals 2, 3 and 4 each use their own pair of color resources, and
                            // every other ordinal uses the default pair. Critical never gets here,
                            // because it hides the bar above.
                            switch (overallStatus.ordinal()) {
                                case 2:
                                    bgColorRes = 2131100468;
                                    textColorRes = 2131100473;
                                    bgColor = ContextCompat.getColor(activity, bgColorRes);
                                    badgeResult.setBackgroundColor(bgColor);
                                    textColor = ContextCompat.getColor(activity, textColorRes);
                                    badgeResult.setBadgeTextColor(textColor);
                                    break;
                                case 3:
                                    bgColorRes = 2131100467;
                                    textColorRes = 2131100472;
                                    bgColor = ContextCompat.getColor(activity, bgColorRes);
                                    badgeResult.setBackgroundColor(bgColor);
                                    textColor = ContextCompat.getColor(activity, textColorRes);
                                    badgeResult.setBadgeTextColor(textColor);
                                    break;
                                case 4:
                                    bgColorRes = 2131100464;
                                    textColorRes = 2131100469;
                                    bgColor = ContextCompat.getColor(activity, bgColorRes);
                                    badgeResult.setBackgroundColor(bgColor);
                                    textColor = ContextCompat.getColor(activity, textColorRes);
                                    badgeResult.setBadgeTextColor(textColor);
                                    break;
                                default:
                                    bgColorRes = 2131100466;
                                    textColorRes = 2131100471;
                                    bgColor = ContextCompat.getColor(activity, bgColorRes);
                                    badgeResult.setBackgroundColor(bgColor);
                                    textColor = ContextCompat.getColor(activity, textColorRes);
                                    badgeResult.setBadgeTextColor(textColor);
                            }
                        }
                    }
                }
                return;
            // While the service status is Unknown, only the loading view is shown and nothing else
            // changes.
            case 1:
                ServiceStatus serviceStatus = (ServiceStatus)obj;
                activity.globalState.logger.debug("MAIN", "changeObserver => " + serviceStatus);
                if (serviceStatus == ServiceStatus.Unknown) {
                    ActivityMainBinding viewBinding = activity.binding;
                    viewBinding.loadingView.setVisibility(View.VISIBLE);
                } else {
                    ActivityMainBinding viewBinding = activity.binding;
                    viewBinding.loadingView.setVisibility(View.GONE);
                    // lastServiceStatus holds the last handled status. A repeated value only hides
                    // the loading view, so the snackbar, the card rebuild and the tab switch run
                    // once per change.
                    if (activity.lastServiceStatus != serviceStatus) {
                        activity.lastServiceStatus = serviceStatus;
                        // Only a change to Running shows a short snackbar that fades in and out,
                        // with its own text and colors.
                        if (serviceStatus == ServiceStatus.Running) {
                            CharSequence text = activity.getText(2131886345);
                            Snackbar snackbar = activity.makeSnackbar(text, Snackbar.LENGTH_SHORT);
                            snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE);
                            int color = ContextCompat.getColor(activity, 2131100465);
                            snackbar.setBackgroundTint(color);
                            color = ContextCompat.getColor(activity, 2131100470);
                            snackbar.setTextColor(color);
                            // Tag 0 marks this callback for the activity; the snackbar is also
                            // kept as runningSnackbar.
                            TaggedValue callback =
                                    new TaggedValue(activity, 0);
                            snackbar.addCallback(callback);
                            // Kept so the activity can reach the snackbar while it is up. The
                            // TaggedValue callback clears this field on dismissal, but only if it
                            // still points at this snackbar.
                            activity.runningSnackbar = snackbar;
                            snackbar.show();
                        }
                        activity.getStateHolder().buildCards(
                                activity.getService(), activity.getRootViewModel());
                        // With no status tab tag, the cards are rebuilt but the shown tab stays.
                        String it = activity.getStatusTabTag();
                        if (it != null) {
                            activity.showTab(it);
                        }
                    }
                }
                return;
            default:
                // When the root status is None and the screen-off method setting holds 1, the
                // setting is reset before the cards are rebuilt.
                RootStatus status = (RootStatus)obj;
                if (status == RootStatus.None && activity.globalState.getSettings().screenOffMethod.intValue() == 1)
                    activity.globalState.getSettings().screenOffMethod.reset();
                activity.getStateHolder().buildCards(
                        activity.getService(), activity.getRootViewModel());
                return;
        }
    }
}
