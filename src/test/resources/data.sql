insert into msg_template(template_key, subject, plain, html, wechat, is_default, tenant_id) values
('hello', 'Hi ${name}', 'Plain ${name}', '<b>${name}</b>', 'Chat ${name}', 'Y', '-999'),
('draft', 's', 'p', 'h', 'w', 'N', '-999'),
('broken', 's', 'p', 'h', '${missing}', 'Y', '-999'),
('tenant', 'T', 'p1', 'h', null, 'Y', 't1'),
('tenant', 'T', 'p2', 'h', null, 'Y', '-999');
