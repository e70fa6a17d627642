/*
 * Implementations run on a CrlService pool thread, never on the main thread.
 */
package me.powerplay.playapp.control;

/** A request's work: its result is the reply, an exception the failure (IOException: network). */
public interface ServiceListener {
	Object execute(ServiceRequest request) throws Exception;
}
