package app.core;

import app.activity.NotificationHelper;
import app.events.EventBus;
import app.events.EventType;
import app.notification.NotificationBuilder;
import app.notification.NotificationManagerWrapper;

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
				if (NotificationHelper.canPostNotifications(service)) {
					NotificationManagerWrapper wrapper = new NotificationManagerWrapper(service);

					// The title and the text come from the same string resource.
					CharSequence text = service.getResources().getText(2131886232);
					CharSequence text_1 = service.getResources().getText(2131886232);

					NotificationBuilder builder = NotificationHelper.createBuilder(service, "service");
					builder.notification.icon = 2131230943;
					builder.contentTitle = NotificationBuilder.normalize(text);
					builder.contentText = NotificationBuilder.normalize(text_1);
					builder.silent = true;
					builder.priority = -2;
					wrapper.postNotification(20, builder.build());
				}
				return;
			}

			default:
				// The state is reset before DND_END is posted, so receivers of the event already
				// see it cleared.
				service.controller.dndState.reset();
				EventBus.instance.post(EventType.DND_END, null);
				return;
		}
	}


} // end [NotificationTask]
