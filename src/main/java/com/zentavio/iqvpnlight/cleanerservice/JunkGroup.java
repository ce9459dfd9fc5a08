/*
 * An empty class with no fields or methods of its own.
 */
package com.zentavio.iqvpnlight.cleanerservice;

public class JunkGroup {
}
