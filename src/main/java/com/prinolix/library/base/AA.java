/*
 * Declares an empty public class with no fields or methods.
 */
package com.prinolix.library.base;

public class AA {
}
