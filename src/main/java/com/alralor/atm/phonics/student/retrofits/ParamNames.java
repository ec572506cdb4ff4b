/*
 * Marks a field with the parameter name it maps to; runtime retention lets code read that name by
 * reflection.
 */
package com.alralor.atm.phonics.student.retrofits;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注字段对应的参数名
 */
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
public @interface ParamNames {
    String value();
}
