/*
 * Holds one mutable static flag shared across the app, which starts as false.
 */
package com.pelratec.marathieditor.constants;

public class AppConstants {
    public static boolean isBannerDeleted = false;
}
