/*
 * A msg_template row mapped by column name, with a subject and one body for each format: plain,
 * HTML and WeChat.
 */
package com.lc.ibps.common.msg.persistence.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MessageTemplatePo {
	private String subject;
	private String plain;
	private String html;
	private String wechat;
}
