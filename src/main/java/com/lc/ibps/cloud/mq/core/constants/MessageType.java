/*
 * Lists the message channels. value() gives the lower-case name used as the type string, so MAIL
 * gives "mail", and text() gives a display label.
 */
package com.lc.ibps.cloud.mq.core.constants;

public enum MessageType {
	INNER("Inner message"), MAIL("Mail"), WECHAT("WeChat");

	private final String text;

	MessageType(String text) {
		this.text = text;
	}

	public String value() {
		return name().toLowerCase();
	}

	public String text() {
		return text;
	}
}
