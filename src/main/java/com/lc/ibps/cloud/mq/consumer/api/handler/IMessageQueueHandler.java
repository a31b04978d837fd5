/*
 * The contract for a handler that delivers one kind of message. The consumer compares
 * getMessageType with the message's own type before it calls send.
 */
package com.lc.ibps.cloud.mq.consumer.api.handler;

import com.lc.ibps.cloud.mq.core.model.Message;

public interface IMessageQueueHandler<M extends Message<?>> {
	String getMessageType();
	String getMessageTypeName();
	boolean isDefault();
	boolean isSupportHtml();
	void send(M message);
}
