/*
 * Orders notification entries by the rank the service's current ranking map gives their keys, so
 * sorting a list puts entries in ranking order.
 */
package app.core;

import app.notify.NotificationEntry;

import android.service.notification.NotificationListenerService;

import de.rallero.glimpse.service.receivers.NotificationServiceImpl;

import java.util.Comparator;

/**
 * Compares two entries by their [NotificationListenerService.Ranking]
 * ranks in the current ranking map.
 */
public final class RankComparator implements Comparator<NotificationEntry> {

	/** [NotificationServiceImpl] to which this comparator belongs */
	public final NotificationServiceImpl service;

	/**
	 * Both Ranking objects are reused and filled in place on each compare, so a sort allocates
	 * none; as shared fields, one comparator must not serve two sorts at once.
	 */
	public final NotificationListenerService.Ranking firstRanking;
	public final NotificationListenerService.Ranking secondRanking;


	public RankComparator(NotificationServiceImpl service) {
		super();

		this.service = service;
		this.firstRanking = new NotificationListenerService.Ranking();
		this.secondRanking = new NotificationListenerService.Ranking();
	}


	@Override
	public final int compare(NotificationEntry first, NotificationEntry second) {
		NotificationServiceImpl service  = this.service;
		// The ranks are read from service.currentRanking at the time of each compare.
		service.currentRanking.getRanking(first.key, this.firstRanking);
		service.currentRanking.getRanking(second.key, this.secondRanking);

		// Lower rank sorts first: ranks 0 and 2 give a negative result, so first precedes second.
		int result = Integer.compare(firstRanking.getRank(), secondRanking.getRank());
		return result;
	}


} // end [RankComparator]
