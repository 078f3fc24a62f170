/*
 * Keeps one PlayersQueueBus and one PickBus per id, creating each on first request, so every
 * screen asking with the same id gets the same instance. remove drops a single bus and cleanup
 * drops them all. A later find with that id then builds a new bus.
 */
package com.velrivel.draft.ui;

import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.PlayersQueueBus;

import java.util.HashMap;
import java.util.Map;

/**
 * One queue bus and one pick bus per draft (or slate) id, shared by the screens of that draft.
 */
public class BusProvider {

    private final Map<String, PlayersQueueBus> playerQueueBuses = new HashMap<>();
    private final Map<String, PickBus> pickBuses = new HashMap<>();

    public PlayersQueueBus findPlayerQueueBus(String id) {
        PlayersQueueBus bus = playerQueueBuses.get(id);
        if (bus == null) {
            bus = new PlayersQueueBus();
            playerQueueBuses.put(id, bus);
        }
        return bus;
    }

    public PickBus findPickBus(String id) {
        PickBus bus = pickBuses.get(id);
        if (bus == null) {
            bus = new PickBus();
            pickBuses.put(id, bus);
        }
        return bus;
    }

    public void remove(PlayersQueueBus bus) {
        // Removing through values() drops the entry whose value is this bus, whatever its id. A
        // bus not in the map changes nothing.
        playerQueueBuses.values().remove(bus);
    }

    public void remove(PickBus bus) {
        pickBuses.values().remove(bus);
    }

    public void cleanup() {
        playerQueueBuses.clear();
        pickBuses.clear();
    }
}
