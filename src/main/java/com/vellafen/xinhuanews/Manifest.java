/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.vellafen.xinhuanews;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.vellafen.xinhuanews.permission.JPUSH_MESSAGE";
    }
}
