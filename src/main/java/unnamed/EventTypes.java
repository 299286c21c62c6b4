package unnamed;

/*
 * The parts of a dispatched event that PushNotificationTask hands on unread.
 */

interface PayloadData {
}

interface EventSink {
}

interface EventMessage {
}
