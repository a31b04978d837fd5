merge into msg_template(template_key, subject, plain, html, is_default, tenant_id) key(template_key)
values('meeting', 'Meeting: ${meeting}', '${meeting} starts at ${time}.', '<p>${meeting} starts at <b>${time}</b>.</p>', 'Y', '-999');
