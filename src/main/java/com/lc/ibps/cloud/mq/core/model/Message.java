/*
 * A message read from JSON, carrying its type, tenant, sender, receivers and receiver names, the
 * template variables, and the template to render. Lombok generates only getters, so Jackson fills
 * the private fields directly.
 */
package com.lc.ibps.cloud.mq.core.model;

import java.util.List;
import java.util.Map;

import lombok.Getter;

@Getter
public class Message<T extends MessageTemplate> {
	private String messageType;
	private String tenantId;
	private String senderId;
	private String senderName;
	private List<String> receivers;
	private List<String> receiverNames;
	private Map<String, Object> variables;
	private T template;
}
