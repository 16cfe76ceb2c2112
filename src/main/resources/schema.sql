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
create table if not exists sys_role_menu (role_id varchar(42), menu_id varchar(42), is_publish int default 0, primary key (role_id, menu_id));
create table if not exists sys_element (ele_code varchar(42) primary key, ele_name varchar(200), ele_source varchar(100), enabled int default 1);
create table if not exists ele_value (chr_id varchar(42) primary key, ele_code varchar(42) not null, chr_code varchar(60), chr_name varchar(200),
	parent_id varchar(42), level_num int default 1, enabled int default 1, rg_code varchar(42), set_year varchar(4));
create table if not exists sys_oplog (log_id bigint auto_increment primary key, sys_name varchar(100), module_name varchar(100), menu_name varchar(100),
	function_name varchar(100), content varchar(4000), user_code varchar(60), op_time timestamp);

-- 开放数据接口 (open data API)
create table if not exists platform_temp (temp_id varchar(42) primary key, temp_code varchar(60), temp_name varchar(200), temp_value varchar(2000));
create table if not exists budget_interface_temp (bi_id varchar(42) primary key, rg_code varchar(42), set_year varchar(4), agency_code varchar(60),
	bi_amount decimal(18,2) default 0);
create table if not exists vw_ssm_plan_voucher (vou_id varchar(42) primary key, vou_no varchar(60), rg_code varchar(42), set_year varchar(4), set_month int,
	agency_code varchar(60), amount decimal(18,2) default 0, status varchar(20));
create table if not exists vw_gl_account_bill (bill_id varchar(42) primary key, bill_no varchar(60), rg_code varchar(42), set_year varchar(4), set_month int,
	agency_code varchar(60), vou_type_id varchar(42), amount decimal(18,2) default 0, is_posted int default 0, monitor_state varchar(20));
create table if not exists vw_gl_account_bill_detail (detail_id varchar(42) primary key, bill_id varchar(42), rg_code varchar(42), set_year varchar(4),
	set_month int, agency_code varchar(60), vou_type_id varchar(42), amount decimal(18,2) default 0, is_posted int default 0, monitor_state varchar(20));

-- 门户 (portal)
create table if not exists portal_link (link_id varchar(42) primary key, link_name varchar(200), link_url varchar(500), link_type varchar(20) default 'link',
	agency_codes varchar(2000), role_id varchar(42), is_publish int default 0, disp_order int default 0);
create table if not exists portal_link_portlet (link_id varchar(42), portlet_id varchar(42), primary key (link_id, portlet_id));
create table if not exists portal_article (article_id varchar(42) primary key, title varchar(500), content clob, author varchar(200), publish_time timestamp);
create table if not exists portal_article_attach (attach_id varchar(42) primary key, article_id varchar(42), attach_name varchar(500), attach_content blob);
create table if not exists portal_common_operation (user_id varchar(42), menu_id varchar(42), primary key (user_id, menu_id));
create table if not exists portal_dealing_config (config_id varchar(42) primary key, menu_id varchar(42), dealing_title varchar(200), role_id varchar(42), disp_order int default 0);
create table if not exists portal_dealing_item (item_id varchar(42) primary key, config_id varchar(42), role_id varchar(42), rg_code varchar(42), set_year varchar(4),
	is_done int default 0);

-- 门户设置 (portal settings)
create table if not exists portal_page (page_id varchar(42) primary key, page_code varchar(60), page_name varchar(200), disp_order int default 0);
create table if not exists portal_role_page (role_id varchar(42), page_id varchar(42), page_config varchar, primary key (role_id, page_id));
create table if not exists portal_role_portlet (role_id varchar(42), page_id varchar(42), portlet_id varchar(42), primary key (role_id, page_id, portlet_id));
create table if not exists portal_role_article (role_id varchar(42), article_id varchar(42), primary key (role_id, article_id));
create table if not exists sys_menu_res (res_id varchar(42) primary key, menu_id varchar(42), res_code varchar(60), res_name varchar(200), remark varchar(500),
	disp_order int default 0);
create table if not exists sys_role_res (role_id varchar(42), res_id varchar(42), primary key (role_id, res_id));

-- 辅助核算与总账 (COA and GL)
create table if not exists gl_coa (coa_id varchar(42) primary key, coa_code varchar(60) not null, coa_name varchar(200), coa_desc varchar(500),
	ccids_table varchar(100), create_user varchar(60), create_date varchar(30), latest_op_date varchar(30), enabled int default 1, last_ver varchar(30),
	rg_code varchar(42), set_year varchar(4), sys_app_name varchar(200));
create table if not exists gl_busvou_type (vou_type_id varchar(42) primary key, vou_type_code varchar(60), vou_type_name varchar(200));
create sequence if not exists seq_gl;
create table if not exists gl_coa_detail (coa_detail_id varchar(42) primary key, coa_id varchar(42), coa_detail_code varchar(60), ele_code varchar(42),
	ele_name varchar(200), level_num int, default_value varchar(60), is_must_input int default 1, disp_order int, rg_code varchar(42), set_year varchar(4));
create table if not exists gl_ccids (ccid varchar(42) primary key, coa_id varchar(42), ccid_key varchar(2000), unique (coa_id, ccid_key));
create table if not exists gl_account (account_id varchar(42) primary key, account_code varchar(60), account_name varchar(200), coa_id varchar(42),
	rg_code varchar(42), set_year varchar(4), enabled int default 1);
create table if not exists gl_busvou_acctmdl (acctmdl_id varchar(42) primary key, vou_type_id varchar(42), account_id varchar(42), dr_cr int,
	rule_id varchar(42), disp_order int);

-- 单据类型与系统 (bill types and system)
create table if not exists sys_app (sys_id varchar(42) primary key, sys_name varchar(200), sys_desc varchar(500), enabled int default 1);
create table if not exists sys_billtype (billtype_id varchar(42) primary key, billtype_code varchar(60), billtype_name varchar(200), billtype_class varchar(1),
	sys_id varchar(42), vou_type_id varchar(42), coa_id varchar(42), from_billtype_id varchar(42), to_billtype_id varchar(42), sum_type_code varchar(60),
	billnorule_code varchar(60), master_table varchar(100), detail_table varchar(100), create_user varchar(60), latest_op_user varchar(60));
create table if not exists sys_billtype_valueset (billtype_id varchar(42), field_code varchar(100), valueset_type varchar(20), valueset_value varchar(500));
create table if not exists sys_billtype_assele (billtype_id varchar(42), ele_code varchar(42), level_num varchar(10));
create table if not exists sys_billtype_print (billtype_id varchar(42), report_id varchar(42), enabled varchar(1), is_default varchar(1));
create table if not exists sys_report (report_id varchar(42) primary key, report_code varchar(60), report_name varchar(200));
create table if not exists sys_tablename (table_code varchar(100) primary key, table_name varchar(200), table_type int);
create table if not exists sys_sum_type (sum_type_code varchar(60) primary key, sum_type_name varchar(200));
create table if not exists sys_billnorule (billnorule_code varchar(60) primary key, billnorule_name varchar(200));
create table if not exists sys_field (field_code varchar(100) primary key, field_name varchar(200));
create table if not exists sys_valueset_type (valueset_type varchar(20) primary key, valueset_name varchar(200));
create table if not exists sys_workday (work_date varchar(10) primary key, set_year varchar(4), set_month int, week_day int, is_rest int default 0);
create table if not exists sys_region_init (rg_code varchar(42), set_year varchar(4), percent int default 0, is_end int default 0, msg varchar(2000),
	primary key (rg_code, set_year));

-- 查询与单位 (query and agency)
create table if not exists query_scheme (scheme_id varchar(42) primary key, scheme_name varchar(200), menu_id varchar(42), user_id varchar(42),
	conditions varchar(4000), expression varchar(4000));
create table if not exists query_column (column_id varchar(42) primary key, menu_id varchar(42), field_code varchar(60), field_name varchar(200),
	width int, disp_order int default 0);
create table if not exists code_comparison (scheme_id varchar(42) primary key, scheme_code varchar(60), scheme_name varchar(200),
	old_rg_code varchar(42), old_year varchar(4), new_rg_code varchar(42), new_year varchar(4));
create table if not exists code_comparison_ele (scheme_id varchar(42), ele_code varchar(42), primary key (scheme_id, ele_code));
create table if not exists code_comparison_map (map_id varchar(42) primary key, scheme_id varchar(42), ele_code varchar(42), old_chr_id varchar(42),
	new_chr_id varchar(42));
create table if not exists agency_mb (mb_id varchar(42) primary key, agency_id varchar(42), mb_code varchar(60), mb_name varchar(200), remark varchar(500));

-- 账户 (accounts)
create table if not exists account_type (type_id varchar(42) primary key, type_code varchar(60), type_name varchar(200), parent_id varchar(42));
create table if not exists account_bank (bank_id varchar(42) primary key, bank_code varchar(60), bank_name varchar(200));
create table if not exists agency_account (account_id varchar(42) primary key, account_no varchar(60), account_name varchar(200), bank_id varchar(42),
	type_id varchar(42), agency_id varchar(42), enabled int default 1);
create table if not exists expeco_relation (relation_id varchar(42) primary key, agency_kind varchar(42), gov_expeco_id varchar(42), agency_expeco_id varchar(42));
