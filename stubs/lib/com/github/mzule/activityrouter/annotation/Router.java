// Stand-in for ActivityRouter's @Router annotation: the routes an activity answers to, and the
// ":name" path segments to hand over as int extras rather than String extras.
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Router {

    String[] value();

    String[] intExtra() default {};
}
