package unnamed;

/**
 * EventBus event for the main screen (MainEventIndex).
 */
public class AdShowEvent {
}
