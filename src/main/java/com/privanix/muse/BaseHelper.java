/*
 * Abstract class with no fields or methods, so subclasses inherit no behaviour from it.
 */
package com.privanix.muse;

abstract class BaseHelper {
}
