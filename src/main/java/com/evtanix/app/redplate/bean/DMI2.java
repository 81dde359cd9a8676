/*
 * Declares an empty class with no fields, methods or constructor beyond the default.
 */
package com.evtanix.app.redplate.bean;

public class DMI2 {
}
