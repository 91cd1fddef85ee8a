/*
 * Empty Serializable base class; subclasses inherit serializability from it.
 */
package com.ixvera.koreansocial.base;

import java.io.Serializable;

public class BasicBean implements Serializable {
}
