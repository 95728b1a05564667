// Stand-in for DBFlow's @Table (com.raizlabs.android.dbflow): ties a model class to a table of a
// @Database class. The stand-in reads it at run time instead of generating code.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    Class<?> database();

    /** The table's name; empty means the class's simple name. */
    String name() default "";
}
