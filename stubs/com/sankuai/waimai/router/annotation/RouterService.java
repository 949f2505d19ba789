// Stand-in for WMRouter's @RouterService (library not served). Without WMRouter's annotation
// processor it registers nothing by itself: the project registers its services through
// com.sankuai.waimai.router.Router.registerService.
package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterService {
    Class<?>[] interfaces() default {};

    String[] key() default {};

    boolean singleton() default false;
}
