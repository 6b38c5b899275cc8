package com.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Denotes that a field is an SDK constant of the given type.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD})
public @interface SdkConstant {
    // With SOURCE retention, this annotation is dropped at compile time and cannot be seen through
    // reflection.
    enum SdkConstantType {
        ACTIVITY_INTENT_ACTION, BROADCAST_INTENT_ACTION, SERVICE_ACTION, INTENT_CATEGORY, FEATURE
    }

    /**
     * The type of the SDK constant. Must always be given.
     */
    SdkConstantType value();
}
