/*
 * A class with no fields or methods, only Java's default constructor.
 */
package com.zenrevel.e180.accordsalud.utils;

public class PrefUtils {
}
