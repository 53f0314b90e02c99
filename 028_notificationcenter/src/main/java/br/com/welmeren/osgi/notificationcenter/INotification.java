package br.com.welmeren.osgi.notificationcenter;

/**
 * A notification: an event type, the object that raised it and named data items.
 */
public interface INotification {

	/**
	 * Groups of events; a subscriber of a group receives every event type of that group.
	 */
	enum EventGroup {
		CHANGE_COMPANY, CHANGE_SERVER, COMPILE, DEBUG, STATIC_ANALYSER
	}

	enum EventType {
		CHANGE_COMPANY_CLEAR(EventGroup.CHANGE_COMPANY),
		CHANGE_COMPANY_CURRENT(EventGroup.CHANGE_COMPANY),
		CHANGE_COVERAGE_TREE_FORMAT(null),
		CHANGE_SERVER_ENVIRONMENT(EventGroup.CHANGE_SERVER),
		CHANGE_SERVER_STATE(EventGroup.CHANGE_SERVER),
		COMPILE_STARTED(EventGroup.COMPILE),
		_COMPILE_PROCESS(EventGroup.COMPILE),
		COMPILE_FINISHED(EventGroup.COMPILE),
		CONSOLE_DEL_ITEM(null),
		CONSOLE_REFRESH(null),
		DATACOLLECTOR_GEOLOCATION(null),
		DATACOLLECTOR_INITIALIZATION(null),
		DATACOLLECTOR_SHUTDOWN(null),
		DEBUGEXCEPTION(EventGroup.DEBUG),
		DEBUG_FINISH(EventGroup.DEBUG),
		DELETE(null),
		DELETE_ALL(null),
		OPEN_EDITOR(null),
		PATCH_BUILD_STARTED(null),
		PATCH_BUILD_END(null),
		REFRESH_COVERAGE_VEW(null),
		SESSIONS_MERGED(null),
		STATIC_ANALYSER_START(EventGroup.STATIC_ANALYSER),
		STATIC_ANALYSER_FINISH(EventGroup.STATIC_ANALYSER);

		private final EventGroup group;

		EventType(EventGroup group) {
			this.group = group;
		}

		public EventGroup getGroup() {
			return group;
		}
	}

	EventType getEventType();

	Object getSource();

	Object getData(String key);

	void setData(String key, Object value);

	Throwable getException();

	void setException(Throwable exception);
}
