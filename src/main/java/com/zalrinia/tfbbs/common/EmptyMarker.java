/*
 * Empty public class with no fields, methods or behaviour.
 */
package com.zalrinia.tfbbs.common;

public class EmptyMarker {
}
