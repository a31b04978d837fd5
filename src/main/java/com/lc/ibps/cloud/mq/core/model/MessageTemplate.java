/*
 * Holds a template key with its subject and content text. The setters let both be replaced after
 * rendering.
 */
package com.lc.ibps.cloud.mq.core.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MessageTemplate {
	private String key;
	private String subject;
	private String content;
}
