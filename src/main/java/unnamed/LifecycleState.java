/*
 * Five lifecycle stages; their ordinal values follow the declared order, starting at IDLE.
 */
package unnamed;

public enum LifecycleState {
    IDLE,
    CONFIGURED,
    STARTED,
    STOPPED,
    RELEASED
}
