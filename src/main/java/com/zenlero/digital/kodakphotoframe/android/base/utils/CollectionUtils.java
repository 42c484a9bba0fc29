/*
 * Null-safe emptiness check: null and an empty collection both count as empty.
 */
package com.zenlero.digital.kodakphotoframe.android.base.utils;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
