package cbp.double0negative.icejawBukkit.util;

import org.bukkit.configuration.Configuration;

public class ConfigMan {

	private static String ServerName;
	private static int sendDelay;
	private static int msglimit;
	private static int retriveDelay;

	/**
	 * Fields are static, so loading here replaces the values every caller sees.
	 */
	public ConfigMan(Configuration config) {
		loadConfig(config);
	}

	/**
	 * @return the ServerName
	 */
	public static String getServerName() {
		return ServerName;
	}

	/**
	 * @param serverName the ServerName to set
	 */
	public static void setServerName(String serverName) {
		ServerName = serverName;
	}

	/**
	 * @return the delay
	 */
	public static int getSendDelay() {
		return sendDelay;
	}

	/**
	 * @param delay the delay to set
	 */
	public static void setSendDelay(int delay) {
		sendDelay = delay;
	}

	/**
	 * @return the msglimit
	 */
	public static int getMsglimit() {
		return msglimit;
	}

	/**
	 * @param limit the msglimit to set
	 */
	public static void setMsglimit(int limit) {
		msglimit = limit;
	}

	/**
	 * @return the retriveDelay
	 */
	public static int getRetriveDelay() {
		return retriveDelay;
	}

	/**
	 * @param retrieveDelay the retriveDelay to set
	 */
	public static void setRetriveDelay(int retrieveDelay) {
		retriveDelay = retrieveDelay;
	}

	public static void loadConfig(Configuration config) {
		ServerName = config.getString("config.host", "http://localhost/vb");

		// Stored in milliseconds: the default of 2 seconds becomes 2000.
		sendDelay = config.getInt("config.sendDelay", 2) * 1000;

		retriveDelay = config.getInt("config.retriveDelay", 2) * 1000;

		// MessageManager flushes its queue once it reaches this count.
		msglimit = config.getInt("config.limit", 10);
	}

	public static void saveConfig(Configuration config) {
		config.set("config.host", ServerName);

		// Converts back to seconds with integer division: 2500 ms saves as 2.
		config.set("config.sendDelay", sendDelay / 1000);

		config.set("config.retriveDelay", retriveDelay / 1000);

		config.set("config.limit", msglimit);
	}
}
