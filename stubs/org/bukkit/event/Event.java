/*
 * Stand-in for the Bukkit API: the base of the events the server hands to listeners; a listener
 * may cancel one, and the server then leaves out what the event stands for.
 */
package org.bukkit.event;

public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
