// Stand-in for DBFlow's @Database (com.raizlabs.android.dbflow): names a local database. The
// stand-in opens "<name>.db" and, when it is first made, fills it from the asset "<name>.sql".
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Database {
    String name();

    /** A higher version than the one on the device rebuilds the database from its asset. */
    int version();
}
