/*
 * Picks which DeviceEvent should fire next from the current interaction state. The constructor
 * groups every DeviceEvent by its source state. Each getTransition call sorts that state's list by
 * priority, lowest number first, and returns the first event whose decider accepts the move to
 * that event's target state. The three-argument form also requires the data object's exact class
 * to equal the event's required data type, unless the event declares no type. Both forms return
 * null when the state has no events or none match.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import android.util.Log;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceEvent;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TransitionMaster {

    private static final String TAG = TransitionMaster.class.getSimpleName();
    /**
     * Keyed by source state. A state that no event starts from has no entry, and both lookups
     * treat that as no transition. Each call sorts the lists in place.
     */
    private Map<DeviceInteractionState, List<StateTranstiion>> transitionMap = new HashMap<>();

    public TransitionMaster(){
        for (DeviceEvent event : DeviceEvent.values()){
            // Create the list on the first event for a state, so later events from that state
            // append to the same list.
            if (!transitionMap.containsKey(event.getState())){
                transitionMap.put(event.getState(), new LinkedList<>());
            }
            // Priority comes from the event through the three-argument constructor, so the default
            // of 100 never applies to entries built here.
            transitionMap.get(event.getState()).add(new StateTranstiion(event, event.getToState(), event.getPriority()));
        }
    }

    public DeviceEvent getTransition(DeviceInteractionState currentState, InternalDeviceState stateGuide){
        Log.d(TAG, "getTransition called with " + currentState);
        if (transitionMap.containsKey(currentState)){
            List<StateTranstiion> transitions = transitionMap.get(currentState);
            Log.d(TAG, "Found " + (transitions == null ? 0 : transitions.size()) + " transitions");
            // The sort is stable, so events with equal priority keep the enum order from the
            // constructor; for example, priorities 5, 100, 5 are tried in the order first, third,
            // second.
            Collections.sort(transitions);
            for (StateTranstiion transtiion : transitions){
                Log.d(TAG, "looking at " + transtiion.getEvent() + " transition");
                // The decider is asked about this event's own target state, so a decider that
                // checks the target state rejects events that point elsewhere.
                if (transtiion.getEvent().getTheDecider().canTransition(currentState, transtiion.getToState(), stateGuide)){
                    return transtiion.getEvent();
                }
            }

            return null;
        } else {
            return null;
        }
    }

    public DeviceEvent getTransition(DeviceInteractionState currentState, InternalDeviceState stateGuide, Object data){
        Log.d(TAG, "getTransition called with " + currentState + " packet type = " + (data == null ? "null" : data.getClass().getSimpleName()));
        if (transitionMap.containsKey(currentState)){
            List<StateTranstiion> transitions = transitionMap.get(currentState);
            Log.d(TAG, "Found " + (transitions == null ? 0 : transitions.size()) + " transitions");
            Collections.sort(transitions);
            for (StateTranstiion transtiion : transitions){
                Log.d(TAG, "looking at " + transtiion.getEvent() + " transition");
                Log.d(TAG, "can transistion = " + transtiion.getEvent().getTheDecider().canTransition(currentState, transtiion.getToState(), stateGuide) + " - " + (data != null && data.getClass().equals(transtiion.getEvent().getRequiredDataType())) + " - " + (transtiion.getEvent().getRequiredDataType() == null));
                // The class test is exact equality, so a subclass of the required type does not
                // qualify, and null data passes only events that declare no required type.
                if (transtiion.getEvent().getTheDecider().canTransition(currentState, transtiion.getToState(), stateGuide) && (((data != null && data.getClass().equals(transtiion.getEvent().getRequiredDataType())) || transtiion.getEvent().getRequiredDataType() == null))){
                    return transtiion.getEvent();
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Pairs an event with its target state and a sort key; entries with lower priority values are
     * tried earlier.
     */
    public class StateTranstiion implements Comparable<StateTranstiion>{
        private DeviceEvent event;
        private DeviceInteractionState toState;
        /**
         * This default applies only when the two-argument constructor is used.
         */
        private int priority = 100;

        public StateTranstiion(DeviceEvent evt, DeviceInteractionState toState){
            this.event = evt;
            this.toState = toState;
        }

        public StateTranstiion(DeviceEvent evt, DeviceInteractionState toState, int priority){
            this.event = evt;
            this.toState = toState;
            this.priority = priority;
        }

        @Override
        public int compareTo(StateTranstiion stateTranstiion) {
            return Integer.compare(priority, stateTranstiion.priority);
        }

        public DeviceEvent getEvent() {
            return event;
        }

        public DeviceInteractionState getToState() {
            return toState;
        }
    }
}
