/*
 * Implements a process-wide event bus. One shared EventCenter keeps a list of listeners for each
 * EventType: registEvent adds to that list, unregistEvent removes from it, and send calls each
 * listener of the event's type in turn. HcbEvent carries only its type.
 */
package com.galtevia.map.shopping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A small in-process event bus. send() delivers at once, on the caller's thread, to the
 * listeners registered for the event's type.
 */
public class EventCenter {

    private static final EventCenter instance = new EventCenter();

    private final Map<EventType, List<EventListener>> listeners = new HashMap<>();

    public static EventCenter getInstance() {
        return instance;
    }

    public enum EventType {
        EVT_CHANGE_AREA,
        EVT_ADDCAR,
        EVT_SHOPADD,
        EVT_PAYSUCCESS,
        EVT_CHARGESUCCESS
    }

    public static class HcbEvent {
        public EventType type;

        public HcbEvent(EventType type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(HcbEvent e);
    }

    public void registEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        // A second registration of the same listener for a type is ignored, so the listener still
        // gets each event once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregistEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            // Removing a listener that was never registered does nothing, and a list emptied this
            // way stays in the map.
            list.remove(listener);
        }
    }

    public void send(HcbEvent e) {
        List<EventListener> list = listeners.get(e.type);
        if (list == null) {
            return;
        }
        // Loops over a copy, so a listener may register or unregister during delivery without a
        // ConcurrentModificationException; a listener removed mid-send still gets this event.
        for (EventListener listener : new ArrayList<>(list)) {
            listener.onEvent(e);
        }
    }
}
