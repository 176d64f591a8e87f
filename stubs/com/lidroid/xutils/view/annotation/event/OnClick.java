// Stand-in for xUtils 2.x (com.lidroid.xutils): @OnClick, read by ViewUtils.inject.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method taking a View that ViewUtils.inject sets as the click listener of each view id.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    /**
     * Lacks the parentId element that xUtils declares.
     */
    int[] value();
}
