/*
 * Declares no methods, so any class can implement it without adding members.
 */
package com.pribelio.kruso.editvidops.edittext.addtext;

public interface IAddTextNavigator {
}
