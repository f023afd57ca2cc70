package cbp.double0negative.icejawBukkit;

/**
 * Shutdown flags polled by background loops; a loop exits only after its current sleep ends.
 */
public class global {
	/*
	 * stops running tasks such as the message loop.
	 */
	public static boolean taskKill = false;

	/*
	 * network thread
	 */
	public static boolean killnetwork = false;
}
