/*
 * Abstract base class with no members and no behavior of its own.
 */
package com.privanix.muse.adapter;

abstract class BaseAdapterHelper {
}
