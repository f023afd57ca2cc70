/*
 * Holds one chat line and its byte length in the platform default charset.
 */
package cbp.double0negative.icejawBukkit;

public class Message {
	private String message;
	private int byteSize;

	public Message(String message) {
		this.message = message;

		byteSize = this.message.getBytes().length;
	}

	public String getMessage() {
		return message;
	}
}
