package dispatch;

import java.util.LinkedHashSet;

/**
 * Holds an EventBus's subscribers. The set stays null until the bus adds the first listener.
 */
public class EventDispatcher {
    public LinkedHashSet<Subscriber> subscribers;
}
