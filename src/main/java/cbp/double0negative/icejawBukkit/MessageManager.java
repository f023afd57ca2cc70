/*
 * Queues outgoing chat lines and sends them in arrival order through NetEngine's one-argument
 * send. It flushes when the queue reaches maxMsg and, if a send delay is set, every delay
 * milliseconds from Timmer.
 */
package cbp.double0negative.icejawBukkit;

import cbp.double0negative.icejawBukkit.net.NetEngine;
import cbp.double0negative.icejawBukkit.util.ConfigMan;

import java.util.ArrayList;

public class MessageManager {

	private int delay;
	private int maxMsg;
	private ArrayList<Message> queue = new ArrayList<Message>();
	private final NetEngine net = new NetEngine();
	private final Timmer timmer = new Timmer();

	public MessageManager(int delay, int maxMsg) {
		this.delay = delay;
		this.maxMsg = maxMsg;

		// Tests the configured value, not the delay argument; at 0 or -1 only the limit triggers
		// flushes.
		if ((ConfigMan.getSendDelay() != -1)
				&& (ConfigMan.getSendDelay() != 0)) {
			timmer.start();
		}
	}

	public synchronized void add(Message msg) {
		queue.add(msg);
		doPush();
	}

	private Message pop() {
		Message tempMsg = queue.get(0);
		queue.remove(0);

		return tempMsg;
	}

	public synchronized void push() {
		while (queue.size() > 0) {
			Message msg = this.pop();
			net.send(msg.getMessage());
		}

	}

	public void doPush() {
		// With maxMsg 10 the tenth add sends all ten; a limit of 1 or less sends on every add.
		if (queue.size() >= maxMsg){
			push();
		}
	}

	class Timmer extends Thread {
		public void run() {
			/*
			 * Pushes the queue after each delay, so messages are still
			 * delivered when the player chats slowly.
			 */

			while (!global.taskKill) {
				try {
					sleep(delay);
				} catch (Exception ex) {

				}

				push();

			}
		}
	}
}
