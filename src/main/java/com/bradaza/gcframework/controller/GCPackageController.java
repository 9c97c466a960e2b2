/*
 * Declares an empty class with no fields or methods.
 */
package com.bradaza.gcframework.controller;

public class GCPackageController {
}
