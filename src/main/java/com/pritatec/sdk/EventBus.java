/*
 * Keeps listeners per event type in lazily created lists and offers three ways to call them.
 * dispatch runs every Command registered for a type in insertion order and skips other objects;
 * invoke calls only the newest non-null listener as a Function and returns its result;
 * dispatchUntilFalse walks the list newest first as Functions. The Command and Function add and
 * remove methods are thin wrappers over the untyped addListener and removeListener, so one list
 * can mix both kinds.
 */
package com.pritatec.sdk;

import com.pritatec.core.Command;
import com.pritatec.core.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
	private Map<String,List<Object>>	listeners;
		
	/**
	 * Creates the map on first use and the type's list on first add. Adding the same listener
	 * twice stores it twice, so dispatch then runs it twice.
	 */
	public void addListener(String type, Object listener) {
		if (listeners == null) {
			listeners = new HashMap<String ,List<Object>>();
		}
		if (!listeners.containsKey(type)) {
			listeners.put(type, new ArrayList<Object>());
		}
		List<Object> listeners = this.listeners.get(type);
		listeners.add(listener);
	}

	/**
	 * Removes one occurrence, matched by equals. Unknown types or listeners are ignored, and a
	 * list that becomes empty stays in the map.
	 */
	public void removeListener(String type,Object listener) {
		if (listeners != null && listeners.containsKey(type)) {
			List<Object> listeners = this.listeners.get(type);
			listeners.remove(listener);
		}
	}
	
	public void addEventListener(String type, Command listener) {
		addListener(type, listener);
	}
	
	public void removeEventListener(String type,Command listener) {
		removeListener(type, listener);
	}
	
	public void addFunction(String type, Function listener) {
		addListener(type, listener);
	}
	
	public void removeFunction(String type,Function listener) {
		removeListener(type, listener);
	}
	
	/**
	 * Scans from the newest entry back and returns the first non-null one, cast unchecked to T, so
	 * a wrong T fails only at the caller's assignment. Returns null for an unknown type or an
	 * empty list.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getListener(String type){
		T result = null;
		if (listeners != null && listeners.containsKey(type)) {
			List<Object> listeners = this.listeners.get(type);
			for(int i=(listeners.size()-1);i >= 0 && result==null;i--){
				result = (T)listeners.get(i);
			}
		}
		return result;
	}
	
	public void dispatch(String type, Object... args) {
		if (listeners != null && listeners.containsKey(type)) {
			List<Object> listeners = this.listeners.get(type);
			// Each stored entry is visited in insertion order; entries that are not Commands are
			// passed over silently.
			for (Object listener : listeners) {
				if(Command.class.isInstance(listener)){
					Command command = (Command)listener;
					command.execute(args);
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public <T> T invoke(String type, Object... args){
		T result=null;
		// The newest non-null listener for the type must be a Function, otherwise this cast throws
		// ClassCastException.
		Function function=(Function)getListener(type);
		if (function != null) {
			result=(T)function.apply(args);
		}
		return result;
	}
	
	public void dispatchUntilFalse(String type, Object... args) {
		if (listeners != null && listeners.containsKey(type)) {
			List<Object> listeners = this.listeners.get(type);
			// newest first, stops at the first function that returns false
			for (int i = (listeners.size() - 1);i >= 0;i--) {
				// Every listener visited must be a Function whose result is a Boolean; a null
				// result fails when it is unboxed.
				Function listener = (Function)listeners.get(i);
				boolean result=(Boolean)listener.apply(args);
				if(!result)
					break;
			}
		}
	}
	
}
