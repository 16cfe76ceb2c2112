-- 首次登录所需：一个区划、一个年度、一个管理员及其角色（已有则不动）
insert into sys_region (rg_code, rg_name, enabled) select '100000', '本级', 1 where not exists (select 1 from sys_region where rg_code='100000');
insert into sys_year (set_year, year_name) select '2026', '2026年度' where not exists (select 1 from sys_year where set_year='2026');
insert into sys_role (role_id, role_code, role_name) select '1', '001', '系统管理员' where not exists (select 1 from sys_role where role_id='1');
insert into sys_user (user_id, user_code, user_name, password, rg_code, set_year) select '1', 'admin', '管理员', 'admin', '100000', '2026'
	where not exists (select 1 from sys_user where user_id='1');
insert into sys_user_role (user_id, role_id) select '1', '1' where not exists (select 1 from sys_user_role where user_id='1' and role_id='1');
