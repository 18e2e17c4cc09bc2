package app.core;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.events.EventBus;
import app.events.EventType;

import notifications.NotificationHelper;

import de.rallero.glimpse.service.receivers.NotificationServiceImpl;

/**
 * A task of the notification service that, depending on its kind,
 * either posts the service notification or ends the do-not-disturb
 * state.
 */
public final class NotificationTask implements Runnable {

	/** 0: post the service notification, otherwise: end do-not-disturb */
	public final int kind;

	/** [NotificationServiceImpl] to which this task belongs */
	public final NotificationServiceImpl service;


	/**
	 * @param service The [NotificationServiceImpl] that uses this.
	 * @param kind The kind of work to do.
	 */
	public NotificationTask(NotificationServiceImpl service, int kind) {
		super();

		this.kind = kind;
		this.service = service;
	}


	@Override
	public final void run() {
		NotificationServiceImpl service = this.service;

		// Kind 0 posts the service notification. Any other value ends do-not-disturb.
		switch (kind) {
			case 0: {
				NotificationServiceImpl instance = NotificationServiceImpl.instance;

				// If posting notifications is not allowed, the task does nothing.
				if (NotificationHelper.canNotify(service)) {
					NotificationManagerCompat wrapper = NotificationManagerCompat.from(service);

					// The title and the text come from the same string resource.
					CharSequence text = service.getResources().getText(2131886232);
					CharSequence text_1 = service.getResources().getText(2131886232);

					NotificationCompat.Builder builder = NotificationHelper.createBuilder(service, "service");
					builder.setSmallIcon(2131230943);
					builder.setContentTitle(text);
					builder.setContentText(text_1);
					builder.setSilent(true);
					builder.setPriority(NotificationCompat.PRIORITY_MIN);
					wrapper.notify(20, builder.build());
				}
				return;
			}

			default:
				// The state is reset before DND_END is posted, so receivers of the event already
				// see it cleared.
				service.dndSilenced = false;
				EventBus.instance.post(EventType.DND_END, null);
				return;
		}
	}


} // end [NotificationTask]
