-- 核心表：区划、年度、用户、角色、菜单、要素
create table if not exists sys_region (rg_code varchar(42) primary key, rg_name varchar(200), parent_code varchar(42), enabled int default 1);
create table if not exists sys_year (set_year varchar(4) primary key, year_name varchar(60));
create table if not exists sys_user (user_id varchar(42) primary key, user_code varchar(60) not null unique, user_name varchar(200), password varchar(200),
	rg_code varchar(42), set_year varchar(4), agency_code varchar(60), ca_serial varchar(200), is_ca int default 0, wrong_count int default 0,
	login_time timestamp, last_login_time timestamp, enabled int default 1);
create table if not exists sys_role (role_id varchar(42) primary key, role_code varchar(60), role_name varchar(200), enabled int default 1);
create table if not exists sys_user_role (user_id varchar(42), role_id varchar(42), primary key (user_id, role_id));
create table if not exists sys_menu (menu_id varchar(42) primary key, menu_code varchar(60), menu_name varchar(200), parent_id varchar(42), url varchar(500),
	disp_order int default 0, enabled int default 1);
create table if not exists sys_role_menu (role_id varchar(42), menu_id varchar(42), primary key (role_id, menu_id));
create table if not exists sys_element (ele_code varchar(42) primary key, ele_name varchar(200), ele_source varchar(100), enabled int default 1);
create table if not exists ele_value (chr_id varchar(42) primary key, ele_code varchar(42) not null, chr_code varchar(60), chr_name varchar(200),
	parent_id varchar(42), level_num int default 1, enabled int default 1, rg_code varchar(42), set_year varchar(4));
create table if not exists sys_oplog (log_id bigint auto_increment primary key, sys_name varchar(100), module_name varchar(100), menu_name varchar(100),
	function_name varchar(100), content varchar(4000), user_code varchar(60), op_time timestamp);

-- 开放数据接口 (open data API)

-- 门户 (portal)

-- 门户设置 (portal settings)

-- 辅助核算与总账 (COA and GL)

-- 单据类型与系统 (bill types and system)

-- 查询与单位 (query and agency)

-- 账户 (accounts)
