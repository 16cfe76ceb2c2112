/*
 * Enables Spring MVC configuration and registers a Swagger 2 Docket, from which springfox builds
 * the API description. The docket selects request handlers by base package, accepts any path
 * within that package, and takes its header text from apiInfo.
 */
package gov.df.fap.controller.ssm.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurationSupport;

import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@Configuration
@EnableSwagger2
@EnableWebMvc
public class SwaggerConfig extends WebMvcConfigurationSupport {
	
	@Bean
    public Docket customDocket() {
        // Only handlers declared in the controll package are listed. The controllers under
        // controller.resource and controller.role are in other packages, so they do not appear in
        // the generated document even though they are mapped.
        return new Docket(DocumentationType.SWAGGER_2).apiInfo(apiInfo()).select() // 文档描述
                .apis(RequestHandlerSelectors.basePackage("gov.df.fap.controller.ssm.controll")) // 文档的包路径
                .paths(PathSelectors.any()).build();
    }
	
	/**
	 * Fills the ApiInfo constructor arguments in order: title, description, version,
	 * terms-of-service text, contact, licence name and licence URL. All of these are shown at the
	 * top of the generated document.
	 */
	private ApiInfo apiInfo() {
		Contact contact = new Contact("示例科技公司", "http://www.vendor.example/", "");
		return new ApiInfo("示例科技-示例财政云API接口", "Swagger 接口", "0.0.1", "www.vendor.example", contact, "Blog", "http://www.vendor.example/");
    }
}
