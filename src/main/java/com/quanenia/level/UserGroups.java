/*
 * Holds a fixed list of four group names and two static flags that start out false.
 */
package com.quanenia.level;

import java.util.Arrays;
import java.util.List;

public class UserGroups {
    public static final List<String> groups = Arrays.asList("Seniors","Veterans","Children","Homeless");
    public static boolean enabled = false;
    public static boolean testMode = false;
}
