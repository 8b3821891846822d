/*
 * Builds mapper bean names from the last package segment plus the simple class name, so same-named
 * interfaces in different subpackages get different names.
 */
package com.fenrolor.custom.api.config;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.annotation.AnnotationBeanNameGenerator;

public class MapperBeanNameGenerator extends AnnotationBeanNameGenerator {

    /**
     * 统一处理重复beanName的问题
     */
    @Override
    public String generateBeanName(BeanDefinition definition, BeanDefinitionRegistry registry) {
        String beanClassName = definition.getBeanClassName();
        if (beanClassName != null) {
            int lastDotIndex = beanClassName.lastIndexOf('.');
            String packageName = lastDotIndex > 0 ? beanClassName.substring(0, lastDotIndex) : "";
            String className = beanClassName.substring(lastDotIndex + 1);
            // Example: "com.fenrolor.custom.api.mapper.mysql.SdkApiEngineApisMapper" yields
            // "mysqlSdkApiEngineApisMapper". The name keeps its capital letter. A class with no
            // package has lastDotIndex -1, so the name is the bare class name.
            return packageName.substring(packageName.lastIndexOf('.') + 1)+className;
        }else{
            return super.generateBeanName(definition, registry);
        }
    }
}
