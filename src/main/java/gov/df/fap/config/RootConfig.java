/*
 * Builds the root application context: it scans services and factories, reads connection settings
 * from fap.properties, and exposes one DataSource. The JdbcTemplate and the transaction manager
 * behind the services' @Transactional methods share that DataSource.
 */
package gov.df.fap.config;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * 根上下文：服务、数据源、配置，每次启动执行 schema.sql 与 data.sql
 */
@Configuration
@EnableTransactionManagement
@ComponentScan({ "gov.df.fap.service", "gov.df.fap.util.factory" })
@PropertySource(value = "classpath:fap.properties", encoding = "UTF-8")
public class RootConfig {

	@Bean
	public DataSource dataSource(Environment env) {
		// DriverManagerDataSource opens a fresh connection for each request rather than pooling
		// them.
		DriverManagerDataSource dataSource = new DriverManagerDataSource(env.getProperty("jdbc.url"),
				env.getProperty("jdbc.username"), env.getProperty("jdbc.password"));
		// schema.sql and then data.sql run on every startup, before the DataSource reaches other
		// beans, so services find their tables at once. A failing statement aborts startup of the
		// context.
		ResourceDatabasePopulator populator = new ResourceDatabasePopulator(new ClassPathResource("schema.sql"),
				new ClassPathResource("data.sql"));
		populator.setSqlScriptEncoding("UTF-8");
		DatabasePopulatorUtils.execute(populator, dataSource);
		return dataSource;
	}

	@Bean
	public JdbcTemplate jdbcTemplate(DataSource dataSource) {
		return new JdbcTemplate(dataSource);
	}

	@Bean
	public DataSourceTransactionManager transactionManager(DataSource dataSource) {
		return new DataSourceTransactionManager(dataSource);
	}
}
