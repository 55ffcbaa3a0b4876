package com.quanenia.level.levelandroidsdk.ble.model.constants.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A small finite-state machine. Each state is a cylinder with an optional enter action; each event
 * is a trigger from one state to another with an optional action. trigger() runs the trigger's
 * action, moves to the new state, tells the observers, then runs the new state's enter action, so
 * an enter action that triggers again already sees the new state. An action with a required data
 * type runs only when its data is of that type. Unknown or null events, and events from another
 * state than the current one, are ignored.
 */
public class FsmEngine<S, E> {

    private final Map<S, Cylinder<S, E>> cylinders = new HashMap<>();
    private final Map<E, Trigger<S, E>> triggers = new HashMap<>();
    private final List<Observer<S>> observers = new ArrayList<>();
    private S currentState;

    public Cylinder<S, E> defineCylinder(S state) {
        Cylinder<S, E> cylinder = new Cylinder<>();
        cylinders.put(state, cylinder);
        return cylinder;
    }

    public Trigger<S, E> defineTrigger(E event, S fromState) {
        Trigger<S, E> trigger = new Trigger<>(fromState);
        triggers.put(event, trigger);
        return trigger;
    }

    public void addObserver(Observer<S> observer) {
        observers.add(observer);
    }

    public void start(S state) {
        currentState = state;
        for (Observer<S> o : observers) {
            o.currentState(state, null);
        }
    }

    /**
     * triggerData goes to the trigger's action; the enter action gets no data.
     */
    public void trigger(E event, Object triggerData) {
        trigger(event, triggerData, null);
    }

    public void trigger(E event, Object triggerData, Object enterData) {
        Trigger<S, E> trigger = event == null ? null : triggers.get(event);
        if (trigger == null || trigger.toState == null
                || (trigger.fromState == null ? currentState != null : !trigger.fromState.equals(currentState))) {
            return;
        }
        run(trigger.action, trigger.requiredDataType, triggerData);
        currentState = trigger.toState;
        for (Observer<S> o : observers) {
            o.currentState(currentState, enterData);
        }
        Cylinder<S, E> cylinder = cylinders.get(currentState);
        if (cylinder != null) {
            run(cylinder.enterAction, cylinder.requiredDataType, enterData);
        }
    }

    private static void run(Action action, Class<?> requiredDataType, Object data) {
        if (action != null && (requiredDataType == null || requiredDataType.isInstance(data))) {
            action.inputData = data;
            action.run();
        }
    }

    public static abstract class Action implements Runnable {
        private Object inputData;

        /**
         * The data handed to this run, or null when there is none of that type.
         */
        public <T> T getOptionalInputDataAs(Class<T> type) {
            return type.isInstance(inputData) ? type.cast(inputData) : null;
        }
    }

    public interface Observer<S> {
        void currentState(S state, Object context);
    }

    public static class Cylinder<S, E> {
        private Action enterAction;
        private Class<?> requiredDataType;

        public Cylinder<S, E> setEnterAction(Action enterAction) {
            this.enterAction = enterAction;
            return this;
        }

        public Cylinder<S, E> setRequiredDataType(Class<?> requiredDataType) {
            this.requiredDataType = requiredDataType;
            return this;
        }
    }

    public static class Trigger<S, E> {
        private final S fromState;
        private S toState;
        private Action action;
        private Class<?> requiredDataType;

        Trigger(S fromState) {
            this.fromState = fromState;
        }

        public Trigger<S, E> setToState(S toState) {
            this.toState = toState;
            return this;
        }

        public Trigger<S, E> setAction(Action action) {
            this.action = action;
            return this;
        }

        public Trigger<S, E> setRequiredDataType(Class<?> requiredDataType) {
            this.requiredDataType = requiredDataType;
            return this;
        }
    }
}
