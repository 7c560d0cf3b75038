/*
 * Holds a current state and advances it along registered (from, event, to) transitions. Build it
 * with create, register transitions, then call transit; the state changes only when the current
 * state has an entry for the event.
 */
package com.quadatro.utils

import java.util.HashMap

class FiniteStateMachine<T, W> private constructor(private var graph: StateGraph<T, W>) {

    class StateGraph<T, W>(
        var currentState: T,
    ) {

        private val states = HashMap<T, HashMap<W, T>>()

        private fun isValidTransition(event: W): Boolean {
            return states[currentState]?.containsKey(event) ?: false
        }

        /**
         * Registering the same from and event again replaces the earlier target state.
         */
        fun addTransitionStateWithEvent(from: T, event: W, to: T) {
            if (!states.containsKey(from)) {
                states[from] = HashMap()
            }
            states[from]?.set(event, to)
        }

        /**
         * Example: with only IDLE+START→RUNNING registered, START from IDLE moves to RUNNING and
         * returns true, while a second START returns false and stays in RUNNING.
         */
        fun transitState(event: W): Boolean {
            return if (isValidTransition(event)) {
                currentState = states[currentState]!!.get(event)!!
                Logger.iLog(TAG, "valid event that is  supported curState:" + currentState)
                true
            } else {
                Logger.iLog(TAG, "Invalid event that is not supported by the state machine")
                false;
            }
        }

    }

    fun addStateTransition(from: T, event: W, to: T) {
        graph.addTransitionStateWithEvent(from, event, to);
    }

    fun state(): T {
        return graph.currentState
    }

    fun transit(event: W): Boolean {
        return graph.transitState(event);
    }

    companion object {
        val TAG = FiniteStateMachine::class.java.simpleName
        fun <T, W> create(initialState: T): FiniteStateMachine<T, W> {
            return FiniteStateMachine(StateGraph(initialState))
        }
    }
}
